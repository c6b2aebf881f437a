/*
 * Shows one channel's videos in a two-tab pager and adds a navigation drawer whose header entries
 * open other screens, share the app, send feedback or toggle a stored notification preference.
 * onCreate saves the channel id from the intent into Constant, wires the toolbar, tabs and drawer,
 * then calls firebase(), which configures Remote Config and fetches it only when a network is
 * connected. When the fetch finishes, displayVersionMessage copies a key into Constant, hides the
 * spinner and calls setupViewPager, which attaches the Home and PlayList fragments. Several drawer
 * entries check the static Live.AppUpdate flag first and show the update dialog instead of their
 * screen. The two category dialogs share the alertDialog field, which their row handlers read to
 * dismiss the dialog that is showing.
 */
package com.media.tamilnews.tamilnews.YoutubeVideo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.media.tamilnews.tamilnews.AudioPlayerManager;
import com.media.tamilnews.tamilnews.Constant;
import com.media.tamilnews.tamilnews.FMBookMark;
import com.media.tamilnews.tamilnews.FmHomeActivity;
import com.media.tamilnews.tamilnews.Live;
import com.media.tamilnews.tamilnews.MainActivity;
import com.media.tamilnews.tamilnews.MusicTv;
import com.media.tamilnews.tamilnews.R;
import com.media.tamilnews.tamilnews.SleepingTimer;
import com.media.tamilnews.tamilnews.VideoBookmark;
import com.media.tamilnews.tamilnews.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ChannelHome extends AppCompatActivity{
    /**
     * Kept as fields because the pager is filled later, from the asynchronous Remote Config
     * callback, not during onCreate.
     */
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Remote Config parameter key whose string is read and logged as the online version in
     * displayVersionMessage.
     */
    private static final String VERSION = "Youtube";
    /**
     * Remote Config parameter key whose value is copied into Constant.developer_key just before
     * the tab fragments are created, so it is already set when they are built.
     */
    private static final String Key = "key";
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Filled from the installed package's version name in firebase(); stays null if the package
     * lookup throws.
     */
    private String currentVersion;
    /**
     * Visible from onCreate until displayVersionMessage hides it, so it keeps spinning whenever
     * the fetch path never reaches that method.
     */
    ProgressBar progressBar;
    /**
     * Analytics instance used by the drawer and dialog click handlers to log one event per tap.
     */
    private FirebaseAnalytics mfirebase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_home);
        // The channel to show comes with the intent that starts this screen.
        Constant.Channel_id = getIntent().getStringExtra("channel_id");

        System.gc();
        // Lifts strict-mode thread checks for the main thread, so disk or network work done on it
        // is not flagged or stopped.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        mfirebase = FirebaseAnalytics.getInstance(ChannelHome.this);
        // Plays the slide-in animation for this screen; onBackPressed plays the matching exit
        // pair.
        overridePendingTransition(R.anim.right, R.anim.right_leave);

        progressBar = findViewById(R.id.progress);
        // Tints the indeterminate spinner with the progress color resource, keeping the source
        // pixels' alpha through SRC_IN.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The support action bar can be null, so the title is hidden only when one exists.
        if(getSupportActionBar()!=null)
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);
        // Links the tabs to the pager; tab labels come from the adapter's page titles, so no tabs
        // appear before setupViewPager runs.
        tabLayout.setupWithViewPager(viewPager);
        // Called after viewPager is assigned, because the asynchronous completion it starts ends
        // in setupViewPager(viewPager).
        firebase();

        // Selecting a tab moves the pager to the same index, for example tab 1 shows the PlayList
        // page; reselect and unselect do nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        // Header view 0 holds every clickable drawer entry; the menu listener further down handles
        // none of them.
        View hView = navigationView.getHeaderView(0);
        final SwitchCompat swit = hView.findViewById(R.id.swit);
        TextView home_text = hView.findViewById(R.id.home_text);
        TextView local_text = hView.findViewById(R.id.local_text);
        TextView music_text = hView.findViewById(R.id.music_text);
        TextView sleeper_text = hView.findViewById(R.id.sleeper_text);
        TextView live_text = hView.findViewById(R.id.live_text);
        TextView hindu_text = hView.findViewById(R.id.hindu_text);
        TextView holy_text = hView.findViewById(R.id.holy_text);
        TextView rating_text = hView.findViewById(R.id.rating_text);
        TextView noti_text = hView.findViewById(R.id.noti_text);
        TextView audio_text = hView.findViewById(R.id.audio_text);


        // Loads the font from assets once and applies the same instance to every header label.
        Typeface type = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
        home_text.setTypeface(type);
        local_text.setTypeface(type);
        music_text.setTypeface(type);
        sleeper_text.setTypeface(type);
        hindu_text.setTypeface(type);
        live_text.setTypeface(type);
        holy_text.setTypeface(type);
        rating_text.setTypeface(type);
        noti_text.setTypeface(type);
        audio_text.setTypeface(type);

        // The preference file and the key are both named "tamil_push"; the value is shared through
        // Constant so other code can read the same store.
        Constant.notification_pref = getSharedPreferences("tamil_push", MODE_PRIVATE);
        if (Constant.notification_pref != null) {
            // With no stored value the default true applies, so a fresh install shows the switch
            // turned on.
            if (Constant.notification_pref.getBoolean("tamil_push", true)) {
                swit.setChecked(true);
            } else {
                swit.setChecked(false);
            }
        }


        // Favorite FM entry: logs the "Music" event first, so the tap is counted even when the
        // update dialog appears instead of the favorites screen.
        hView.findViewById(R.id.favorite_fm_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle params = new Bundle();
                // Every event here uses item id "3"; only the event name and the name, type and
                // category strings tell the taps apart.
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Music");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Music");
                params.putString(FirebaseAnalytics.Param.VALUE, "Live");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Music");
                mfirebase.logEvent("Music", params);

                // Live.AppUpdate is a static flag; while it is true, this and the other gated
                // entries show setUpdateApp's dialog instead of opening their screen.
                if (Live.AppUpdate == true) {
                    setUpdateApp();
                } else {
                    Intent intent = new Intent(ChannelHome.this, FMBookMark.class);
                    intent.putExtra("title", "FM Radio Favorite");
                    startActivity(intent);
                }

            }
        });

        // Favorite local TV entry: logs the "Local" event, then opens VideoBookmark with its title
        // unless the update flag is set.
        hView.findViewById(R.id.favorite_live_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Local");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Local");
                params.putString(FirebaseAnalytics.Param.VALUE, "Live");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Local");
                mfirebase.logEvent("Local", params);
                if (Live.AppUpdate == true) {
                    setUpdateApp();
                } else {
                    Intent intent3 = new Intent(ChannelHome.this, VideoBookmark.class);
                    intent3.putExtra("title", "Local Tv Favorite");
                    startActivity(intent3);
                }
            }
        });


        // Attached after setChecked above, so restoring the stored state does not fire this
        // listener and rewrite the preference.
        swit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // Both branches reopen the same preferences, store the switch state under
                    // "tamil_push" and save with apply, which writes in the background without
                    // blocking the click.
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

            }
        });


        // Starts MainActivity on top without finishing this screen, so back returns here.
        hView.findViewById(R.id.home_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChannelHome.this, MainActivity.class);
                startActivity(intent);
            }
        });


        // FM radio entry opens FmHomeActivity with only a title extra, unless the update flag
        // diverts to the update dialog.
        hView.findViewById(R.id.fm_radio_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Live.AppUpdate == true) {
                    setUpdateApp();
                } else {
                    Intent intent1 = new Intent(ChannelHome.this, FmHomeActivity.class);
                    intent1.putExtra("title", "FM Radio");
                    startActivity(intent1);
                }
            }
        });


        // Local entry opens the category dialog instead of a screen; each dialog row then chooses
        // which list to open.
        hView.findViewById(R.id.local_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Live.AppUpdate == true) {
                    setUpdateApp();
                } else {
                    showChangeLangDialog();
                }
            }
        });





        // Privacy policy, sleep timer, rating, feedback and share entries are not gated by the
        // update flag.
        hView.findViewById(R.id.privacy_policy_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChannelHome.this, WebViewActivity.class));
            }
        });

        hView.findViewById(R.id.sleeper_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChannelHome.this, SleepingTimer.class));
            }
        });

        hView.findViewById(R.id.rating_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app's store page with ACTION_VIEW, leaving the choice of handler to
                // the system.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.media.tamilnews.tamilnews"));
                startActivity(intent);
            }
        });

        hView.findViewById(R.id.holy_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holy_relative entry sends feedback rather than opening a screen.
                ChannelHome.this.feedback();
            }
        });

        hView.findViewById(R.id.audio_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds the share message as HTML so it can be converted to text with line breaks
                // in the next step.
                String shareBody = "<b>Tamil News Live 24X7:</b><br><br>" + "https://play.google.com/store/apps/details?id=com.media.tamilnews.tamilnews" + "<br><br>";
                // Html.fromHtml turns the markup into styled text and concatenation with "" makes
                // it a plain String, so the bold is dropped and each <br> becomes a newline, for
                // example "<b>Tamil News Live 24X7:</b><br><br>" becomes the title followed by two
                // line breaks.
                shareBody = "" + Html.fromHtml(shareBody);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Tamil News Live 24X7");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // Wrapping in a chooser asks the user to pick a target app on every share.
                ChannelHome.this.startActivity(Intent.createChooser(sendIntent, "Share app link"));

            }
        });

        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {


            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Returning false leaves no menu item marked as selected; all drawer actions run
                // through the header views set up above.
                return false;
            }
        });
        //Initializing Drawer Layout and ActionBarToggle
        DrawerLayout drawer = findViewById(R.id.drawer);
        // Ties the toolbar's drawer icon to the drawer, so tapping it opens and closes the
        // navigation view.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes as we dont want anything to happen so we leave this blank
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer open as we dont want anything to happen so we leave this blank

                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawer.setDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessary or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();


    }

    // Add Fragments to Tabs
    private void setupViewPager(ViewPager viewPager) {
        // Uses the activity's support fragment manager, so the fragments belong to this activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Home(), "Recent");
        adapter.addFragment(new PlayList(), "PlayList");
        viewPager.setAdapter(adapter);
    }


    @Override
    public void onBackPressed() {
        AudioPlayerManager.getSharedInstance(ChannelHome.this).resumePlayer();
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.animation_leave);

    }

    /**
     * Holds two parallel lists where index i of each describes the same page; addFragment appends
     * to both together, so they always have equal length.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created up front in setupViewPager; the pager asks only for
            // positions below getCount, so the index stays in range.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count is the number of fragments added, two after setupViewPager.
            return mFragmentList.size();
        }

        /**
         * Call only before the adapter is handed to the pager, because adding later does not
         * notify it of the change.
         */
        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The same index into the title list gives the tab label, such as "Recent" for
            // position 0.
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Prepares Remote Config and records the installed version, then starts a fetch only when a
     * network is connected, which is the only route to displayVersionMessage.
     */
    private void firebase() {
        // get firebase remote config instance
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of 0 seconds lets every fetch go to the server instead of
        // returning cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // The defaults from the XML resource apply until fetched values are activated.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // get current version
        try {
            // Reads the installed package's own version name; flags 0 asks for no extra package
            // details.
            PackageInfo pInfo = ChannelHome.this.getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Either the service or the active network can be null; both nulls fall through to no
        // fetch.
        ConnectivityManager connectivityManager = (ConnectivityManager) ChannelHome.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        // Requires an active connected network, for example airplane mode gives a null networkInfo
        // and the fetch is skipped.
        if (networkInfo != null && networkInfo.isConnected()) {
            getcurrentstoreversion();
        }
    }


    /**
     * Fetches with a cache expiration of 0 seconds, so cached values of any age count as stale and
     * fresh ones are requested.
     */
    private void getcurrentstoreversion() {
        long cacheExpiration = 0;
        try {
            // Passing the activity registers the listener in activity scope, so it is removed when
            // the activity stops and a fetch finishing after that never reaches
            // displayVersionMessage.
            mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(ChannelHome.this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // A failed fetch builds the tabs from the defaults and the values activated
                    // before.
                    if (task.isSuccessful()) {
                        // Waits for activation before reading, so getString in
                        // displayVersionMessage sees the values just fetched rather than the
                        // earlier ones.
                        mFirebaseRemoteConfig.activate().addOnCompleteListener(ChannelHome.this, activated -> displayVersionMessage());
                    } else {
                        displayVersionMessage();
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Runs once per completed fetch and is the only caller of setupViewPager; everything it does
     * happens inside one try block.
     */
    private void displayVersionMessage() {
        try {
            // Hidden first, so the spinner is gone even if a later step in this block throws.
            progressBar.setVisibility(View.GONE);
            String onlineversion = mFirebaseRemoteConfig.getString(VERSION);
            // Copied into the shared Constant field before the fragments exist, so they find it
            // already set when created.
            Constant.developer_key = mFirebaseRemoteConfig.getString(Key);
            Log.e("onlineversion", onlineversion);
            Log.d("currentversion", currentVersion);
            // The tabs are only built here, after a remote config fetch. When offline the pager
            // never gets an adapter and the screen shows no tabs.
            setupViewPager(viewPager);

        } catch (Exception e) {
        }

    }

    /**
     * Builds a feedback email that puts a run of blank lines first so the user types above the
     * device details, then sends it straight to a mail app when one matches.
     */
    private void feedback() {
        // Collects the OS release and device model from Build; the app version in the text is a
        // fixed string, not currentVersion.
        String emailBody = " APP NAME:  Tamil News Live TV 24X7 Feedback \n OS VERSION: " + Build.VERSION.RELEASE + ",\n" +
                " APP VERSION: 3.0,\n DEVICE: " + Build.MODEL;
        String before = "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n";
        String after = "Don't delete this contents , Please enter your feedback on above of this contents ( " + emailBody + " ) ";
        String msg = before + after;
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Tamil News Live TV 24X7 Feedback");
        // The MIME type set here decides which activities queryIntentActivities returns in the
        // lookup below.
        sendIntent.setType("image/jpg");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        ResolveInfo info = null;
        // Lists every activity that can handle this send intent; an empty list leaves info null
        // and the intent implicit.
        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(sendIntent, 0);
        // Prefer the Gmail app when it is installed
        for (ResolveInfo resolveInfo : resInfos) {
            // Matches by package name ending ".gm" or activity name containing "gmail" in any
            // case; the loop does not break, so with two matches the later one wins.
            if ((resolveInfo.activityInfo.packageName.endsWith(".gm") || (resolveInfo.activityInfo.name.toLowerCase().contains("gmail")))) {
                info = resolveInfo;
            }
        }
        if (info != null) {
            // Setting the class makes the intent explicit, so it opens that activity directly
            // instead of going through the system's resolver.
            sendIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        startActivity(sendIntent);

    }

    /**
     * Shows a dialog offering to install the app named by Live.Package_URL from the store, or to
     * cancel.
     */
    private void setUpdateApp() {

        AlertDialog alertDialog = new AlertDialog.Builder(ChannelHome.this)
                .setTitle("Download New App in Play Store New App Available")
                .setMessage("New Version Available on PlayStore Please Update")
                .setPositiveButton("YES! Install New App", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                final String appPackageName = Live.Package_URL;
                                try {
                                    // Tries the market scheme first; if no activity handles it,
                                    // ActivityNotFoundException sends the flow to the web address
                                    // in the catch block.
                                    Uri uri = Uri.parse("market://details?id=" + appPackageName);
                                    Intent gotoStore = new Intent(Intent.ACTION_VIEW, uri);
                                    // NO_HISTORY keeps the store out of this app's back stack, and
                                    // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task
                                    // entry.
                                    gotoStore.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    startActivity(gotoStore);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        }
                )
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();

        // The buttons exist only after show(), so both are recolored here, after the dialog is
        // displayed.
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.parseColor("#FF4081"));
        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.parseColor("#FF4081"));
    }
    /**
     * Shared by showChangeLangDialog and showFmDialog; each reassigns it, and row handlers read it
     * at click time to dismiss whichever dialog is current.
     */
    AlertDialog alertDialog;
    /**
     * Shows the category dialog; each row logs its own event, dismisses the dialog and opens
     * MusicTv with a "live" value from Live and a matching title.
     */
    public void showChangeLangDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent because the dialog supplies its own container once setView
        // attaches the view.
        View dialogView = inflater.inflate(R.layout.alert_dialogue, null);
        dialogBuilder.setView(dialogView);
        TextView local_text = dialogView.findViewById(R.id.local_text);
        TextView music_text = dialogView.findViewById(R.id.music_text);
        TextView hindu_text = dialogView.findViewById(R.id.hindu_text);
        TextView chiristian_text = dialogView.findViewById(R.id.chiristian_text);
        TextView muslim_text = dialogView.findViewById(R.id.muslim_text);
        TextView entertainment_text = dialogView.findViewById(R.id.entertainment_text);
        // Loads the font asset again on each call and applies it to every category label in the
        // dialog.
        Typeface type = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
        local_text.setTypeface(type);
        music_text.setTypeface(type);
        hindu_text.setTypeface(type);
        chiristian_text.setTypeface(type);
        muslim_text.setTypeface(type);
        entertainment_text.setTypeface(type);

        dialogView.findViewById(R.id.entertainment_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the next screen starts, so the dialog is not still open when
                // the user comes back.
                alertDialog.dismiss();
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "EntertainmentLive");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "EntertainmentLive");
                params.putString(FirebaseAnalytics.Param.VALUE, "EntertainmentLive");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "EntertainmentLive");
                mfirebase.logEvent("EntertainmentLive", params);
                Intent intent2 = new Intent(ChannelHome.this, MusicTv.class);
                // The "live" extra carries the static Live.Entertainment value and "title" the
                // header text; the other rows differ only in these two values and the event name.
                intent2.putExtra("live", Live.Entertainment);
                intent2.putExtra("title", "Entertainment Live TV");
                startActivity(intent2);
            }
        });

        dialogView.findViewById(R.id.music_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Music");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Music");
                params.putString(FirebaseAnalytics.Param.VALUE, "Music");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Music");
                mfirebase.logEvent("Music", params);
                Intent intent2 = new Intent(ChannelHome.this, MusicTv.class);
                intent2.putExtra("live", Live.Music);
                intent2.putExtra("title", "Music Live TV");
                startActivity(intent2);
            }
        });

        dialogView.findViewById(R.id.local_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Local");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Local");
                params.putString(FirebaseAnalytics.Param.VALUE, "Local");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Local");
                mfirebase.logEvent("Local", params);
                Intent intent2 = new Intent(ChannelHome.this, MusicTv.class);
                // The local row sends Live.Local, the same pattern as the music row above.
                intent2.putExtra("live", Live.Local);
                intent2.putExtra("title", "Local Live TV");
                startActivity(intent2);
            }
        });

        dialogView.findViewById(R.id.hindu_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Hindu");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hindu");
                params.putString(FirebaseAnalytics.Param.VALUE, "Hindu");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Hindu");
                mfirebase.logEvent("Hindu", params);
                Intent intent2 = new Intent(ChannelHome.this, MusicTv.class);
                intent2.putExtra("live", Live.Hindu);
                intent2.putExtra("title", "Hindu Live TV");
                startActivity(intent2);
            }
        });

        dialogView.findViewById(R.id.chiristian_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Christian");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Christian");
                params.putString(FirebaseAnalytics.Param.VALUE, "Christian");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Christian");
                mfirebase.logEvent("Christian", params);
                Intent intent2 = new Intent(ChannelHome.this, MusicTv.class);
                // The static field's spelling is used as declared in Live.
                intent2.putExtra("live", Live.Chriristian);
                intent2.putExtra("title", "Christian Live TV");
                startActivity(intent2);
            }
        });


        dialogView.findViewById(R.id.muslim_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Muslim");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Muslim");
                params.putString(FirebaseAnalytics.Param.VALUE, "Muslim");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Muslim");
                mfirebase.logEvent("Muslim", params);
                Intent intent2 = new Intent(ChannelHome.this, MusicTv.class);
                intent2.putExtra("live", Live.Muslim);
                intent2.putExtra("title", "Muslim Live TV");
                startActivity(intent2);

            }
        });

        // Done and Cancel have empty handlers; the AlertDialog closes itself when either button is
        // pressed, so no row action runs.
        dialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        // Assigned before show, so the row handlers, which can only run once the dialog is
        // visible, dismiss this instance.
        alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Same pattern as showChangeLangDialog, but with the FM layout and five rows that open
     * FmHomeActivity, each with a Live FM value and a title.
     */
    public void showFmDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fm_dialogue, null);
        dialogBuilder.setView(dialogView);
        TextView local_text = dialogView.findViewById(R.id.local_text);
        TextView music_text = dialogView.findViewById(R.id.music_text);
        TextView hindu_text = dialogView.findViewById(R.id.hindu_text);
        TextView chiristian_text = dialogView.findViewById(R.id.chiristian_text);
        TextView muslim_text = dialogView.findViewById(R.id.muslim_text);
        Typeface type = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
        local_text.setTypeface(type);
        music_text.setTypeface(type);
        hindu_text.setTypeface(type);
        chiristian_text.setTypeface(type);
        muslim_text.setTypeface(type);
        // The music row opens Entertainment FM and the local row below opens News FM, so each
        // row's id and its destination differ.
        dialogView.findViewById(R.id.music_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses through the shared field, which at this point holds the FM dialog
                // assigned at the end of this method.
                alertDialog.dismiss();

                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "EntertainmentFM");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "EntertainmentFM");
                params.putString(FirebaseAnalytics.Param.VALUE, "EntertainmentFM");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "EntertainmentFM");
                mfirebase.logEvent("EntertainmentFM", params);


                Intent intent1 = new Intent(ChannelHome.this, FmHomeActivity.class);
                intent1.putExtra("live", Live.Entertainment_fm);
                intent1.putExtra("title", "Entertainment FM");
                startActivity(intent1);
            }
        });
        dialogView.findViewById(R.id.local_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "NewsFm");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "NewsFm");
                params.putString(FirebaseAnalytics.Param.VALUE, "NewsFm");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "NewsFm");
                mfirebase.logEvent("NewsFm", params);

                Intent intent1 = new Intent(ChannelHome.this, FmHomeActivity.class);
                intent1.putExtra("live", Live.News_fm);
                intent1.putExtra("title", "News FM");
                startActivity(intent1);

            }
        });

        dialogView.findViewById(R.id.hindu_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "HinduFM");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "HinduFM");
                params.putString(FirebaseAnalytics.Param.VALUE, "HinduFM");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "HinduFM");
                mfirebase.logEvent("HinduFM", params);
                // Each row builds its own intent, with a "live" value from Live and a title such
                // as "Hindu FM".
                Intent intent12 = new Intent(ChannelHome.this, FmHomeActivity.class);
                intent12.putExtra("live", Live.Hindu_fm);
                intent12.putExtra("title", "Hindu FM");
                startActivity(intent12);

            }
        });

        dialogView.findViewById(R.id.chiristian_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "ChristianFM");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ChristianFM");
                params.putString(FirebaseAnalytics.Param.VALUE, "ChristianFM");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ChristianFM");
                mfirebase.logEvent("ChristianFM", params);

                Intent intent13 = new Intent(ChannelHome.this, FmHomeActivity.class);
                intent13.putExtra("live", Live.Chriristian_fm);
                intent13.putExtra("title", "Christian FM");
                startActivity(intent13);
            }
        });

        dialogView.findViewById(R.id.muslim_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "MuslimFM");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "MuslimFM");
                params.putString(FirebaseAnalytics.Param.VALUE, "MuslimFM");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "MuslimFM");
                mfirebase.logEvent("MuslimFM", params);
                Intent intent14 = new Intent(ChannelHome.this, FmHomeActivity.class);
                intent14.putExtra("live", Live.Muslim_fm);
                intent14.putExtra("title", "Muslim FM");
                startActivity(intent14);
            }
        });

        // As in the other dialog, both buttons only close it.
        dialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        // Overwrites the shared field, so any earlier dialog reference stored there is replaced by
        // this one.
        alertDialog = dialogBuilder.create();
        alertDialog.show();

    }
}
