/*
 * Plays an HLS stream full screen and lets the user pick another from a three-column grid built
 * from the shared Constant.Music list. onCreate reads the "video", "image" and "title" extras into
 * the current-item fields and sets the bookmark icons from the database count for that title. It
 * then starts playback through loadexoplayer and fills the grid. A grid tap calls loadexoplayer
 * again and replaces the current-item fields, which the bookmark handlers read. Lifecycle
 * callbacks press the player's own play and pause controls, and orientation changes resize the
 * player container and hide or show the grid.
 */
package com.media.tamilnews.tamilnews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.snackbar.Snackbar;

public class MusicExoplayer extends Activity {
    private SimpleExoPlayer player;
    ProgressBar progressBar;
    private ImageView exoresume;
    private ImageView exopause;
    private RelativeLayout player_cntin;
    /**
     * Taken from the player container on each loadexoplayer call and put back on a switch to
     * portrait. A call made in landscape therefore saves the landscape params.
     */
    private ViewGroup.LayoutParams originalContainerLayoutParams;
    private ImageView fullscreen_img;
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    ProgressDialog progress;
    private TextView video_title;
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * The last HLS source built by loadexoplayer; the error listener prepares the player with it
     * again.
     */
    private MediaSource videoSource;
    private ImageView bookmark;
    private DatabaseAdapter databaseAdapter;
    private ImageView unBookmark;
    private RelativeLayout linearLayout;
    /**
     * The current item's stream, image and title. Grid taps replace them, the bookmark handlers
     * read them, and the title is the key for the favourite lookup and delete.
     */
    private String stream,imageURL,title_fm;

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }


    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getTitle_fm() {
        return title_fm;
    }

    public void setTitle_fm(String title_fm) {
        this.title_fm = title_fm;
    }

    /**
     * called when the activity is first created.
     */
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_tv);
        progressBar = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.recycler_view);
        overridePendingTransition(R.anim.right, R.anim.right_leave);
        video_title=findViewById(R.id.video_title);
        linearLayout = findViewById(R.id.time_liner);
        System.gc();
        // Each extra becomes an empty string when missing or empty, so these fields start
        // non-null.
        String stream = !TextUtils.isEmpty(getIntent().getStringExtra("video")) ? getIntent().getStringExtra("video") : "";
        setStream(stream);
        String imageURl = !TextUtils.isEmpty(getIntent().getStringExtra("image")) ? getIntent().getStringExtra("image") : "";
        setImageURL(imageURl);
        String title_fm_cntn = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title"):"";
        setTitle_fm(title_fm_cntn);
        bookmark=findViewById(R.id.bookmark);
        unBookmark=findViewById(R.id.unbookmark);
        video_title.setText(getTitle_fm());
        databaseAdapter=new DatabaseAdapter(this);


        // Swaps to the unbookmark icon before opening the database and storing image, stream and
        // title. Exceptions are dropped, so if the write fails the icons still change but no
        // snackbar appears.
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookmark.setVisibility(View.GONE);
                unBookmark.setVisibility(View.VISIBLE);

                try {
                    if (databaseAdapter != null) {

                        databaseAdapter.open();
                        DatabaseAdapter.insert_video(getImageURL(), getStream(), getTitle_fm());
                        setSnackbar("Added to favourite");
                    }
                } catch (Exception ex) {

                }
            }
        });

        // Deletes rows matching the current title. The snackbar call is outside the try, so it
        // shows even when the delete throws.
        unBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unBookmark.setVisibility(View.GONE);
                bookmark.setVisibility(View.VISIBLE);

                try {
                    databaseAdapter.open();
                    databaseAdapter.deleteVideo(getTitle_fm());
                } catch (Exception ex) {
                }
                setSnackbar("Removed from favourite");
            }
        });
        // A count of 0 for the title means it is not saved, so the add icon shows; any other count
        // shows the remove icon.
        try {
            databaseAdapter.open();
            int chk_count = databaseAdapter.fav_total_check_video(getTitle_fm());
            if (chk_count == 0) {
                bookmark.setVisibility(View.VISIBLE);
                unBookmark.setVisibility(View.GONE);
            } else {
                unBookmark.setVisibility(View.VISIBLE);
                bookmark.setVisibility(View.GONE);

            }
        } catch (Exception ex) {

        }

        // Permits every operation, disk and network included, on this thread without StrictMode
        // flagging it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
        // Takes the raw extra, not the defaulted field. Without a "video" extra loadexoplayer
        // never runs, so the control views and the container stay null.
        if (getIntent().getStringExtra("video") != null) {
            loadexoplayer(getIntent().getStringExtra("video"));
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Three columns, scrolling vertically.
        layoutManager= new GridLayoutManager(getApplicationContext(),3,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new Music();
        recyclerView.setAdapter(adapter);
         try {
             // Scrolls to the entry whose name equals the title extra. Every match scrolls, so
             // with matches at 2 and 7 the grid ends at 7. Exceptions from the list or the
             // database are dropped.
             if (Constant.Music.size()>0) {

                 for (int i = 0; i < Constant.Music.size(); i++) {
                     String name=Constant.Music.get(i).get("name");
                     String title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title"):"";
                     if (title.equals(name)){

                         if (recyclerView.getLayoutManager() != null)
                             recyclerView.getLayoutManager().scrollToPosition(i);

                         databaseAdapter.open();


                     }
                 }

             }

         }catch (Exception e){


         }



    }






    /**
     * Stops and releases any existing player before building a new one, so only the latest is
     * kept. It also looks up the control views and saves the container params. Any exception, such
     * as a missing view, ends the method and is logged under a fixed tag.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void loadexoplayer(String stream) {
        try {
            if (player != null) {
                player.stop();
                player.release();
            }
            exopause = findViewById(R.id.exo_pause);
            exoresume = findViewById(R.id.exo_play);
            player_cntin = findViewById(R.id.player_cntin);
            originalContainerLayoutParams = player_cntin.getLayoutParams();
            fullscreen_img = findViewById(R.id.exo_fullscreen_icon);
            exopause = findViewById(R.id.exo_pause);
            exoresume = findViewById(R.id.exo_play);
            FrameLayout fullScreenButton = findViewById(R.id.exo_fullscreen_button);
            ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            player = new SimpleExoPlayer.Builder(this)
                    .setTrackSelector(new DefaultTrackSelector(videoTrackSelectionFactory)).build();

            PlayerView mExoPlayerView = findViewById(R.id.player_view);
            player.addListener(new Player.EventListener() {

                // On a playback error it prepares the same source again and resumes; an error that
                // keeps coming back repeats this each time.
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    player.prepare(videoSource);
                    player.setPlayWhenReady(true);
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Buffering shows the spinner and ready hides it; idle and ended leave it as
                    // it is.
                    switch (playbackState) {
                        case Player.STATE_BUFFERING:
                            progressBar.setVisibility(View.VISIBLE);
                            break;
                        case Player.STATE_READY:
                            progressBar.setVisibility(View.GONE);
                            break;
                    }
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                }

                @Override
                public void onSeekProcessed() {
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                }
            });

            // Flips orientation from the current one and sets the matching icon. When a stream is
            // given, this listener is replaced below by one that only flips orientation, and
            // onConfigurationChanged then sets the icon.
            fullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int orientation = getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        fullscreen_img.setImageResource(R.drawable.ic_fullscreen_skrink);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        fullscreen_img.setImageResource(R.drawable.ic_fullscreen_expand);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }}
            });

            // playWhenReady makes playback start as soon as enough is buffered after prepare.
            player.stop();
            player.setPlayWhenReady(true);//run file/link when ready to play.
            mExoPlayerView.requestFocus();//focus player
            mExoPlayerView.setPlayer(player);//attach player to playerview
            if (stream != null) {
                Uri Medialink = Uri.parse(stream);
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "exoplayer2example"), bandwidthMeter);

                // Chunkless preparation lets the player start from the formats listed in the HLS
                // playlist, without first downloading media segments.
                videoSource = new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(Medialink);

                player.prepare(videoSource);
                player.setPlayWhenReady(true);
                fullScreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int orientation = getResources().getConfiguration().orientation;
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Log.e("error", "error");
        }

    }

    @Override
    public void onResume() {
        // The play control is null until loadexoplayer has run, so nothing is pressed before then.
        if (exoresume != null) {
            exoresume.callOnClick();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        // Presses the pause control, if loadexoplayer has set it, before the activity pauses.
        if (exopause != null) {
            exopause.callOnClick();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // player is null when no stream was ever loaded.
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In landscape the container first gets MATCH_PARENT params from Utill, then params sized
        // to the display and pinned to the parent's top, right and bottom. The grid is also
        // hidden. In portrait the saved params come back and the grid shows. Any other orientation
        // changes nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // change contents layout params for landscape mode
            player_cntin.setLayoutParams(Utill.getLayoutParamsBasedOnParent(
                    player_cntin,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Display dsp = getWindowManager().getDefaultDisplay();
            int width_offline_cntn = dsp.getWidth();
            int height_offline_cntn = dsp.getHeight();

            RelativeLayout.LayoutParams playerContainerParams = new RelativeLayout.LayoutParams(width_offline_cntn,
                    height_offline_cntn
            );
            playerContainerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            playerContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            playerContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            playerContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fullscreen_img.setImageResource(R.drawable.ic_fullscreen_skrink);
            player_cntin.setLayoutParams(playerContainerParams);
            recyclerView.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        /* use restored parameters */
            recyclerView.setVisibility(View.VISIBLE);
            fullscreen_img.setImageResource(R.drawable.ic_fullscreen_expand);
            player_cntin.setLayoutParams((originalContainerLayoutParams));
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {

        // Asks the shared AudioPlayerManager to resume, resets Music_stop_ad to 0 only when it is
        // 1, then finishes with the slide-down animation.
        AudioPlayerManager.getSharedInstance(this).resumePlayer();
        if (Constant.Music_stop_ad==1) {
            Constant.Music_stop_ad=0;
        }
        finish();
        overridePendingTransition(R.anim.slide_down_hold, R.anim.slide_down);
    }

    /**
     * Long snackbar on the time_liner layout, with yellow text and a white action colour.
     */
    private void setSnackbar(String messageToUser) {

        Snackbar snackbar = Snackbar
                .make(linearLayout, messageToUser, Snackbar.LENGTH_LONG);

        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Grid adapter over Constant.Music, where each entry is a map read by the keys "image", "name"
     * and "video". getItemCount reads the list size on every call, so the grid follows the shared
     * list.
     */
    class Music extends RecyclerView.Adapter<Music.ViewHolder> {
        public Music() {
        }

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.music_tv_item, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

                // Glide shows the placeholder until the entry's image has loaded.
                Glide.with(getApplicationContext())
                        .load(Constant.Music.get(position).get("image"))
                        .placeholder(R.drawable.newslogo_waterfall_img)
                        .into(holder.imageView);
                holder.textView.setText(Constant.Music.get(position).get("name"));
                // A tap plays the entry chosen by the position captured at bind time and makes it
                // the current item. It then reads that title's favourite count again so the icons
                // match the new title.
                holder.imageView.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        loadexoplayer(Constant.Music.get(position).get("video"));
                        setStream(Constant.Music.get(position).get("video"));
                        setImageURL(Constant.Music.get(position).get("image"));
                        setTitle_fm(Constant.Music.get(position).get("name"));
                        video_title.setText(Constant.Music.get(position).get("name"));
                        try{

                            databaseAdapter.open();
                            int chk_count=databaseAdapter.fav_total_check_video(Constant.Music.get(position).get("name"));
                            if (chk_count==0){

                                bookmark.setVisibility(View.VISIBLE);
                                unBookmark.setVisibility(View.GONE);
                            }else {
                                unBookmark.setVisibility(View.VISIBLE);
                                bookmark.setVisibility(View.GONE);
                            }
                        }catch (Exception e){


                        }

                    }

                });



        }

        @Override
        public int getItemCount() {
            return Constant.Music.size();
        }

        /**
         * Holds one cell's thumbnail and name views, found once when the view is inflated.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView textView;

            private ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageview);
                textView = itemView.findViewById(R.id.txtview);
            }
        }
    }


}
