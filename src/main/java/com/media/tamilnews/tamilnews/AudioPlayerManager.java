package com.media.tamilnews.tamilnews;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The one audio player of the app. The FM screens play through it; the video screens pause it
 * while they play and resume it when they close.
 */
public class AudioPlayerManager {
    private static AudioPlayerManager sharedInstance;
    private final SimpleExoPlayer player;

    private AudioPlayerManager(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
    }

    public static synchronized AudioPlayerManager getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new AudioPlayerManager(context.getApplicationContext());
        }
        return sharedInstance;
    }

    public void playStream(String url) {
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public void stopPlayer() {
        player.stop();
        player.clearMediaItems();
    }

    public void pausePlayer() {
        player.setPlayWhenReady(false);
    }

    /**
     * Resumes a paused stream; a stopped player stays stopped.
     */
    public void resumePlayer() {
        if (player.getMediaItemCount() > 0) {
            player.setPlayWhenReady(true);
        }
    }

    public boolean isPlaying() {
        return player.getPlayWhenReady() && player.getMediaItemCount() > 0;
    }
}
