package com.media.tamilnews.tamilnews;

import com.media.tamilnews.tamilnews.YoutubeVideo.YoutubePlayer;

/**
 * Opened from a push notification: plays the video of its "video" extra.
 */
public class PushYoutube extends YoutubePlayer {
    @Override
    protected String videoExtra() {
        return "video";
    }
}
