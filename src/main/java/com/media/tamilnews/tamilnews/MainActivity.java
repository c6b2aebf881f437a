/*
 * Runs the app's main screen: a toolbar with a drawer, three swipeable tabs, shortcut icons, a
 * sleep-timer strip and an update banner. Most of the wiring in onCreate happens only when a
 * network is connected; offline, the layout shows but only the timer strip, the banner buttons and
 * a toast are set up. Most navigation entries pass through one gate: a pending forced update
 * (Live.AppUpdate) shows the update dialog, an installed package shows the uninstall dialog, and
 * otherwise the target screen opens. A remote config fetch supplies the store version, which
 * updateView compares with the installed version to show or hide the banner. Back presses first
 * walk the shared Constant.webView history, and onDestroy stops playback unless the activity is
 * only being recreated.
 */
package com.media.tamilnews.tamilnews;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.media.tamilnews.tamilnews.LiveNewsPaper.LiveNewsPaper;
import com.media.tamilnews.tamilnews.englishNewsPaper.EnglishNewsPaper;

import java.util.ArrayList;
import java.util.List;

/**
 * As a NotificationListener, the activity supplies stopNotification, which shuts down the audio
 * player, the sleep timer, the player service and this app's notifications.
 */
public class MainActivity extends AppCompatActivity implements NotificationListener {
    ViewPager viewPager;
    TabLayout tabLayout;
    public static TextView live_timer_time;
    /**
     * The sleep-timer strip. onResume shows it only while Constant.runningTimer is non-empty, and
     * a tap on it opens SleepingTimer.
     */
    public static LinearLayout linearLayout;
    /**
     * Holds the channel dialog that was built most recently. Each row handler dismisses through
     * this field, so the field must point at the shown dialog before any row can be tapped;
     * create() assigns it before show().
     */
    AlertDialog alertDialog;
    private RelativeLayout adInVisible;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static final String Key = "key";
    /**
     * Remote config key whose string value displayVersionMessage reads as the store version.
     */
    private static final String VERSION = "Version";
    /**
     * versionName of the installed package. onCreate sets it only when TVHelper has no cached
     * version, and firebase() always sets it again on the online path.
     */
    private String currentVersion;
    /**
     * Found only on the connected path, so it stays null offline; displayVersionMessage hides it
     * once the config fetch ends.
     */
    ProgressBar progressBar;
    /**
     * Update banner card. updateView shows or hides it, and the "later" button only hides it until
     * the next resume.
     */
    private CardView hideUpdateView;
    private FirebaseAnalytics mfirebase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImageView newsPaper = findViewById(R.id.news_paper);
        hideUpdateView = findViewById(R.id.card_view1);
        TextView later = findViewById(R.id.later);
        TextView updateNow = findViewById(R.id.update_now);
        // The version is cached once in the TVHelper singleton. When a cached value is already
        // there, this field stays unset until firebase() runs.
        if (TextUtils.isEmpty(TVHelper.getSharedInstance().getCurrentVersion())) {
            try {
                // versionName comes from the manifest. A NameNotFoundException for the app's own
                // package leaves the field null and skips the cache.
                currentVersion = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                TVHelper.getSharedInstance().setCurrentVersion(currentVersion);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Opens this app's store listing rather than Live.Package_URL, which setUpdateApp uses.
        updateNow.setOnClickListener(v -> updateNowPlayStore());
        // Hiding is temporary: onResume calls updateView whenever both versions are known, so the
        // banner comes back on the next resume while the store version is still higher.
        later.setOnClickListener(v -> {
            hideUpdateView.setVisibility(View.GONE);
        });
        adInVisible = findViewById(R.id.ad_load);
        // Sets the entry animation for this activity's appearance.
        overridePendingTransition(R.anim.right, R.anim.right_leave);
        System.gc();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        mfirebase = FirebaseAnalytics.getInstance(this);
        live_timer_time = findViewById(R.id.timer_time);
        linearLayout = findViewById(R.id.time_liner);
        // The same flag also controls the newspaper row in the drawer, so the icon and the row
        // appear or disappear together.
        if (Constant.ALL_LIVE_NEWS_FLAG) {
            newsPaper.setVisibility(View.VISIBLE);
        } else {
            newsPaper.setVisibility(View.GONE);
        }
        // Wired before the connectivity check, so the timer strip works offline as well.
        linearLayout.setOnClickListener(v -> startActivity(new Intent(this, SleepingTimer.class)));
        // getActiveNetworkInfo returns null when there is no default network. A null manager and a
        // null network both fall through to the toast branch.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if(cm!=null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        // Everything up to the else branch runs only when connected: the toolbar, pager, drawer,
        // remote config and topic subscription. Offline, viewPager and progressBar stay null, and
        // the null checks in onResume allow for that.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            progressBar = findViewById(R.id.progress);
            // Tints the indeterminate spinner with the app's progress colour; SRC_IN keeps the
            // drawable's shape and replaces its colour.
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            viewPager = findViewById(R.id.pager);
            // Gate order matters: the update check wins over the installed-package check. For
            // example, with Live.AppUpdate false and the package installed, a tap shows the
            // uninstall prompt instead of the channel dialog.
            findViewById(R.id.pop).setOnClickListener(v -> {
                if (Live.AppUpdate) {
                    setUpdateApp();
                } else if (isAppInstalled(MainActivity.this, "com.tamiltv.tamilnews")) {
                    unInstallApp();
                } else {
                    showChangeLangDialog();
                }
            });
            // Goes through the same gate, but launches FmHomeActivity with no extras, unlike the
            // drawer's FM row, which passes a title.
            findViewById(R.id.radio).setOnClickListener(v -> {
                if (Live.AppUpdate) {
                    setUpdateApp();
                } else if (isAppInstalled(MainActivity.this, "com.tamiltv.tamilnews")) {
                    unInstallApp();
                } else {
                    startActivity(new Intent(this, FmHomeActivity.class));
                }
            });
            // This is the same view as newsPaper above, so it can only be tapped when
            // ALL_LIVE_NEWS_FLAG made it visible.
            findViewById(R.id.news_paper).setOnClickListener(v -> {
                if (Live.AppUpdate) {
                    setUpdateApp();
                } else if (isAppInstalled(MainActivity.this, "com.tamiltv.tamilnews")) {
                    unInstallApp();
                } else {
                    startActivity(new Intent(MainActivity.this, LiveNewsPaper.class));
                }
            });
            tabLayout = findViewById(R.id.tab_layout);
            // The tabs are linked before setupViewPager sets the adapter. TabLayout listens for
            // adapter changes on the pager and then rebuilds its tabs from getPageTitle, which is
            // how the three titles appear.
            tabLayout.setupWithViewPager(viewPager);
            setupViewPager(viewPager);
            viewPager.setOffscreenPageLimit(0);
            // firebase() starts the version fetch, and subscribeTopic registers for push messages;
            // both run only on this connected path.
            firebase();
            subscribeTopic();
            // Selecting a tab moves the pager to the tab's index. Reselecting or unselecting a tab
            // does nothing here.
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
            NavigationView navigationView = findViewById(R.id.navigation_view);
            // The drawer entries are views inside header index 0, not menu items, so each one gets
            // its own click listener below.
            View navigationViews = navigationView.getHeaderView(0);
            RelativeLayout contactUs = navigationViews.findViewById(R.id.contact_us);
            RelativeLayout tv = navigationViews.findViewById(R.id.news_relative);
            // A build-time switch decides whether the contact-publisher row exists in the drawer.
            if (Constant.CONTACT_PUBLISHER) {
                contactUs.setVisibility(View.VISIBLE);
            } else {
                contactUs.setVisibility(View.GONE);
            }
            if (Constant.ALL_LIVE_NEWS_FLAG) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
            SwitchCompat switchCompat = navigationViews.findViewById(R.id.swit);
            TextView homeTxt = navigationViews.findViewById(R.id.home_text);
            TextView localTxt = navigationViews.findViewById(R.id.local_text);
            TextView privacy = navigationViews.findViewById(R.id.music_text);
            TextView audio = navigationViews.findViewById(R.id.sleeper_text);
            TextView liveTxt = navigationViews.findViewById(R.id.live_text);
            TextView fmTxt = navigationViews.findViewById(R.id.hindu_text);
            TextView holyTxt = navigationViews.findViewById(R.id.holy_text);
            TextView rating = navigationViews.findViewById(R.id.rating_text);
            TextView notification = navigationViews.findViewById(R.id.noti_text);
            TextView favoriteRadio = navigationViews.findViewById(R.id.audio_text);
            // createFromAsset throws if the font file is absent from assets, which would abort
            // onCreate at this point.
            Typeface tf = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
            homeTxt.setTypeface(tf);
            localTxt.setTypeface(tf);
            privacy.setTypeface(tf);
            audio.setTypeface(tf);
            fmTxt.setTypeface(tf);
            liveTxt.setTypeface(tf);
            holyTxt.setTypeface(tf);
            rating.setTypeface(tf);
            notification.setTypeface(tf);
            favoriteRadio.setTypeface(tf);
            // A missing "tamil_push" value reads as true, so pushes count as enabled until the switch
            // turns them off.
            Constant.notification_pref = getSharedPreferences("tamil_push", MODE_PRIVATE);
            if (Constant.notification_pref != null) {
                if (Constant.notification_pref.getBoolean("tamil_push", true)) {
                    // The switch is set before its change listener is attached at 235, so
                    // restoring the saved state does not write the preference back.
                    switchCompat.setChecked(true);
                } else {
                    switchCompat.setChecked(false);
                }
            }
            // This row checks only for a pending update. It does not check for the installed
            // package, unlike most other rows.
            navigationViews.findViewById(R.id.contact_us).setOnClickListener(v -> {
                if (Live.AppUpdate) {
                    setUpdateApp();
                } else {
                    startActivity(new Intent(this, PublisherContact.class));
                }
            });
            navigationViews.findViewById(R.id.news_relative).setOnClickListener(v -> {
                if (Live.AppUpdate) {
                    setUpdateApp();
                } else {
                    startActivity(new Intent(MainActivity.this, LiveNewsPaper.class));
                }
            });
            navigationViews.findViewById(R.id.english_news_relative).setOnClickListener(v -> {
                if (Live.AppUpdate) {
                    setUpdateApp();
                } else {
                    startActivity(new Intent(MainActivity.this, EnglishNewsPaper.class));
                }
            });
            // Every toggle rewrites the "tamil_push" boolean in the preference file of the same
            // name. apply() saves it asynchronously, and the shared Constant fields point at the
            // latest preference object and editor.
            switchCompat.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    Constant.notification_pref = getSharedPreferences("tamil_push", MODE_PRIVATE);
                    Constant.set_notification_permission = Constant.notification_pref.edit();
                    Constant.set_notification_permission.putBoolean("tamil_push", true);
                    Constant.set_notification_permission.apply();
                } else {
                    Constant.notification_pref = getSharedPreferences("tamil_push", MODE_PRIVATE);
                    Constant.set_notification_permission = Constant.notification_pref.edit();
                    Constant.set_notification_permission.putBoolean("tamil_push", false);
                    Constant.set_notification_permission.apply();
                }
            });
            // Starts MainActivity again with no extras or flags.
            navigationViews.findViewById(R.id.home_relative).setOnClickListener(v -> {
                startActivity(new Intent(this, MainActivity.class));

            });
            // Like the other gated rows, this one shows the update dialog first, then the
            // uninstall prompt, and only then opens Video.
            navigationViews.findViewById(R.id.local_relative).setOnClickListener(v -> {
                if (Live.AppUpdate) {
                    setUpdateApp();
                } else {
                    if (isAppInstalled(MainActivity.this, "com.tamiltv.tamilnews")) {
                        unInstallApp();
                    } else {
                        startActivity(new Intent(this, Video.class));
                    }
                }
            });
            navigationViews.findViewById(R.id.holy_relative).setOnClickListener(v -> {
                // This row opens the feedback email rather than a channel list.
                feedback();
            });
            navigationViews.findViewById(R.id.privacy_policy_relative).setOnClickListener(v -> {
                // Opens the privacy policy URL in whatever app handles web links.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/home"));
                startActivity(browserIntent);
            });

            // Passes a "title" extra so FmHomeActivity can label its screen.
            navigationViews.findViewById(R.id.fm_radio_relative).setOnClickListener(
                    v -> {
                        if (Live.AppUpdate) {
                            setUpdateApp();
                        } else {
                            if (isAppInstalled(MainActivity.this, "com.tamiltv.tamilnews")) {
                                unInstallApp();
                            } else {
                                Intent intent = new Intent(MainActivity.this, FmHomeActivity.class);
                                intent.putExtra("title", "FM Radio");
                                startActivity(intent);
                            }
                        }
                    }
            );
            navigationViews.findViewById(R.id.sleeper_relative).setOnClickListener(v -> {
                if (Live.AppUpdate) {
                    setUpdateApp();
                } else {
                    if (isAppInstalled(MainActivity.this, "com.tamiltv.tamilnews")) {
                        unInstallApp();
                    } else {
                        startActivity(new Intent(MainActivity.this, SleepingTimer.class));
                    }
                }
            });
            navigationViews.findViewById(R.id.favorite_fm_relative).setOnClickListener(
                    v -> {
                        // The analytics event is logged before the gate, so it is recorded even
                        // when a tap ends in the update or uninstall dialog.
                        Bundle bundle1 = new Bundle();
                        bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                        bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "Music");
                        bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Music");
                        bundle1.putString("value", "Live");
                        bundle1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Music");
                        mfirebase.logEvent("Music", bundle1);
                        if (Live.AppUpdate) {
                            setUpdateApp();
                        } else {
                            if (isAppInstalled(MainActivity.this, "com.tamiltv.tamilnews")) {
                                unInstallApp();
                            } else {
                                Intent intent = new Intent(MainActivity.this, FMBookMark.class);
                                intent.putExtra("title", "FM Radio Favorite");
                                startActivity(intent);
                            }
                        }
                    }
            );
            navigationViews.findViewById(R.id.favorite_live_relative).setOnClickListener(v -> {
                // Same order as the favourite FM row: the event is logged first, then the gate
                // decides between the dialogs and VideoBookmark.
                Bundle bundle1 = new Bundle();
                bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "Local");
                bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Local");
                bundle1.putString("value", "Live");
                bundle1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Local");
                mfirebase.logEvent("Local", bundle1);
                if (Live.AppUpdate) {
                    setUpdateApp();
                } else {
                    if (isAppInstalled(MainActivity.this, "com.tamiltv.tamilnews")) {
                        unInstallApp();
                    } else {
                        Intent intent = new Intent(MainActivity.this, VideoBookmark.class);
                        intent.putExtra("title", "Local Tv Favorite");
                        startActivity(intent);
                    }
                }
            });
            navigationViews.findViewById(R.id.rating_relative).setOnClickListener(v -> {
                // The two string pieces join into this app's own package id in the store URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com" + ".media.tamilnews.tamilnews"));
                startActivity(intent);
            });
            navigationViews.findViewById(R.id.audio_relative).setOnClickListener(v -> {
                // Html.fromHtml turns each br tag into a newline and drops the bold styling in
                // toString(). The body becomes "Tamil News Live 24X7:", two newlines, the store
                // URL and two more newlines.
                String emailBody = Html.fromHtml("<b>Tamil News Live 24X7:</b><br><br>" + "https://play.google.com/store/apps/details?id=com.media.tamilnews.tamilnews" + "<br><br>").toString();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Tamil News Live 24X7");
                shareIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
                // Wrapping the intent in a chooser makes the user pick a sharing app every time.
                startActivity(Intent.createChooser(shareIntent, "Share app link"));
            });

            // Returning false leaves menu items unselected; the real navigation lives in the
            // header views.
            navigationView.setNavigationItemSelectedListener(menuItem -> false);
            final DrawerLayout drawer = findViewById(R.id.drawer);
            // The toggle links the toolbar's navigation icon to the drawer. The overrides only
            // call super, so opening and closing the drawer has no extra side effects.
            ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                }
            };
            drawer.addDrawerListener(drawerToggle);
            // Updates the toolbar icon to match the drawer's current open or closed state.
            drawerToggle.syncState();
        } else {
            // The only feedback offline; the tabs and drawer stay unwired for this instance.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Adds three fragments whose positions 0, 1 and 2 map to "Live TV", "Twitter" and "Tamil
     * News". After the activity is recreated, FragmentPagerAdapter reuses the fragments the
     * FragmentManager already holds for each position, so the new instances are used only where
     * none exist.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Live(), "Live TV");
        adapter.addFragment(new LiveNews(), "Twitter");
        adapter.addFragment(new Newspaper(), "Tamil News");
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
    }

    /**
     * Back first goes back through the shared WebView's history. For example, with two pages
     * loaded, the first press returns to the earlier page and the next press shows the exit
     * dialog.
     */
    @Override
    public void onBackPressed() {

        if (Constant.webView != null) {
            if (Constant.webView.canGoBack()) {
                Constant.webView.goBack();
            } else {
                onBack();
            }
        } else {
            onBack();
        }
    }

    /**
     * Keeps two lists that share indexes: fragment i has title i. addFragment is the only writer
     * and appends to both, so the lists stay the same length.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions from 0 to getCount() - 1, so get never goes out of
            // range.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            // The fragment and its title must be added together, or getPageTitle would return the
            // title of a different page.
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * A minimum fetch interval of 0 makes every fetch ask the server instead of the cached values,
     * and the XML defaults serve until a fetch activates. The version is read again here, so
     * currentVersion is set even when onCreate skipped it because of the TVHelper cache.
     * Connectivity is checked again before the fetch is started.
     */
    private void firebase() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        try {
            currentVersion = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if(cm!=null){
            activeNetwork = cm.getActiveNetworkInfo();
        }
        if (activeNetwork != null && activeNetwork.isConnected()) {
            getcurrentstoreversion();
        }
    }

    private void getcurrentstoreversion() {
        try {
            // The listener is tied to the activity, so the Tasks API removes it when the activity
            // stops. If the user leaves before the fetch ends, the banner is not updated by this
            // fetch.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
                if (task.isSuccessful()) {
                    mFirebaseRemoteConfig.activate();
                }
                // A failed fetch leaves the defaults and the values activated before.
                displayVersionMessage();

            });


        } catch (Exception ignored) {
            // If starting the fetch throws right away, the banner is still evaluated using the
            // defaults or the values activated earlier.
            displayVersionMessage();
        }

    }

    /**
     * Reads the store version from remote config (fetched or default), stores both versions in
     * Constant, and then calls updateView. The whole body is inside try, so any exception,
     * including one from updateView, leaves the banner as it was.
     */
    private void displayVersionMessage() {
        try {
            // The spinner is hidden once a fetch ends. If the device is offline, it stays
            // visible.
            progressBar.setVisibility(View.GONE);
            String onlineVersion = mFirebaseRemoteConfig.getString(VERSION);
            Log.e("onlineversion", onlineVersion);
            Log.d("currentversion", currentVersion);
            // Kept in static fields so that onResume, including on a later instance, can re-check
            // the banner without fetching again.
            Constant.Online_Version = onlineVersion;
            Constant.Current_Version = currentVersion;
            updateView();
        } catch (Exception e) {

        }

    }

    private void subscribeTopic() {
        // Subscribes to the "NewMyTamil" push topic each time the connected path runs. The success
        // callback is empty.
        FirebaseMessaging.getInstance().subscribeToTopic("NewMyTamil").addOnSuccessListener(aVoid -> {

        });
    }

    /**
     * Inflates the live-TV category dialog. Each row dismisses the dialog, logs an analytics event
     * whose name, type, category and value are all the category label, and opens MusicTv with a
     * "live" extra and a screen title. Done and Cancel have empty handlers, and AlertDialog closes
     * itself when either is pressed.
     */
    public void showChangeLangDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        // A null parent is fine here because the builder places the view inside the dialog's own
        // frame.
        final View dialogView = inflater.inflate(R.layout.alert_dialogue, null);
        dialogBuilder.setView(dialogView);
        TextView localTxt = dialogView.findViewById(R.id.local_text);
        TextView musicTxt = dialogView.findViewById(R.id.music_text);
        TextView hinduTxt = dialogView.findViewById(R.id.hindu_text);
        TextView chiristianTxt = dialogView.findViewById(R.id.chiristian_text);
        TextView muslimTxt = dialogView.findViewById(R.id.muslim_text);
        TextView entertainmentTxt = dialogView.findViewById(R.id.entertainment_text);
        Typeface tf = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
        localTxt.setTypeface(tf);
        musicTxt.setTypeface(tf);
        hinduTxt.setTypeface(tf);
        chiristianTxt.setTypeface(tf);
        muslimTxt.setTypeface(tf);
        entertainmentTxt.setTypeface(tf);
        dialogView.findViewById(R.id.entertainment_relative).setOnClickListener(v -> {
            // The dialog is dismissed before launching, so it is not still showing when the user
            // comes back.
            alertDialog.dismiss();
            Bundle bundle1 = new Bundle();
            bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "EntertainmentLive");
            bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "EntertainmentLive");
            bundle1.putString("value", "EntertainmentLive");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "EntertainmentLive");
            mfirebase.logEvent("EntertainmentLive", bundle1);
            Intent intent = new Intent(this, MusicTv.class);
            // Live.Entertainment is read when the row is tapped, so MusicTv receives whatever
            // value that static holds at that moment.
            intent.putExtra("live", Live.Entertainment);
            intent.putExtra("title", "Entertainment Live TV");
            startActivity(intent);
        });
        dialogView.findViewById(R.id.music_relative).setOnClickListener(v -> {
            alertDialog.dismiss();
            Bundle bundle1 = new Bundle();
            bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "MusicLive");
            bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "MusicLive");
            bundle1.putString("value", "MusicLive");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "MusicLive");
            mfirebase.logEvent("MusicLive", bundle1);
            Intent intent = new Intent(this, MusicTv.class);
            intent.putExtra("live", Live.Music);
            intent.putExtra("title", "Music Live TV");
            startActivity(intent);
        });
        dialogView.findViewById(R.id.local_relative).setOnClickListener(v -> {
            alertDialog.dismiss();
            Bundle bundle1 = new Bundle();
            bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "LocalLive");
            bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LocalLive");
            bundle1.putString("value", "LocalLive");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "LocalLive");
            mfirebase.logEvent("LocalLive", bundle1);
            Intent intent = new Intent(this, MusicTv.class);
            intent.putExtra("live", Live.Local);
            intent.putExtra("title", "Local Live TV");
            startActivity(intent);
        });
        dialogView.findViewById(R.id.hindu_relative).setOnClickListener(v -> {
            alertDialog.dismiss();
            Bundle bundle1 = new Bundle();
            bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "HinduLive");
            bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "HinduLive");
            bundle1.putString("value", "HinduLive");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "HinduLive");
            mfirebase.logEvent("HinduLive", bundle1);
            Intent intent = new Intent(this, MusicTv.class);
            intent.putExtra("live", Live.Hindu);
            intent.putExtra("title", "Hindu Live TV");
            startActivity(intent);
        });
        dialogView.findViewById(R.id.chiristian_relative).setOnClickListener(v -> {
            alertDialog.dismiss();
            Bundle bundle1 = new Bundle();
            bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "ChristianLive");
            bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ChristianLive");
            bundle1.putString("value", "ChristianLive");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ChristianLive");
            mfirebase.logEvent("ChristianLive", bundle1);
            Intent intent = new Intent(this, MusicTv.class);
            intent.putExtra("live", Live.Chriristian);
            intent.putExtra("title", "Christian Live TV");
            startActivity(intent);
        });
        dialogView.findViewById(R.id.muslim_relative).setOnClickListener(v -> {
            alertDialog.dismiss();
            Bundle bundle1 = new Bundle();
            bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "MuslimLive");
            bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "MuslimLive");
            bundle1.putString("value", "MuslimLive");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "MuslimLive");
            mfirebase.logEvent("MuslimLive", bundle1);
            Intent intent = new Intent(this, MusicTv.class);
            intent.putExtra("live", Live.Muslim);
            intent.putExtra("title", "Muslim Live TV");
            startActivity(intent);
        });
        dialogBuilder.setPositiveButton("Done", (dialog, whichButton) -> {
        });
        dialogBuilder.setNegativeButton("Cancel", (dialog, whichButton) -> {
        });
        // Assigned before show(), so the row handlers' alertDialog.dismiss() targets this dialog.
        alertDialog = dialogBuilder.create();
        alertDialog.show();


    }

    /**
     * Builds the FM dialog in the same way as showChangeLangDialog, but every row opens
     * FmHomeActivity with a Live FM value. The music row maps to the entertainment FM list and
     * logs "EntertainmentFM".
     */
    public void showFmDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.fm_dialogue, null);
        dialogBuilder.setView(dialogView);
        TextView localTxt = dialogView.findViewById(R.id.local_text);
        TextView musicTxt = dialogView.findViewById(R.id.music_text);
        TextView hinduTxt = dialogView.findViewById(R.id.hindu_text);
        TextView chiristianTxt = dialogView.findViewById(R.id.chiristian_text);
        TextView muslimTxt = dialogView.findViewById(R.id.muslim_text);
        Typeface tf = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
        localTxt.setTypeface(tf);
        musicTxt.setTypeface(tf);
        hinduTxt.setTypeface(tf);
        chiristianTxt.setTypeface(tf);
        muslimTxt.setTypeface(tf);


        // This listener is an anonymous class, so the Intent must use MainActivity.this; a bare
        // this would refer to the listener.
        dialogView.findViewById(R.id.music_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
                Bundle bundle1 = new Bundle();
                bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "EntertainmentFM");
                bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "EntertainmentFM");
                bundle1.putString("value", "EntertainmentFM");
                bundle1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "EntertainmentFM");
                mfirebase.logEvent("EntertainmentFM", bundle1);
                Intent intent = new Intent(MainActivity.this, FmHomeActivity.class);
                intent.putExtra("live", Live.Entertainment_fm);
                intent.putExtra("title", "Entertainment FM");
                startActivity(intent);


            }
        });
        dialogView.findViewById(R.id.local_relative).setOnClickListener(v -> {
            alertDialog.dismiss();
            Bundle bundle1 = new Bundle();
            bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "NewsFm");
            bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "NewsFm");
            bundle1.putString("value", "NewsFm");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "NewsFm");
            mfirebase.logEvent("NewsFm", bundle1);
            Intent intent = new Intent(this, FmHomeActivity.class);
            intent.putExtra("live", Live.News_fm);
            intent.putExtra("title", "News FM");
            startActivity(intent);
        });
        dialogView.findViewById(R.id.hindu_relative).setOnClickListener(v -> {
            alertDialog.dismiss();
            Bundle bundle1 = new Bundle();
            bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "HinduFM");
            bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "HinduFM");
            bundle1.putString("value", "HinduFM");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "HinduFM");
            mfirebase.logEvent("HinduFM", bundle1);
            Intent intent = new Intent(this, FmHomeActivity.class);
            intent.putExtra("live", Live.Hindu_fm);
            intent.putExtra("title", "Hindu FM");
            startActivity(intent);
        });
        dialogView.findViewById(R.id.chiristian_relative).setOnClickListener(v -> {
            alertDialog.dismiss();
            Bundle bundle1 = new Bundle();
            bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "ChristianFM");
            bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ChristianFM");
            bundle1.putString("value", "ChristianFM");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ChristianFM");
            mfirebase.logEvent("ChristianFM", bundle1);
            Intent intent = new Intent(this, FmHomeActivity.class);
            intent.putExtra("live", Live.Chriristian_fm);
            intent.putExtra("title", "Christian FM");
            startActivity(intent);
        });
        dialogView.findViewById(R.id.muslim_relative).setOnClickListener(v -> {
            alertDialog.dismiss();
            Bundle bundle1 = new Bundle();
            bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "MuslimFM");
            bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "MuslimFM");
            bundle1.putString("value", "MuslimFM");
            bundle1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "MuslimFM");
            mfirebase.logEvent("MuslimFM", bundle1);
            Intent intent = new Intent(this, FmHomeActivity.class);
            intent.putExtra("live", Live.Muslim_fm);
            intent.putExtra("title", "Muslim FM");
            startActivity(intent);
        });
        dialogBuilder.setPositiveButton("Done", (dialog, whichButton) -> {
        });
        dialogBuilder.setNegativeButton("Cancel", (dialog, whichButton) -> {
        });
        alertDialog = dialogBuilder.create();
        alertDialog.show();


    }

    /**
     * Opens an email draft with device details. With RELEASE "13" and MODEL "X1", infos reads: APP
     * NAME: Tamil News Live TV 24X7 Feedback, OS VERSION: 13, APP VERSION: 3.0, DEVICE: X1, one
     * per line. appVersion is the literal 3.0 and is not read from the package.
     */
    private void feedback() {
        String model = Build.MODEL;
        String version = Build.VERSION.RELEASE;
        String appVersion = "3.0";
        String infos = " APP NAME: " + " Tamil News Live TV 24X7 Feedback " + "\n OS VERSION: " + version + ",\n APP VERSION: " + appVersion + ",\n DEVICE: " + model;
        // Fifteen leading newlines leave empty space at the top, where the user is asked to type
        // above the device block.
        String emailBody = "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\nDon't delete this contents , Please enter your feedback on above of this contents" + " ( " + infos + " ) ";
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Tamil News Live TV 24X7 Feedback");
        // The message/rfc822 type limits the matching activities to apps that handle email.
        emailIntent.setType("message/rfc822");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
        PackageManager pm = this.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(emailIntent, 0);
        // Prefer the Gmail app when it is installed
        ResolveInfo best = null;
        // The loop does not stop at the first match, so the last matching activity wins. If
        // nothing matches, the intent stays implicit and the system resolves it.
        for (final ResolveInfo info : list) if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
            best = info;
        // Setting the class name makes the intent explicit, so the chosen app opens directly.
        if (best != null) emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

        this.startActivity(emailIntent);
    }

    /**
     * Stops the player, cancels the sleep timer and clears runningTimer so the strip hides on
     * resume, stops ExoPlayerService, then removes all of this app's notifications. cancelAll
     * affects only notifications posted by this app.
     */
    @Override
    public void stopNotification() {
        AudioPlayerManager.getSharedInstance(MainActivity.this).stopPlayer();
        if (SleepingTimer.countDownTimer != null) {
            SleepingTimer.countDownTimer.cancel();
            Constant.runningTimer = "";
        }
        stopService(new Intent(MainActivity.this, ExoPlayerService.class));
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }


    /**
     * Prompts the user to install the app at Live.Package_URL. NO_HISTORY keeps the store page out
     * of the back stack, and MULTIPLE_TASK with NEW_DOCUMENT opens it in a separate task. The
     * fallback sends the same view action and URL without those flags.
     */
    private void setUpdateApp() {
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Download New App in Play Store New App Available").setMessage("New Version Available on PlayStore Please Update").setPositiveButton("YES! Install New App", (dialog1, which) -> {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + Live.Package_URL);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + Live.Package_URL)));
            }

        }).setNegativeButton("CANCEL", (dialog12, which) -> {
            dialog12.dismiss();
        }).create();
        dialog.show();
        // getButton returns the buttons only after show(), so their colours must be set after that
        // call.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));
    }

    private void onBack() {
        // Exit closes the activity with the reverse slide animation. Review Now opens the store
        // page and leaves this activity running behind it.
        final AlertDialog dialogs = new AlertDialog.Builder(this).setTitle("Exit Tamil News Live TV App?").setMessage("Please rate us serve you better").setPositiveButton("Exit", (dialog15, which) -> {
            dialog15.dismiss();
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.animation_leave);
        }).setNegativeButton("Review Now", (dialog14, which) -> {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.media.tamilnews.tamilnews");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.media.tamilnews.tamilnews")));
            }
        }).create();
        dialogs.show();
        dialogs.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
        dialogs.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));
    }

    private void unInstallApp() {
        // ACTION_DELETE with a package: URI asks the system uninstaller to remove that package.
        // Any failure to start it is ignored, and nothing happens.
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Uninstall your old App").setMessage("Please uninstall your old App. Now you are using new updated version of app.").setPositiveButton("YES! UnInstall Old App", (dialog1, which) -> {
            try {
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:com.tamiltv.tamilnews"));
                startActivity(intent);
            } catch (Exception e) {

            }
        }).setNegativeButton("CANCEL", (dialog12, which) -> {
            dialog12.dismiss();
        }).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));
    }

    /**
     * getApplicationInfo throws NameNotFoundException for an unknown package, which maps to false.
     * On API 30 and later, the lookup can see another package only if package visibility rules let
     * this app see it.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // A rotation recreates the screen; playback and the timer go on.
        if (!isChangingConfigurations()) {
            AudioPlayerManager.getSharedInstance(MainActivity.this).stopPlayer();
            if (SleepingTimer.countDownTimer != null) {
                SleepingTimer.countDownTimer.cancel();
                Constant.runningTimer = "";
            }
            // Also stops ExoPlayerService and removes the notifications, which the two steps above
            // do not cover.
            stopNotification();
        }
        // super.onDestroy() runs last, after the playback teardown.
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Restores the timer strip from Constant.runningTimer, so a timer that SleepingTimer
        // started or stopped shows up when the user returns.
        if (linearLayout != null) {
            if (!TextUtils.isEmpty(Constant.runningTimer)) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
        }
        if (adInVisible != null) {
            // Each resume hides the ad_load layout and shows the pager. The null check covers the
            // offline path, where viewPager was never assigned.
            adInVisible.setVisibility(View.GONE);
        }
        if (viewPager != null) {
            viewPager.setVisibility(View.VISIBLE);
        }
        // Both versions must be non-empty before updateView parses them. They are filled only
        // after a completed fetch on some instance.
        if (!TextUtils.isEmpty(Constant.Online_Version) && !TextUtils.isEmpty(Constant.Current_Version)) {
            updateView();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Compares the versions as floats. For example, "2.5" against an online "3.0" gives 2.5 < 3.0,
     * so the banner shows; "3.0" against "3.0" hides it. The null check covers calls that come
     * before the card has been looked up.
     */
    private void updateView() {
        if (Float.parseFloat(Constant.Current_Version) < Float.parseFloat(Constant.Online_Version)) {
            if (hideUpdateView != null) {
                hideUpdateView.setVisibility(View.VISIBLE);
            }
        } else {
            if (hideUpdateView != null) {
                hideUpdateView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens this app's store page with the same flags and fallback as the Review Now button in
     * onBack.
     */
    private void updateNowPlayStore() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.media.tamilnews.tamilnews");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.media.tamilnews.tamilnews")));
        }
    }


}
