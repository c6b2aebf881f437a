/*
 * Shows a three-column grid of live TV tiles whose stream addresses come from Firebase Remote
 * Config, and opens the player for a tapped tile. onCreateView logs an analytics event and calls
 * firebase(), which sets up the config, checks connectivity and, when online, starts
 * getcurrentstoreversion. When that fetch completes, displayVersionMessage copies config values
 * into public static fields and Constant, then builds the list with fill_with_data and attaches a
 * HorizontalAdapter. fill_with_data reads the statics when it is called, so calling it before any
 * fetch has completed gives tiles with "" addresses. A tile tap pauses the shared audio player,
 * then shows the update dialog, the uninstall dialog or LiveYoutube, checked in that order.
 */
package com.media.tamilnews.tamilnews;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.List;

import static com.google.firebase.analytics.FirebaseAnalytics.Param.ITEM_CATEGORY;
import static com.google.firebase.analytics.FirebaseAnalytics.Param.ITEM_ID;
import static com.google.firebase.analytics.FirebaseAnalytics.Param.ITEM_NAME;

public class Live extends Fragment {
    /**
     * These process-wide statics hold "" until the first fetch ends and overwrites them. They
     * outlive this fragment's views and are not reset when it is recreated.
     */
    public static String vasanth_TV = "", Vendhar = "", Sun_news = "", Mathimugam_tv = "", Makkal_tv = "",NewsJ_video = "";
    public static String Captain_TV = "", SIX_TV = "", Nampikai = "", SVBC_LIVE = "", Polimer_video = "";
    public static String Youtube_Embedded = "", News18_video = "", News7_video = "", ShortNewsText = "";
    public static boolean IsShortNewsFlag = false, Is_Embedded_Flag = false, Is_MSite_URL, IS_StartApp;
    public static boolean PT_Flag, Polimer_flag;
    public static String PT_live = "", Polimer = "", Raj_News = "";
    public static String NewsJ = "", Package_URL, Polimer_live1 = "";
    public static String Tamilan = "", Win = "";
    public static String Kalaingar_video = "", Jaya_video = "", PuthiyaThalamurai_video = "", Sathiyam_video = "";
    public static String Entertainment = "", Cauvery_video = "";
    public static String Captain_video = "";
    public static String Makkal_kural_video = "";
    public static String Hindu = "";
    public static String Muslim = "";
    public static String Chriristian = "";
    public static String Local = "";
    public static String Music = "";
    public static String News_fm = "";
    public static String Entertainment_fm = "";
    public static String Hindu_fm = "";
    public static String Muslim_fm = "";
    public static String Chriristian_fm = "";
    /**
     * Private constants here and below are Remote Config parameter keys. displayVersionMessage
     * reads each one into the static field paired with it, for example key "Makkalkural" into
     * Makkalkural1.
     */
    private static final String Kalaingar = "Kalaingar", Makkalkural = "Makkalkural", nampikai = "nampikai";
    private static final String Velicham = "Velicham", Cauverynews = "Cauverynews", Captannews = "Captannews";
    private static final String Sathiyam = "Sathiyam", Thanthi_live = "Thanthi_live", pothigai = "pothigai";
    private static final String Lotusnews = "Lotusnews", Jayaplus = "Jayaplus", mathimugam = "mathimugam";
    private static final String Malaimurasu = "Malaimurasu", Polimer_live = "Polimer_live";
    private static final String New_18_TamilNadu = "New_18_TamilNadu", sunnews = "sunnews", rajnews = "rajnews";
    private static final String News7Tamil = "News7Tamil", Puthiyathalamurai_live = "Puthiyathalamurai_live";
    /**
     * Each "1"-suffixed field holds the value of the key with the same name minus the suffix. For
     * example, Thanthi_live1 gets the value of key "Thanthi_live", and fill_with_data uses it as
     * the address for its third tile.
     */
    public static String pothigai1 = "", Captannews1 = "", New_18_TamilNadu1 = "", News7Tamil1 = "";
    public static String Kalaingar1 = "", Jayaplus1 = "", Cauverynews1 = "", Makkalkural1 = "", Sathiyam1 = "";
    public static String Velicham1 = "", Lotusnews1 = "", Malaimurasu1 = "";
    public static String Thanthi_live1 = "", Puthiyathalamurai_live1 = "";
    /**
     * Keys for the boolean switches and the embed or short-news values. Each is read with
     * getBoolean or getString in displayVersionMessage.
     */
    private static final String youtube_embedded = "youtube_embedded", all_live_news_flag = "all_live_news";
    private static final String captain_tv = "captain_tv", svbc = "svbc", six_tv = "six_tv", polimer_flag = "polimer_flag";
    private static final String pt_flag = "pt_flag", Is_short_news_Flag = "is_short_news_flag";
    private static final String vasanth = "vasanth", vendhar = "vendhar", Makkal = "makkal";
    private static final String newsj = "newsj", win = "win", tamilan = "tamilan", pt_live = "pt_live";
    private static final String polimer_video = "polimer_video";
    private static final String is_startApp = "IS_StartApp", is_embedded_flag = "is_embedded_flag";
    private static final String short_news_text = "short_news_text", is_msite_url = "is_msite_url";
    /**
     * Read from the key named by the R.string.Update resource, only while the fragment is
     * attached. When true, every tile tap shows the update dialog instead of opening the player.
     */
    public static boolean AppUpdate;
    ProgressBar progressBar;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Becomes true the first time setUserVisibleHint reports the fragment as visible. No shown
     * code sets it back to false.
     */
    private boolean isFragmentLoaded = false;

