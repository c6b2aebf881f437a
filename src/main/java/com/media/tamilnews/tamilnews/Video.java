/*
 * Shows a fixed grid of news video channels and opens the chosen channel's video page in an in-app
 * web view. onCreate logs an analytics event, builds the channel list with fill_with_data and
 * hands it to HorizontalAdapter, which binds one tile per entry. A tap on a tile goes through a
 * chain of checks. First comes the Live.AppUpdate update prompt, then whether a second package is
 * installed (which triggers unInstallApp), then network connectivity. Only after all three does it
 * store the choice in Constant and start VideoWebviewActivity. Every tap first calls pausePlayer
 * on the shared AudioPlayerManager.
 */
package com.media.tamilnews.tamilnews;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class Video extends AppCompatActivity {

    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    HorizontalAdapter horizontalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recent_videos);
        System.gc();
        // Turns off StrictMode's checks for the calling (main) thread, so disk or network work
        // done there is not flagged. The policy stays in effect after this screen finishes.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                .build();
        StrictMode.setThreadPolicy(policy);
        // Logs one fixed "RecentVideosHome" event with item id "99" on every creation of this
        // screen, including re-creation after rotation.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "99");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "RecentVideosHome");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "RecentVideosHome");
        params.putString(FirebaseAnalytics.Param.VALUE, "RecentVideosHome");
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "RecentVideosHome");
        firebaseAnalytics.logEvent("RecentVideosHome", params);

        findViewById(R.id.recent_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list must exist before the adapter is built, because the adapter keeps this list and
        // reads it on every bind.
        List<Data> data = fill_with_data();
        recyclerView = findViewById(R.id.recent_recycler_view);
        // Three columns, so the 20 entries from fill_with_data fill six full rows plus a seventh
        // row holding two tiles.
        layoutManager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(layoutManager);
        horizontalAdapter = new HorizontalAdapter(data, this);
        recyclerView.setAdapter(horizontalAdapter);
    }

    /**
     * Builds a new list on each call, in display order. Each entry pairs a drawable, a label and a
     * mobile YouTube channel videos URL. The list index is the adapter position later saved in
     * Constant.position.
     */
    public List<Data> fill_with_data() {
        List<Data> data = new ArrayList<>();
        data.add(new Data(R.drawable.thanthi_tv,"Thanthi TV","https://m.youtube.com/c/ThanthitvNews/videos"));
        data.add(new Data(R.drawable.polimer_tv,"Polimer News","https://m.youtube.com/c/PolimerNews/videos"));
        data.add(new Data(R.drawable.puthiya_thalaimurai_tv,"Puthiya Thalaimurai TV","https://m.youtube.com/c/PuthiyaThalaimuraiTV/videos"));
        data.add(new Data(R.drawable.news7_tamil_tv,"News7 Tamil","https://m.youtube.com/c/News7TamilPRIME/videos"));
        data.add(new Data(R.drawable.news18_tamil_tv,"News18 TamilNadu","https://m.youtube.com/c/News18Tamilnadu/videos"));
        data.add(new Data(R.drawable.raj_news,"Raj News","https://m.youtube.com/c/RajNewsTamil/videos"));
        data.add(new Data(R.drawable.kalaingar_seidhigal_tv,"Kalaignar News","https://m.youtube.com/c/KalaignarTVNews/videos"));
        data.add(new Data(R.drawable.jaya_plus_tv,"Jaya Plus","https://m.youtube.com/c/JayaPlusNews/videos"));
        data.add(new Data(R.drawable.newsj,"NewsJ","https://m.youtube.com/c/NewsJ/videos"));
        data.add(new Data(R.drawable.dhinamalar,"Dinamalar","https://m.youtube.com/c/Dinamalardaily/videos"));
        data.add(new Data(R.drawable.maalaimurasu_tv,"Malaimurasu Tv","https://m.youtube.com/c/MalaimurasuTv24X7/videos"));
        data.add(new Data(R.drawable.madhimugam,"Mathimugam Tv","https://m.youtube.com/c/MadhimugamTV/videos"));
        data.add(new Data(R.drawable.nakkheeran,"Nakkheeran","https://m.youtube.com/c/nakkheeranwebtv/videos"));
        data.add(new Data(R.drawable.vikatan,"Vikatan","https://m.youtube.com/c/vikatanwebtv/videos"));
        data.add(new Data(R.drawable.newsglitz,"Newsglitz","https://m.youtube.com/c/NewsGlitz/videos"));
        data.add(new Data(R.drawable.makkakural_tv,"Makkal Kural News","https://m.youtube.com/c/MakkalKuralwebTV/videos"));
        data.add(new Data(R.drawable.lotus_news_tv,"Lotus News","https://m.youtube.com/c/lotusnews24x7/videos"));
        data.add(new Data(R.drawable.sathya_tv,"Sathiyam News","https://m.youtube.com/c/SathiyamTV/videos"));
        data.add(new Data(R.drawable.captain_news,"Captain News","https://m.youtube.com/c/CaptainNews/videos"));
        data.add(new Data(R.drawable.velicham_tv,"Velicham Tv","https://m.youtube.com/c/VelichamTvofficial/videos"));
        return data;
    }


    /**
     * Holds one grid entry. stream is the page URL passed to the web view, not a media stream.
     */
    public class Data {
        public int imageId;
        public String txt;
        public String stream;

        Data(int imageId, String txt, String stream) {
            this.imageId = imageId;
            this.txt = txt;
            this.stream = stream;
        }
    }

    /**
     * Binds Data entries to vertical_menu tiles. It is an inner class, so its click handlers can
     * call Video's methods and start activities directly.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
        List<Data> horizontalList;
        Context context;

        HorizontalAdapter(List<Data> horizontalList, Context context) {
            this.horizontalList = horizontalList;
            this.context = context;
        }

        @Override
        public HorizontalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself; passing
            // parent still lets the layout params from the XML apply.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vertical_menu, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.imageView.setImageResource(horizontalList.get(position).imageId);
            holder.txtview.setText(horizontalList.get(position).txt);
            // The listener is replaced on every bind. It captures the bound position, so a
            // recycled view always opens the entry it currently shows.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pausing happens before any branch, so audio stops even when the tap ends in
                    // a dialog or a no-connection toast.
                    stopNotification();
                    // When the Live.AppUpdate flag is set, the tap shows only the update dialog
                    // and the channel is not opened.
                    if (Live.AppUpdate) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Video.this)
                                .setTitle("Download New App in Play Store New App Available")
                                .setMessage("New Version Available on PlayStore Please Update")
                                .setPositiveButton("YES! Install New App", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + Live.Package_URL);
                                        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                        // These flags open the store page as a separate document
                                        // task that is not kept in history, rather than stacking
                                        // it on this app's back stack.
                                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(goToMarket);
                                        } catch (ActivityNotFoundException e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id=" + Live.Package_URL)));
                                        }
                                    }
                                })
                                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog dialog = alertDialogBuilder.create();
                        dialog.show();
                        // The buttons exist only after show(), so recolouring them earlier would
                        // find no button.
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));
                    } else {
                        // If the other package is installed, the tap only offers to uninstall it,
                        // and the channel does not open until that package is gone.
                        if (isAppInstalled(Video.this, "com.tamiltv.tamilnews")) {
                            unInstallApp();
                        }
                        else{
                            // The chosen URL and index go into shared static Constant fields
                            // before the connectivity check, so they are updated even when the
                            // screen then shows the no-connection toast.
                            Constant.Channel_id = horizontalList.get(position).stream;
                            Log.e("youtube",String.valueOf(Constant.Channel_id));
                            Constant.position = position;
                            // getActiveNetworkInfo returns null when there is no active network;
                            // the null checks turn both a missing service and no network into the
                            // toast branch.
                            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                            NetworkInfo info = null;

                            if (connectivityManager != null) {
                                info = connectivityManager.getActiveNetworkInfo();
                            }
                            if (info != null && info.isConnected()) {

                                Constant.Channelname = horizontalList.get(position).txt;
                                AudioPlayerManager.getSharedInstance(Video.this).pausePlayer();
                                Intent intent = new Intent(Video.this, VideoWebviewActivity.class);
                                // VideoWebviewActivity reads this "video" extra as the URL to
                                // load.
                                intent.putExtra("video", horizontalList.get(position).stream);
                                startActivity(intent);
                            } else {
                                Toast.makeText(Video.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView txtview;

            MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageview);
                txtview = view.findViewById(R.id.txtview);
            }
        }
    }

    /**
     * Offers to remove the package checked in the tile handler. The system uninstall screen does
     * the removal, and a failure to launch it is swallowed, so the dialog simply closes.
     */
    private void unInstallApp() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Video.this)
                .setTitle("Uninstall your old App")
                .setMessage("Please uninstall your old App. Now you are using new updated version of app.")
                .setPositiveButton("YES! UnInstall Old App", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // ACTION_DELETE with a "package:" URI asks the system package
                            // installer to show its uninstall confirmation for that package.
                            Intent intent = new Intent(Intent.ACTION_DELETE);
                            intent.setData(Uri.parse("package:com.tamiltv.tamilnews"));
                            startActivity(intent);
                        } catch (Exception ignored) {

                        }
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));
    }
    /**
     * getApplicationInfo throws NameNotFoundException when no package with that name is visible to
     * this app, so the exception path means "not installed".
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Calls pausePlayer on the shared AudioPlayerManager instance obtained with this activity as
     * context.
     */
    public void stopNotification(){
        AudioPlayerManager.getSharedInstance(this).pausePlayer();
    }

}
