/*
 * Plays live news channels inside one screen, switching among three players: an HLS stream in an
 * ExoPlayer view, a YouTube video id in a YouTubePlayerView, and an embed page in a WebView. A URL
 * containing "m3u8" always goes to ExoPlayer, and any other value is treated as a YouTube id and
 * passed to the YouTube player, both from the launching intent and from taps on the channel list
 * below the player. Each switch stops or releases the other players and hides their views first.
 * State is shared through static fields in Constant: Stream_url (what is playing), position and
 * LiveArray (list scrolling) and Youtube_Embedded (parsed in onCreate). When a YouTube video
 * starts or fails and its title matches a Youtube_Embedded entry, the screen hands off to that
 * entry's "mobile" link and closes.
 */
package com.media.tamilnews.tamilnews;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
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
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends YouTubeBaseActivity so that the YouTubePlayerView in the layout can be initialized. The
 * same activity also hosts ExoPlayer and WebView playback.
 */
@SuppressWarnings("FieldCanBeLocal")
public class LiveYoutube extends YouTubeBaseActivity {

    ProgressBar progressBar;
    private RelativeLayout player_cntin;
    /**
     * Captured in onCreate before any fullscreen change, so switching back to portrait can restore
     * the container's inflated size.
     */
    private ViewGroup.LayoutParams originalContainerLayoutParams;
    FrameLayout fullscreen_btn;
    private ImageView fullscreen_img;
    private YouTubePlayerView youTubePlayerView;
    private YouTubePlayer youTubePlayer;
    RecyclerView recyclerView;
    private PlayerView simpleExoPlayerView;
    private SimpleExoPlayer player;
    private ImageView exopause, exoresume;
    private TextView channel_name;
    /**
     * Title of the current channel, set from the "title" extra or from the tapped row. Both
     * YouTube listener callbacks call equalsIgnoreCase on it, so it must be non-null by the time a
     * YouTube video starts or fails.
     */
    private String ExoplayerTitle;
    private TextView view_source;
    /**
     * Last HLS source that was prepared, kept so the player's error callback can prepare the same
     * stream again.
     */
    private MediaSource videoSource;
    private WebView webView;
    private int isSharedPreferencesYoutube = 0;
    private OrientationEventListener sensorOnUpright;
    /**
     * Link opened in a custom tab when the WebView reports a load error. Rows from fill_with_data
     * set it to "", and news ignores empty links.
     */
    private String youtubeEmbedURL;
    private StartAppAd startAppAd;
    HorizontalAdapter horizontalAdapter;
    RecyclerView.LayoutManager layoutManager;
    private boolean isYoutubeError = false;
    /**
     * Last HLS URL passed to loadexoplayer, opened by m3u8ViewSource.
     */
    private String viewSoruceURL;

    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity);

        progressBar = findViewById(R.id.progress);
        player_cntin = findViewById(R.id.player_cntin);
        fullscreen_img = findViewById(R.id.exo_fullscreen_icon);
        simpleExoPlayerView = findViewById(R.id.player_view);
        youTubePlayerView = findViewById(R.id.youtube_view);
        exopause = findViewById(R.id.exo_pause);
        exoresume = findViewById(R.id.exo_play);
        // Read here, before the first configuration change replaces them with fullscreen params.
        originalContainerLayoutParams = player_cntin.getLayoutParams();
        exopause = findViewById(R.id.exo_pause);
        exoresume = findViewById(R.id.exo_play);
        channel_name = findViewById(R.id.channel_name);
        view_source = findViewById(R.id.view_soruce);
        fullscreen_btn = findViewById(R.id.exo_fullscreen_button);
        webView = findViewById(R.id.web_view);
        // Must run before any YouTube callback fires, since onVideoStarted and onError search the
        // list this fills.
        embeddedYoutube();

        // Hands rotation back to the sensor once the device itself is held upright, so a device
        // still held in landscape is not turned straight back.
        sensorOnUpright = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int degrees) {
                // Sensor readings within 45 degrees of 0 count as upright portrait; for example,
                // 30 or 340 qualifies, while 90 (landscape) does not. ORIENTATION_UNKNOWN arrives
                // when the device lies flat.
                if (degrees != ORIENTATION_UNKNOWN && (degrees < 45 || degrees > 315)) {
                    // Disabling first makes this a one-shot check. The fullscreen button
                    // re-enables it each time it forces portrait.
                    disable();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        };
        fullscreen_btn.setOnClickListener(view -> {
            if (fullscreen_img != null) {
                // In portrait the button forces landscape, and onConfigurationChanged then
                // enlarges the container. In landscape it restores the saved params at once,
                // forces portrait and arms sensorOnUpright, so the sensor only takes over again
                // once the device is held upright.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_skrink);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    player_cntin.setLayoutParams(originalContainerLayoutParams);
                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_expand);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    sensorOnUpright.enable();
                }
            }
        });


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Shows the "title" extra, or an empty label when the intent has none.
        channel_name.setText((getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("title"))) ? getIntent().getStringExtra("title") : "");

        // The ad object is created only when Live.IS_StartApp is set. Every later ad call checks
        // startAppAd for null, so ads stay off otherwise.
        if (Live.IS_StartApp) {
            StartAppAd.disableSplash();
            startAppAd = new StartAppAd(this);
        }

        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "LiveYoutube");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LiveYoutube");
        params.putString(FirebaseAnalytics.Param.VALUE, "LiveYoutube");
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "LiveYoutube");
        mFirebaseAnalytics.logEvent("LiveYoutube", params);
        System.gc();

        // Replaces the thread policy with one that permits everything, so StrictMode flags no disk
        // or network work done on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Tints the indeterminate spinner with the app's progress colour.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);

        //horizontal recycler view data
        List<Data> data = fill_with_data();
        recyclerView = findViewById(R.id.recycler_view);
        // One span with the default vertical orientation, so channels are listed one per row.
        layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        horizontalAdapter = new HorizontalAdapter(data, getApplicationContext());


        recyclerView.setAdapter(horizontalAdapter);
        // Constant.LiveArray is the list size written by getItemCount. When the saved position
        // equals it, the list scrolls to the top; otherwise it scrolls one row past the saved
        // channel, for example position 4 scrolls to row 5.
        if (Constant.LiveArray == Constant.position) {
            if (recyclerView.getLayoutManager() != null)
                recyclerView.getLayoutManager().scrollToPosition(0);
        } else {
            if (recyclerView.getLayoutManager() != null)
                recyclerView.getLayoutManager().scrollToPosition(Constant.position + 1);
        }


        if (getIntent() != null) {
            String testString = getIntent().getStringExtra("video");
            // A launch without a "video" extra throws NullPointerException here.
            Objects.requireNonNull(testString);

            // HLS streams return early, so the title and embed URL below are set only on the
            // YouTube path; loadexoplayer sets Stream_url.
            if (testString.contains("m3u8")) {
                // m3u8 stream
                loadexoplayer(getIntent().getStringExtra("video"));
                return;
            }
        }
        // YouTube video
        ExoplayerTitle = getIntent().getStringExtra("title");
        youtubeEmbedURL = getIntent().getStringExtra("youtubeEmbed");
        isYoutubeError = true;
        Constant.Stream_url = getIntent().getStringExtra("video");
        youTubePlayer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The MATCH_PARENT params are replaced a few lines later by RelativeLayout params sized to
        // the full display width and height, and the later ones are what the container keeps. The
        // channel list is hidden so the player fills the screen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player_cntin != null) {
                player_cntin.setLayoutParams(Utill.getLayoutParamsBasedOnParent(player_cntin, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Display display = getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                if (fullscreen_img != null) {
                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_skrink);
                }
                player_cntin.setLayoutParams(layoutParams);
                recyclerView.setVisibility(View.GONE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setVisibility(View.VISIBLE);
            if (player_cntin != null) {
                if (fullscreen_img != null) {
                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_expand);
                    player_cntin.setLayoutParams(originalContainerLayoutParams);
                }
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Checks only whether the com.android.chrome package is present; the context is used just for
     * its package manager.
     */
    private boolean isAppInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.android.chrome", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public void loadexoplayer(String url) {
        // View source opens the stream that plays.
        Constant.Stream_url = url;
        viewSoruceURL = url;
        // The YouTube player and WebView are released or hidden first, so only one player is
        // active.
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        youTubePlayerView.removeAllViews();
        youTubePlayerView.setVisibility(View.GONE);
        onStop();

        try {
            // Any earlier ExoPlayer is stopped and released before a new one is built, so repeated
            // channel taps do not leave several players decoding.
            if (player != null) {
                player.stop();
                player.release();
            }

            // Adaptive selection lets the player switch between the HLS variants as bandwidth
            // changes.
            ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
            simpleExoPlayerView.setVisibility(View.VISIBLE);

            player.addListener(new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                }

                // Only buffering and ready states affect the UI: the spinner shows while buffering
                // and hides once playback is ready.
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    switch (playbackState) {
                        case ExoPlayer.STATE_BUFFERING:
                            progressBar.setVisibility(View.VISIBLE);
                            break;
                        case ExoPlayer.STATE_ENDED:
                            break;
                        case ExoPlayer.STATE_IDLE:
                            break;
                        case ExoPlayer.STATE_READY:
                            progressBar.setVisibility(View.GONE);
                            break;
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // Retry the same stream
                    player.prepare(videoSource);
                    player.setPlayWhenReady(true);
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                }

                @Override
                public void onSeekProcessed() {
                }
            });
            player.stop();
            player.setPlayWhenReady(true);
            simpleExoPlayerView.requestFocus();
            simpleExoPlayerView.setPlayer(player);
            // Stream_url was assigned from url at the top, so this branch is skipped only when url
            // itself is null.
            if (Constant.Stream_url != null) {
                Uri uri = Uri.parse(url);
                DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
                DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "exoplayer2example"), bandwidthMeterA);
                // Chunkless preparation lets the HLS source become ready from the playlist alone
                // when the playlist declares its codecs, instead of downloading media segments
                // first.
                MediaSource videoSource = new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(uri);

                // Stored after creation so that onPlayerError retries this exact source.
                this.videoSource = videoSource;
                player.prepare(videoSource);
                player.setPlayWhenReady(true);
            }
        } catch (Exception e) {
            Log.e("error", "error");
        }
    }

    /**
     * One channel row: a drawable id, a display label, and video, which holds an HLS URL when it
     * contains "m3u8" and otherwise a YouTube video id. The youtube field holds an embed link.
     */
    public static class Data {
        public int imageId;
        public String txt;
        public String video;
        public String youtube;

        Data(int imageId, String txt, String video, String youtube) {
            this.imageId = imageId;
            this.txt = txt;
            this.video = video;
            this.youtube = youtube;
        }
    }

    /**
     * Builds the channel list in a fixed order of 23 rows, all with an empty embed link.
     * Constant.position indexes into this order, so reordering rows changes which channel a saved
     * position points to.
     */
    public List<Data> fill_with_data() {

        List<Data> data = new ArrayList<>();

        data.add(new Data(R.drawable.polimer_tv, "Polimer News", Live.Polimer_video, ""));

        data.add(new Data(R.drawable.puthiya_thalaimurai_tv, "Puthiya Thalaimurai TV", Live.PuthiyaThalamurai_video, ""));

        data.add(new Data(R.drawable.thanthi_tv, "Thanthi TV", Live.Thanthi_live1, ""));

        data.add(new Data(R.drawable.news7_tamil_tv, "News7 Tamil", Live.News7_video, ""));

        data.add(new Data(R.drawable.news18_tamil_tv, "News18 TamilNadu", Live.News18_video, ""));

        data.add(new Data(R.drawable.raj_news, "Raj News", Live.Raj_News, ""));

        data.add(new Data(R.drawable.newsj, "NewsJ", Live.NewsJ_video, ""));

        data.add(new Data(R.drawable.kalaingar_seidhigal_tv, "Kalaignar News", Live.Kalaingar_video, ""));

        data.add(new Data(R.drawable.jaya_plus_tv, "Jaya Plus", Live.Jaya_video, ""));

        data.add(new Data(R.drawable.maalaimurasu_tv, "Malaimurasu Tv", Live.Malaimurasu1, ""));

        data.add(new Data(R.drawable.makkal_tv, "Makkal Tv", Live.Makkal_tv, ""));

        data.add(new Data(R.drawable.tamilan_tv, "Tamilan Tv", Live.Tamilan, ""));

        data.add(new Data(R.drawable.vasanth_tv, "Vasanth TV", Live.vasanth_TV, ""));

        data.add(new Data(R.drawable.vendhar_tv, "Vendhar TV", Live.Vendhar, ""));

        data.add(new Data(R.drawable.lotus_news_tv, "Lotus News", Live.Lotusnews1, ""));

        data.add(new Data(R.drawable.sathya_tv, "Sathiyam News", Live.Sathiyam_video, ""));

        data.add(new Data(R.drawable.captain_news, "Captain News", Live.Captain_video, ""));

        data.add(new Data(R.drawable.velicham_tv, "Velicham Tv", Live.Velicham1, ""));

        data.add(new Data(R.drawable.dd_podhigai_tv, "Pothigai", Live.pothigai1, ""));

        data.add(new Data(R.drawable.six_tv, "Tunes 6", Live.SIX_TV, ""));

        data.add(new Data(R.drawable.svbc, "SVBC", Live.SVBC_LIVE, ""));

        data.add(new Data(R.drawable.nampikai, "Nambikkai", Live.Nampikai, ""));

        data.add(new Data(R.drawable.captain_tv, "Captain TV", Live.Captain_TV, ""));


        return data;
    }

    @Override
    public void onResume() {
        // Resumes ExoPlayer by programmatically clicking its play control, which is inert when no
        // player is attached.
        if (this.exoresume != null) {
            exoresume.callOnClick();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (youTubePlayerView != null) {
            youTubePlayerView.removeAllViews();
        }
        if (this.player != null) {
            this.player.release();
        }
        // Disabled here because the fullscreen button may have left the listener enabled.
        sensorOnUpright.disable();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The shared AudioPlayerManager is asked to resume when this screen is left.
        AudioPlayerManager.getSharedInstance(this).resumePlayer();
        if (startAppAd != null)
            startAppAd.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    if (Constant.stop_ad == 1) {
                        Constant.stop_ad = 0;
                        startAppAd.onBackPressed();
                    }
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                }
            });
        overridePendingTransition(R.anim.slide_down_hold, R.anim.slide_down);
        finish();
    }

    @Override
    public void onPause() {
        // Pauses ExoPlayer through its pause control.
        if (this.exopause != null) {
            exopause.callOnClick();
        }
        // If pausing the YouTube player throws IllegalStateException, the player is released
        // instead.
        if (youTubePlayer != null && youTubePlayerView != null) {
            try {
                youTubePlayer.pause();
            } catch (IllegalStateException e) {
                youTubePlayer.release();
            }
        }
        super.onPause();
    }

    /**
     * Switches to the YouTube player: it stops ExoPlayer, releases any earlier YouTube player,
     * hides the other views and initializes a fresh player.
     */
    private void youTubePlayer() {
        if (player != null) {
            player.stop();
        }
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        simpleExoPlayerView.setVisibility(View.GONE);
        youTubePlayerView.setVisibility(View.VISIBLE);

        YouTubePlayer.OnInitializedListener listener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b) {
                // Kept so that onPause, loadexoplayer and onVideoStarted can reach the live player
                // instance.
                youTubePlayer = player;
                player.setPlayerStateChangeListener(playerStateChangeListener);
                player.setPlaybackEventListener(playbackEventListener);
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                // The flag reports a restored player. Only a fresh player loads a video, and it
                // reads Constant.Stream_url at callback time, so whatever id was set last is
                // played.
                if (!b) {
                    player.loadVideo(Constant.Stream_url);
                }
                player.setShowFullscreenButton(true);
                player.getDurationMillis();
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
            }
        };
        // Initialization is asynchronous; nothing plays until onInitializationSuccess runs.
        youTubePlayerView.initialize(Constant.developer_key, listener);
        youTubePlayerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
    }


    private final YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {
        }
        @Override
        public void onPaused() {
        }
        @Override
        public void onStopped() {
        }
        @Override
        public void onBuffering(boolean b) {
        }
        @Override
        public void onSeekTo(int i) {
        }
    };

    private final YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onLoading() {
        }
        @Override
        public void onLoaded(String s) {
        }
        @Override
        public void onAdStarted() {
        }
        @Override
        public void onVideoStarted() {
            // Hand-off happens only once the player reports a non-zero duration. The loop does not
            // stop at a match, so every entry whose title equals the current title, ignoring case,
            // triggers its own launch and finish().
            if (youTubePlayer.getDurationMillis() != 0) {
                if (Constant.Youtube_Embedded.size() > 0) {
                    for (int i = 0; i < Constant.Youtube_Embedded.size(); i++) {
                        String title = Constant.Youtube_Embedded.get(i).get("title");
                        if (ExoplayerTitle.equalsIgnoreCase(title)) {

                            if (startAppAd != null)
                                startAppAd.loadAd(new AdEventListener() {
                                    @Override
                                    public void onReceiveAd(Ad ad) {
                                        if (Constant.stop_ad == 1 && startAppAd != null) {
                                            Constant.stop_ad = 0;
                                            startAppAd.onBackPressed();
                                        }
                                    }

                                    @Override
                                    public void onFailedToReceiveAd(Ad ad) {
                                    }
                                });

                            // The "mobile" link opens in a custom tab when com.android.chrome is
                            // installed, and otherwise through a plain ACTION_VIEW intent. That
                            // plain launch is not wrapped in a catch.
                            if (isAppInstalled(LiveYoutube.this))
                                news(LiveYoutube.this, Constant.Youtube_Embedded.get(i).get("mobile"));
                            else
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.Youtube_Embedded.get(i).get("mobile"))));
                            finish();
                        }
                    }
                }
            }
        }

        @Override
        public void onVideoEnded() {
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason reason) {
            // Same hand-off as onVideoStarted, but with no duration check, so any playback error
            // for a title listed in Youtube_Embedded leaves this screen.
            if (Constant.Youtube_Embedded.size() > 0) {
                for (int i = 0; i < Constant.Youtube_Embedded.size(); i++) {
                    String title = Constant.Youtube_Embedded.get(i).get("title");
                    if (ExoplayerTitle.equalsIgnoreCase(title)) {
                        if (startAppAd != null)
                            startAppAd.loadAd(new AdEventListener() {
                                @Override
                                public void onReceiveAd(Ad ad) {
                                    if (Constant.stop_ad == 1 && startAppAd != null) {
                                        Constant.stop_ad = 0;
                                        startAppAd.onBackPressed();
                                    }
                                }

                                @Override
                                public void onFailedToReceiveAd(Ad ad) {
                                }
                            });

                        if (isAppInstalled(LiveYoutube.this))
                            news(LiveYoutube.this, Constant.Youtube_Embedded.get(i).get("mobile"));
                        else
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.Youtube_Embedded.get(i).get("mobile"))));
                        finish();
                    }
                }
            }
        }
    };

    private void youtubeViewSource() {
        try {
            // Stream_url holds a YouTube id on this path, so the watch URL is built from it. A
            // missing handler is ignored.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + Constant.Stream_url)));
        } catch (android.content.ActivityNotFoundException ex) {
        }
    }

    private void m3u8ViewSource() {
        try {
            // Opens the last HLS URL; when none is stored, an empty Uri is passed and the launch
            // is still attempted.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(!TextUtils.isEmpty(viewSoruceURL) ? viewSoruceURL : "")));
        } catch (android.content.ActivityNotFoundException ex) {
        }
    }

    private void news(Context context, String link) {
        // An empty or null link, or a null context, does nothing.
        if (!TextUtils.isEmpty(link)) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            if (context != null) {
                builder.setShowTitle(true);
                builder.setStartAnimations(context, R.anim.slide_up, R.anim.slide_up_hold);
                builder.setExitAnimations(context, R.anim.slide_down_hold, R.anim.slide_down);
                builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));

                CustomTabsIntent customTabsIntent = builder.build();

                try {
                    // The tab is pinned to the com.android.chrome package. If that package is
                    // absent, launchUrl throws ActivityNotFoundException, which is swallowed, so
                    // nothing opens.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, Uri.parse(link));
                } catch (android.content.ActivityNotFoundException ex) {
                }
            }
        }
    }

    private void embeddedYoutube() {

        // Cleared first so that re-creating the activity does not add the same entries again.
        Constant.Youtube_Embedded.clear();

        JSONArray responseJSONArray = null;
        try {
            // Parses the JSON string in Live.Youtube_Embedded, which needs a "details" array whose
            // objects carry title, youtube_url, enabled and mobile. A missing key makes getString
            // throw, which ends the loop but keeps the entries already added.
            JSONObject jsonObject = new JSONObject(Live.Youtube_Embedded);
            responseJSONArray = jsonObject.getJSONArray("details");
            for (int i = 0; i < responseJSONArray.length(); i++) {
                JSONObject object = responseJSONArray.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("title", object.getString("title"));
                map.put("youtube_url", object.getString("youtube_url"));
                map.put("enabled", object.getString("enabled"));
                map.put("mobile", object.getString("mobile"));
                Constant.Youtube_Embedded.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Loads the embed URL in a WebView and picks the video id out of the loaded resources
    private void webView(String url) {
        // Hides the WebView, stops and hides the other players, then shows the WebView again for
        // the new page.
        webView = findViewById(R.id.web_view);
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        if (player != null) {
            player.stop();
        }
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
        if (simpleExoPlayerView != null) {
            simpleExoPlayerView.setVisibility(View.GONE);
        }
        if (youTubePlayerView != null) {
            youTubePlayerView.setVisibility(View.GONE);
        }
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every navigation itself rather than
                // handing it to another app.
                Log.e("welcome", url);
                return false;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onPageStarted(view, url, favicon);
            }


            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load sends the user to youtubeEmbedURL in a custom tab and closes this
                // screen.
                news(LiveYoutube.this, youtubeEmbedURL);
                finish();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                news(LiveYoutube.this, youtubeEmbedURL);
                finish();
                super.onReceivedError(view, req, rerr);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // For a resource URL containing "docid", the URL is split on "=" and the piece
                // after the seventh "=" is cut at its first "&" to get the id. A URL with fewer
                // than eight pieces yields "".
                if (url.contains("docid")) {
                    String[] split_link = {};
                    String[] links = url.split("=");
                    if (links.length > 7) {
                        split_link = links[7].split("&");
                    }
                    Constant.Stream_url = split_link.length > 0 ? split_link[0] : "";

                    // Saves the id under the title plus "youtubeVideo", and the title under its
                    // own name, in the "YoutubePlay" preferences.
                    SharedPreferences youtubePlay = getSharedPreferences("YoutubePlay", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = youtubePlay.edit();
                    edit.putString(ExoplayerTitle + "youtubeVideo", split_link.length > 0 ? split_link[0] : "");
                    edit.putString(ExoplayerTitle, ExoplayerTitle);
                    edit.apply();
                    // Unless the id is "0", the page is replaced with about:blank, which stops
                    // further resource loads from the embed, and the id is played in the YouTube
                    // player.
                    if (!Constant.Stream_url.equalsIgnoreCase("0")) {

                        if (webView != null) {
                            webView.loadUrl("about:blank");
                        }
                        youTubePlayer();
                    }
                }

                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }


            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }
        });


        WebSettings webSettings = webView.getSettings();
        // DOM storage is also enabled below for the embed page.
        webSettings.setJavaScriptEnabled(true);//required for youtube
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets embedded media start without a user tap; the setting exists only from API 17.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(getCacheDir().getAbsolutePath());
        // Cached resources are used whenever present, even if stale, and the network is used only
        // on a cache miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // The page is just an iframe pointing at the given URL, loaded as inline HTML.
        String html = "<html><body><br> <iframe class=\"youtube-player\" type=\"text/html\" width=\" 370\" height=\"300\" src=\"" + url + "\" frameborder=\"0\"></body></html>";
        webView.loadData(html, "text/html", "utf-8");
    }


    /**
     * Binds the Data rows and turns a row tap into a channel switch. It also owns the view-source
     * click handler and keeps Constant.LiveArray in sync with the list size.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        List<Data> horizontalList;
        Context context;

        HorizontalAdapter(List<Data> horizontalList, Context context) {
            this.horizontalList = horizontalList;
            this.context = context;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView txtview;
            LinearLayout linearLayout;
            LinearLayout linearStartApp;

            MyViewHolder(View view) {
                super(view);

                imageView = view.findViewById(R.id.imageview);
                txtview = view.findViewById(R.id.txtview);
                linearLayout = view.findViewById(R.id.linerlayout);
                linearStartApp = view.findViewById(R.id.linerStartAppBanner);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View ItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_player_item, parent, false);
            return new MyViewHolder(ItemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Rebinding sets the same handler again. It checks Stream_url at click time, so it
            // opens whatever is playing then.
            view_source.setOnClickListener(view -> {
                if (Constant.Stream_url.contains("m3u8")) {
                    m3u8ViewSource();
                } else {
                    youtubeViewSource();
                }
            });

            // With ads on, the banner slot shows on positions 1, 6, 11, 16 and 21 (position % 5 ==
            // 1), and never on the first row.
            if (Live.IS_StartApp) {
                if (position == 0) {
                    holder.linearStartApp.setVisibility(View.GONE);
                } else {
                    int k = 5;
                    if (position % k == 1) {
                        holder.linearStartApp.setVisibility(View.VISIBLE);
                    } else {
                        holder.linearStartApp.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.linearStartApp.setVisibility(View.GONE);
            }

            holder.imageView.setImageResource(horizontalList.get(position).imageId);
            holder.txtview.setText(horizontalList.get(position).txt);
            holder.linearLayout.setOnClickListener(view -> {
                // The tapped index is saved in Constant.position, which onCreate reads for its
                // initial scroll.
                Constant.position = position;
                isSharedPreferencesYoutube = 0;
                ExoplayerTitle = horizontalList.get(position).txt;
                youtubeEmbedURL = horizontalList.get(position).youtube;
                channel_name.setText(horizontalList.get(position).txt);
                isYoutubeError = true;
                // Tapping the last row (index 22 with 23 rows) scrolls to the top. Any other tap
                // scrolls two rows ahead, for example row 3 to row 5.
                if ((Constant.LiveArray - 1) == position) {
                    if (recyclerView.getLayoutManager() != null)
                        recyclerView.getLayoutManager().scrollToPosition(0);
                } else {
                    if (recyclerView.getLayoutManager() != null)
                        recyclerView.getLayoutManager().scrollToPosition(position + 2);
                }

                if (horizontalList != null && horizontalList.size() > 0) {
                    // The same "m3u8" test as onCreate decides the player. Any other value is
                    // treated as a YouTube id and handed to youTubePlayer.
                    if (horizontalList.get(position).video.contains("m3u8")) {
                        loadexoplayer(horizontalList.get(position).video);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Constant.Stream_url = horizontalList.get(position).video;
                        youTubePlayer();
                    }
                }
                // Rebinds every visible row; the rows carry no selection state of their own.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // Has a side effect: each call stores the list size in Constant.LiveArray, which
            // onCreate and the row click handler compare against positions.
            Constant.LiveArray = horizontalList.size();
            return horizontalList.size();
        }
    }

    /**
     * True only when TVHelper reports a non-empty current version, the stored "NewReferrer" flag
     * is true, and the stored "NewCurrentVersion" equals that version, ignoring case.
     */
    private boolean isAdMobValid() {
        SharedPreferences newReferrer = getSharedPreferences("NewReferrer", Context.MODE_PRIVATE);
        return !TextUtils.isEmpty(TVHelper.getSharedInstance().getCurrentVersion()) && newReferrer != null && newReferrer.getBoolean("NewReferrer", false) && newReferrer.getString("NewCurrentVersion", "").equalsIgnoreCase(TVHelper.getSharedInstance().getCurrentVersion());
    }

}