    private static final String is_onscreen_youtube = "is_onscreen_youtube";
    public static String livethanthi_tv;

    /**
     * Grid and adapter are rebuilt on every displayVersionMessage call rather than once in
     * onCreateView, because the tiles need the fetched addresses.
     */
    RecyclerView recyclerView;
    HorizontalAdapter horizontalAdapter;
    RecyclerView.LayoutManager layoutManager;
    long time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.live, container, false);
        System.gc();
        // Replaces the calling thread's StrictMode policy with one that permits everything, so
        // disk or network work on the main thread is no longer flagged for the rest of the
        // process.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Analytics needs a Context, so the event is logged only while the fragment is attached;
        // otherwise the view is still built without it.
        if (getActivity() != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            Bundle bundle = new Bundle();
            bundle.putString(ITEM_ID, "3");
            bundle.putString(ITEM_NAME, "Live");
            bundle.putString("content_type", "Live");
            bundle.putString("value", "Live");
            bundle.putString(ITEM_CATEGORY, "Live");
            mFirebaseAnalytics.logEvent("Live", bundle);
        }

        // Both views must be found before firebase() runs, because displayVersionMessage uses
        // progressBar and recyclerView.
        recyclerView = v.findViewById(R.id.recycler_view);
        progressBar = v.findViewById(R.id.progress_fm);
        // The spinner stays visible until displayVersionMessage hides it. When there is no
        // connection, it keeps spinning and the grid is never filled.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
        firebase();
        return v;
    }

    /**
     * Builds the 23 tiles in a fixed order; the list index is the position later passed to
     * LiveYoutube and stored in Constant.position. For example, index 0 is the first tile and
     * index 22 the last. Every tile gets "" as its youtube value. Addresses come from fields
     * filled by different keys: some from "1"-suffixed fields, some from *_video fields keyed by
     * string resources, and some from plain fields.
     */
    public List<Data> fill_with_data() {
        List<Data> data = new ArrayList<>();

        data.add(new Data(R.drawable.polimer_tv, "Polimer News", Polimer_video, ""));
        data.add(new Data(R.drawable.puthiya_thalaimurai_tv, "Puthiya Thalaimurai TV", PuthiyaThalamurai_video, ""));
        data.add(new Data(R.drawable.thanthi_tv, "Thanthi TV", Thanthi_live1, ""));

        data.add(new Data(R.drawable.news7_tamil_tv, "News7 Tamil", News7_video, ""));
        data.add(new Data(R.drawable.news18_tamil_tv, "News18 TamilNadu", News18_video, ""));
        data.add(new Data(R.drawable.raj_news, "Raj News", Raj_News, ""));
        data.add(new Data(R.drawable.newsj, "NewsJ", NewsJ_video, ""));
        data.add(new Data(R.drawable.kalaingar_seidhigal_tv, "Kalaignar News", Kalaingar_video, ""));
        data.add(new Data(R.drawable.jaya_plus_tv, "Jaya Plus", Jaya_video, ""));
        data.add(new Data(R.drawable.maalaimurasu_tv, "Malaimurasu Tv", Malaimurasu1, ""));
        data.add(new Data(R.drawable.makkal_tv, "Makkal Tv", Makkal_tv, ""));
        data.add(new Data(R.drawable.tamilan_tv, "Tamilan Tv", Tamilan, ""));
        data.add(new Data(R.drawable.vasanth_tv, "Vasanth TV", vasanth_TV, ""));

        data.add(new Data(R.drawable.vendhar_tv, "Vendhar TV", Vendhar, ""));
        data.add(new Data(R.drawable.lotus_news_tv, "Lotus News", Lotusnews1, ""));
        data.add(new Data(R.drawable.sathya_tv, "Sathiyam News", Sathiyam_video, ""));
        data.add(new Data(R.drawable.captain_news, "Captain News", Captain_video, ""));

        data.add(new Data(R.drawable.velicham_tv, "Velicham Tv", Velicham1, ""));
        data.add(new Data(R.drawable.dd_podhigai_tv, "Pothigai", pothigai1, ""));
        data.add(new Data(R.drawable.six_tv, "Tunes 6", SIX_TV, ""));
        data.add(new Data(R.drawable.svbc, "SVBC", SVBC_LIVE, ""));
        data.add(new Data(R.drawable.nampikai, "Nambikkai", Nampikai, ""));
        data.add(new Data(R.drawable.captain_tv, "Captain TV", Captain_TV, ""));

        return data;
    }


    //Pause the audio player
    public void stopNotification() {
        // Called first on every tile tap, so any audio still playing is paused before a dialog or
        // the video screen appears.
        AudioPlayerManager.getSharedInstance(getActivity()).pausePlayer();
    }

    //Firebase
    private void firebase() {

        // A minimum fetch interval of 0 makes each fetchAndActivate go to the server instead of
        // reusing a cached fetch. The XML defaults give every key a value before any fetch has
        // activated.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        // The Tasks returned by these two setup calls are not awaited; the fetch below can start
        // before they complete.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        if (getActivity() != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

            // networkInfo stays null when the connectivity service is missing, which sends control
            // to the "No Internet Connection" toast just like being offline.
            NetworkInfo networkInfo = null;
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            // Only a connected network starts the fetch. When offline, nothing else is done, so
            // the statics keep their previous or initial values.
            if (networkInfo != null && networkInfo.isConnected()) {
                getcurrentstoreversion();
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The listener is scoped to the activity, so it is dropped once the activity stops.
     * displayVersionMessage runs after every fetch; a failed one leaves the defaults and the
     * values activated before.
     */
    private void getcurrentstoreversion() {
        // This catch only covers exceptions thrown while registering the fetch. In that case the
        // grid is built at once from whatever values the config already holds.
        try {
            if (getActivity() != null) {
                mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(getActivity(), new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // Runs whether the task succeeded or failed, since task.isSuccessful() is
                        // not checked.
                        displayVersionMessage();

                    }
                });
            }
        } catch (Exception nffe) {
            displayVersionMessage();
        }

    }

    /**
     * Hides the spinner, copies config values into the static fields, then rebuilds the grid. Keys
     * that are plain constants are read every time. Keys held in string resources, plus the flags
     * and Constant fields, are read only while the fragment is attached. If it is not attached,
     * those fields keep their old values; on a first run, PuthiyaThalamurai_video would stay ""
     * and its tile would carry no address.
     */
    private void displayVersionMessage() {

        // Any exception ends the method silently. Fields after the failing read keep their old
        // values, and the grid is not rebuilt.
        try {
            progressBar.setVisibility(View.GONE);


            Kalaingar1 = mFirebaseRemoteConfig.getString(Kalaingar);
            Velicham1 = mFirebaseRemoteConfig.getString(Velicham);
            Cauverynews1 = mFirebaseRemoteConfig.getString(Cauverynews);
            Captannews1 = mFirebaseRemoteConfig.getString(Captannews);
            Sathiyam1 = mFirebaseRemoteConfig.getString(Sathiyam);
            Lotusnews1 = mFirebaseRemoteConfig.getString(Lotusnews);
            Jayaplus1 = mFirebaseRemoteConfig.getString(Jayaplus);
            Makkalkural1 = mFirebaseRemoteConfig.getString(Makkalkural);
            Malaimurasu1 = mFirebaseRemoteConfig.getString(Malaimurasu);
            New_18_TamilNadu1 = mFirebaseRemoteConfig.getString(New_18_TamilNadu);
            News7Tamil1 = mFirebaseRemoteConfig.getString(News7Tamil);
            Puthiyathalamurai_live1 = mFirebaseRemoteConfig.getString(Puthiyathalamurai_live);
            Polimer_live1 = mFirebaseRemoteConfig.getString(Polimer_live);
            Thanthi_live1 = mFirebaseRemoteConfig.getString(Thanthi_live);
            pothigai1 = mFirebaseRemoteConfig.getString(pothigai);
            Makkal_tv = mFirebaseRemoteConfig.getString(Makkal);
            Mathimugam_tv = mFirebaseRemoteConfig.getString(mathimugam);
            Sun_news = mFirebaseRemoteConfig.getString(sunnews);
            Vendhar = mFirebaseRemoteConfig.getString(vendhar);
            vasanth_TV = mFirebaseRemoteConfig.getString(vasanth);
            Raj_News = mFirebaseRemoteConfig.getString(rajnews);
            NewsJ = mFirebaseRemoteConfig.getString(newsj);
            Win = mFirebaseRemoteConfig.getString(win);
            Tamilan = mFirebaseRemoteConfig.getString(tamilan);
            PT_live = mFirebaseRemoteConfig.getString(pt_live);
            // getBoolean returns false when the key has neither a fetched nor a default value.
            PT_Flag = mFirebaseRemoteConfig.getBoolean(pt_flag);
            Polimer_flag = mFirebaseRemoteConfig.getBoolean(polimer_flag);
            Polimer_video = mFirebaseRemoteConfig.getString(polimer_video);
            SVBC_LIVE = mFirebaseRemoteConfig.getString(svbc);
            Nampikai = mFirebaseRemoteConfig.getString(nampikai);
            SIX_TV = mFirebaseRemoteConfig.getString(six_tv);
            Captain_TV = mFirebaseRemoteConfig.getString(captain_tv);
            if (getActivity() != null) {
                Chriristian = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.Chiristian__stream));
                Hindu = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.Hindu_stream));
                Entertainment = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.Entertainment_stream));
                Music = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.Music_stream));
                Local = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.Local_stream));
                Muslim = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.Muslim_stream));
                AppUpdate = mFirebaseRemoteConfig.getBoolean(getActivity().getString(R.string.Update));
                Package_URL = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.appPack));
                News_fm = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.news));
                Entertainment_fm = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.entertainment));
                Hindu_fm = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.hindu));
                Muslim_fm = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.muslim));
                Chriristian_fm = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.christian));
                PuthiyaThalamurai_video = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.puthiyathamurai_video));
                News7_video = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.news7_video));
                News18_video = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.news18_video));
                NewsJ_video = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.newsj_video));
                Kalaingar_video = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.kalaingar_video));
                Jaya_video = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.jaya_video));
                Makkal_kural_video = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.makkal_kural_video));
                Sathiyam_video = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.sathiyam_video));
                Captain_video = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.captain_video));
                Cauvery_video = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.cauvery_video));
                Polimer = mFirebaseRemoteConfig.getString(getActivity().getString(R.string.polimer));
                Youtube_Embedded = mFirebaseRemoteConfig.getString(youtube_embedded);
                // These writes go into Constant's static fields, so other code reading Constant
                // sees the new values only after this call.
                Constant.LIVE_NEWS = mFirebaseRemoteConfig.getString(getString(R.string.live_news));
                Constant.developer_key = mFirebaseRemoteConfig.getString("key");
                ShortNewsText = mFirebaseRemoteConfig.getString(short_news_text);
                IsShortNewsFlag = mFirebaseRemoteConfig.getBoolean(Is_short_news_Flag);
                Is_Embedded_Flag = mFirebaseRemoteConfig.getBoolean(is_embedded_flag);
                Is_MSite_URL = mFirebaseRemoteConfig.getBoolean(is_msite_url);
                IS_StartApp = mFirebaseRemoteConfig.getBoolean(is_startApp);
                Constant.ALL_LIVE_NEWS_FLAG = mFirebaseRemoteConfig.getBoolean(all_live_news_flag);
            }
            // A new list and adapter are made on each call, so a later fetch replaces the grid
            // with the latest addresses instead of updating the old adapter.
            List<Data> data = fill_with_data();
            // Three columns; for example, 23 tiles give 8 rows with 2 tiles in the last row.
            layoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(layoutManager);
            horizontalAdapter = new HorizontalAdapter(data, getActivity());
            recyclerView.setAdapter(horizontalAdapter);

        } catch (Exception ignore) {

        }

    }

    /**
     * Shows a dialog whose positive button opens the store page for the app id held in
     * Package_URL. Package_URL is set only by displayVersionMessage while the fragment is
     * attached.
     */
    private void setUpdateApp() {
        if (getActivity() != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle("Download New App in Play Store New App Available")
                    .setMessage("New Version Available on PlayStore Please Update")
                    .setPositiveButton("YES! Install New App", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + Package_URL);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // NO_HISTORY keeps the opened store screen out of the back stack.
                            // NEW_DOCUMENT together with MULTIPLE_TASK launches it in a separate
                            // task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + Package_URL)));
                            }


                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();

            alertDialog.show();
            // Buttons can be restyled only after show(), because getButton returns them once the
            // dialog has been created.
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));
        }
    }

    /**
     * Asks the user to remove the package named in the code. It is shown on a tile tap whenever
     * isAppInstalled finds that package and AppUpdate is false.
     */
    private void unInstallApp() {
        if (getActivity() != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle("Uninstall your old App")
                    .setMessage("Please uninstall your old App. Now you are using new updated version of app.")
                    .setPositiveButton("YES! UnInstall Old App", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // ACTION_DELETE with a "package:" address opens the system
                                // uninstall prompt for that package. Any exception, such as no
                                // handler being present, is swallowed and nothing happens.
                                Intent packageUninstallerIntent = new Intent(Intent.ACTION_DELETE);
                                packageUninstallerIntent.setData(Uri.parse("package:com.tamiltv.tamilnews"));
                                startActivity(packageUninstallerIntent);
                            } catch (Exception ignore) {
                            }

                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();

            alertDialog.show();
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));
        }
    }


    /**
     * getApplicationInfo throws NameNotFoundException when the package is not visible on the
     * device, so the result is false. Flags 0 request no extra info because only success matters.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Declared as an inner class, not a static one, so its click handler can call the fragment's
     * stopNotification, dialogs, getActivity and startActivity. It holds the list passed in by
     * reference.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
        List<Data> horizontalList;
        Context context;

        HorizontalAdapter(List<Data> horizontalList, Context context) {
            this.horizontalList = horizontalList;
            this.context = context;
        }

        /**
         * Holds the image and label from one vertical_menu item, so binding does not repeat
         * findViewById.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView txtview;

            MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageview);
                txtview = view.findViewById(R.id.txtview);

            }
        }


        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_menu, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.imageView.setImageResource(horizontalList.get(position).imageId);
            holder.txtview.setText(horizontalList.get(position).txt);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopNotification();
                    // The checks run in order, so while AppUpdate is true the uninstall prompt and
                    // the player are never reached. For example, with AppUpdate false and the
                    // other package installed, every tap shows only the uninstall dialog.
                    if (AppUpdate) {
                        setUpdateApp();
                    } else if (getActivity() != null ? isAppInstalled(getActivity(), "com.tamiltv.tamilnews") : false){
                        unInstallApp();
                    }else{
                        // Both Constant.position and the "position" extra hold the tile's index in
                        // fill_with_data order, for example 1 for the second tile.
                        Constant.position = position;
                        Log.e("youtube", String.valueOf(Constant.stopyoutube));
                        Intent intent = new Intent(getActivity(), LiveYoutube.class);
                        intent.putExtra("position", position);
                        intent.putExtra("title", horizontalList.get(position).txt);
                        intent.putExtra("video", horizontalList.get(position).video);
                        // The youtube value is always "" for these tiles, because fill_with_data
                        // passes "" for every Data.
                        intent.putExtra("youtubeEmbed", horizontalList.get(position).youtube);
                        startActivity(intent);
                        if (getActivity() != null) {
                            // overridePendingTransition must follow startActivity, so the slide
                            // animations apply to this launch.
                            getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_up_hold);
                        }

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Each time RecyclerView asks for the count, it also writes the list size into
            // Constant.LiveArray (23 for the list from fill_with_data).
            Constant.LiveArray = horizontalList.size();
            return horizontalList.size();
        }
    }


    /**
     * Plain, mutable holder for one tile: drawable id, label, stream address and embed value. The
     * adapter reads its fields directly.
     */
    public static class Data {
        public int imageId;
        public String txt, video, youtube;

        Data(int imageId, String txt, String video, String youtube) {
            this.imageId = imageId;
            this.txt = txt;
            this.video = video;
            this.youtube = youtube;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the first visible report changes isFragmentLoaded; later calls, whether visible or
        // hidden, leave it true.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isFragmentLoaded) {
                isFragmentLoaded = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
