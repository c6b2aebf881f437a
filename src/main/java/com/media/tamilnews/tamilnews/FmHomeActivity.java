/*
 * Shows FM radio stations in tabs built from Firebase Remote Config. onCreate sets up the views,
 * logs an analytics event and calls firebase(), which fetches and activates Remote Config when a
 * network connection is active. When the fetch completes, displayVersionMessage copies several
 * config strings into static fields and Constant. On a background thread it then parses FM_JSON's
 * "details" array into Constant.Tab_Name and Constant.FM_json. Back on the main thread,
 * setupViewPager turns each name and JSON pair into a TamilFM page of ViewPagerAdapter. The
 * activity also acts as the FmAdpater.Permission callback: it asks for READ_PHONE_NUMBERS on API
 * 31 and up, and on denial shows a Snackbar that leads to the app's settings.
 */
package com.media.tamilnews.tamilnews;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FmHomeActivity extends AppCompatActivity implements FmAdpater.Permission {
    /**
     * Each private key below names a Remote Config parameter. The public static next to it holds
     * that parameter's value once displayVersionMessage has run, and stays empty until then.
     */
    private static final String TOP_RADIO_FM = "Top_Radio_Fm";
    public static String Top_radio_fm = "";
    private static final String SOUTH_RADIOS_FM = "south_radios_fm";
    public static String South_radios_fm = "";
    private static final String HITS_COLLECTIONS_FM = "Hits_Collections_FM";
    public static String Hits_collection_fm = "";
    private static final String ONLINE_RADIO_FM = "Online_Radio_FM";
    public static String Online_radios_fm = "";
    private static final String AIR_FM = "Air_Fm";
    public static String Air_FM = "";
    private static final String RELIGION_FM = "Religion_FM";
    public static String Religion_FM = "";
    /**
     * Names the parameter holding the tab list JSON. Each entry's "firebase" field is itself the
     * name of another parameter that holds that tab's station data.
     */
    private static final String FM_JSON = "FM_JSON";
    ViewPager viewPager;
    TabLayout tabLayout;
    private Snackbar snackbar;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Static views for the sleep-timer row and its time text. onResume shows the row only while
     * Constant.runningTimer is non-empty.
     */
    public static LinearLayout linearLayout;
    public static TextView live_timer_time;
    private RelativeLayout adInVisible;
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_home_page);
        adInVisible = findViewById(R.id.ad_load);
        live_timer_time = findViewById(R.id.timer_time);
        linearLayout = findViewById(R.id.time_liner);

        progressBar = findViewById(R.id.progress_fm);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(
                R.color.progress), PorterDuff.Mode.SRC_IN);
        // The spinner stays visible until a Remote Config fetch ends. With no connection it
        // never hides.
        progressBar.setVisibility(View.VISIBLE);
        // An analytics event named FMHomePage is logged on every onCreate, including after
        // recreation.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,"98");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"FMHomePage");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "FMHomePage");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "FMHomePage");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,"FMHomePage");
        mFirebaseAnalytics.logEvent("FMHomePage", bundle);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FmHomeActivity.this, SleepingTimer.class));
            }
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);


        // firebase() runs only after viewPager and tabLayout are found, because the fetch callback
        // uses both.
        firebase();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the same slide-down exit transition as onBackPressed before finishing.
                overridePendingTransition(R.anim.slide_down_hold, R.anim.slide_down);
                finish();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Tab taps move the pager. setupWithViewPager later links the two in the other direction
        // as well.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds one page per entry of Constant.FM_json, titled by the Tab_Name entry at the same
     * index, so Tab_Name must be at least as long as FM_json. If either list is null or empty, no
     * adapter is set and the pager stays empty.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (Constant.FM_json != null && Constant.Tab_Name != null && Constant.FM_json.size() > 0 && Constant.Tab_Name.size() > 0) {
            for (int position = 0; position < Constant.FM_json.size(); position++) {
                // Each page's fragment receives its tab's station JSON string and this activity.
                adapter.addFragment(new TabDetails(Constant.Tab_Name.get(position), TamilFM.newInstance(Constant.FM_json.get(position), FmHomeActivity.this)));
                viewPager.setAdapter(adapter);
            }
        }
    }

    @Override
    public boolean checkCameraPermission() {
        // Returns true only on API 31 and up when READ_PHONE_NUMBERS is granted. Below that level
        // it always returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int readPhoneNumber = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS);
            return readPhoneNumber == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    @Override
    public void requestPermission(int permisson) {
        // The same API level as checkCameraPermission. Below it no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_NUMBERS},
                    permisson);
        }
    }

    /**
     * Returns false as soon as one result is not granted, and true when all are granted. It also
     * returns true for an empty array, which the system passes when a request is interrupted.
     */
    private boolean checkPermissionResponse(@NonNull int[] grantResults) {
        boolean per = false;
        if (grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return per;
                }
            }
            per = true;
        } else
            per = true;
        return per;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial, for any request code, shows the settings Snackbar.
        if (!checkPermissionResponse(grantResults)) {
            setSnackbar();
        }

    }

    private void setSnackbar() {

        // The bar is indefinite, so it stays until dismissed. Its action opens this app's system
        // details page through a package URI and then dismisses the bar.
        snackbar = Snackbar.make(viewPager, "Permission denied, please allow Phone Call Permission \n" +
                        " access Allow button.",
                Snackbar.LENGTH_INDEFINITE).setAction("View", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                snackbar.dismiss();
            }
        });
        snackbar.setActionTextColor(Color.parseColor("#FF4081"));
        // The message view is found by the Material library's snackbar_text id and its text is
        // turned white.
        TextView t = snackbar.getView().findViewById(R.id.snackbar_text);
        t.setTextColor(Color.WHITE);
        snackbar.show();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // On each resume, the timer row is shown only while Constant.runningTimer holds text. The
        // ad area is hidden and the pager made visible.
        if (linearLayout != null) {
            if (!TextUtils.isEmpty(Constant.runningTimer)) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
        }
        if (adInVisible != null) {
            adInVisible.setVisibility(View.GONE);
        }
        if (viewPager != null) {
            viewPager.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void firebase() {
        // A minimum fetch interval of 0 means each fetch goes to the server instead of reusing
        // cached values. Defaults come from remote_config_defaults.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        // Without an active connection only a toast appears, displayVersionMessage never runs and
        // no tabs are built.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            getcurrentstoreversion();
        } else {
            Toast.makeText(FmHomeActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getcurrentstoreversion() {
        try {
            // The listener is tied to this activity, so it runs on the main thread and is dropped
            // once the activity stops. A failed fetch fills the tabs from the defaults and the
            // values activated before.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(FmHomeActivity.this, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Task<Boolean> task) {
                    displayVersionMessage();
                }
            });
        } catch (Exception e) {
            // If fetchAndActivate itself throws, the tabs are filled at once from the values
            // already available.
            displayVersionMessage();
        }
    }

    private void displayVersionMessage() {
        // The spinner is hidden first, whether or not the fetch succeeded.
        progressBar.setVisibility(View.GONE);
        Top_radio_fm = mFirebaseRemoteConfig.getString(TOP_RADIO_FM);
        South_radios_fm = mFirebaseRemoteConfig.getString(SOUTH_RADIOS_FM);
        Hits_collection_fm = mFirebaseRemoteConfig.getString(HITS_COLLECTIONS_FM);
        Online_radios_fm = mFirebaseRemoteConfig.getString(ONLINE_RADIO_FM);
        Air_FM = mFirebaseRemoteConfig.getString(AIR_FM);
        // The ad keys are stored in Constant rather than in this class.
        Constant.Google_Banner = mFirebaseRemoteConfig.getString("google_Banner");
        Constant.Google_Interstitial = mFirebaseRemoteConfig.getString("google_Interstital");
        Religion_FM = mFirebaseRemoteConfig.getString(RELIGION_FM);
        ConnectivityManager connectivity_manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active_network_info = connectivity_manager.getActiveNetworkInfo();
        // Connectivity is checked again here, and the parsing below runs only when connected.
        if (active_network_info != null && active_network_info.isConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Both lists are cleared first, so a later call, for example after
                        // recreation, does not append duplicate tabs. They are then filled in
                        // pairs, so index i of each list refers to the same tab.
                        Constant.FM_json.clear();
                        Constant.Tab_Name.clear();
                        // The expected shape is an object with a "details" array whose entries
                        // have "title" and "firebase" strings. For example, details [{title: A,
                        // firebase: k}] gives tab A with the value of parameter k. A missing key
                        // or malformed JSON throws JSONException, which is only logged; the lists
                        // keep what was filled so far and the screen is not updated.
                        JSONObject jsonObject = new JSONObject(mFirebaseRemoteConfig.getString(FM_JSON));
                        JSONArray jsonArray = jsonObject.getJSONArray("details");
                        // An empty array changes nothing on screen.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json_fm = jsonArray.getJSONObject(i);
                                Constant.Tab_Name.add(json_fm.getString("title"));
                                String url = json_fm.getString("firebase");
                                Constant.FM_json.add(mFirebaseRemoteConfig.getString(url));
                            }
                            // View changes have to happen on the main thread, hence runOnUiThread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Tabs take their titles from the adapter's getPageTitle.
                                    tabLayout.setupWithViewPager(viewPager);
                                    // Keeps one page on each side of the current page alive.
                                    viewPager.setOffscreenPageLimit(1);
                                    setupViewPager(viewPager);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same slide-down transition as the toolbar's back button.
        overridePendingTransition(R.anim.slide_down_hold, R.anim.slide_down);
        finish();
    }

    /**
     * Pager adapter over a list of TabDetails, each pairing a tab name with its fragment. When the
     * state adapter calls getItem again for a page it destroyed, it gets back the same stored
     * instance.
     */
    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<TabDetails> tabs = new ArrayList<>();

        public ViewPagerAdapter(@NonNull FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {

            return tabs.get(i).getFragment();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        public void addFragment(TabDetails fragmentTitle) {
            tabs.add(fragmentTitle);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTabName();
        }
    }
}
