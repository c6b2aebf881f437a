/*
 * Full-screen player for one YouTube video. onCreate shows the title extra, wires the back control
 * to finish and initialises the YouTube player view with the developer key. The player then loads
 * the video whose id comes from the extra that videoExtra names.
 */
package com.media.tamilnews.tamilnews.YoutubeVideo;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.media.tamilnews.tamilnews.Constant;
import com.media.tamilnews.tamilnews.R;

/**
 * Plays the YouTube video named by the "id" extra, under its "title".
 */
public class YoutubePlayer extends YouTubeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_player);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        final String videoId = getIntent().getStringExtra(videoExtra());
        ((YouTubePlayerView) findViewById(R.id.youtube_view)).initialize(Constant.developer_key, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // A restored player already carries its video, so the id is loaded only on a fresh
                // initialisation.
                if (!wasRestored) {
                    player.loadVideo(videoId);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
            }
        });
    }

    /**
     * The extra that holds the video id.
     */
    protected String videoExtra() {
        // Subclasses can override this to read the id from another extra; onCreate reads it once,
        // before the player is initialised.
        return "id";
    }
}
