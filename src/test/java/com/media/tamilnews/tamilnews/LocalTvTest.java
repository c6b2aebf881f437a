/*
 * Covers the local TV screen, Video, whose tiles open VideoWebviewActivity on a channel page when
 * a network is active and show only a toast when none is. It also covers the channel page itself,
 * where the web page and the shared AudioPlayerManager take turns. Back first walks the WebView
 * history, and only the back that closes the page lets the paused audio play again.
 */
package com.media.tamilnews.tamilnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalTvTest {
    /**
     * Visible and a drained looper are needed for the tile holders to exist when tap looks them
     * up.
     */
    private static Video startVideo() {
        Video video = Robolectric.buildActivity(Video.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return video;
    }

    private static void tap(Video video, int position) {
        RecyclerView tiles = video.findViewById(R.id.recent_recycler_view);
        tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageview).performClick();
    }

    @Test
    public void aTileOpensTheChannelPageWhenOnline() {
        Video video = startVideo();
        // Video lists 20 tiles.
        assertEquals(20, ((RecyclerView) video.findViewById(R.id.recent_recycler_view)).getAdapter().getItemCount());
        tap(video, 1);
        Intent page = shadowOf(video).getNextStartedActivity();
        assertEquals(VideoWebviewActivity.class.getName(), page.getComponent().getClassName());
        // Tile 1 passes Polimer News' YouTube videos page as the video extra.
        assertEquals("https://m.youtube.com/c/PolimerNews/videos", page.getStringExtra("video"));
    }

    @Test
    public void offlineATileOnlyShowsTheToast() {
        Video video = startVideo();
        // Removing the active network makes the next tap see the device as offline.
        shadowOf((ConnectivityManager) video.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(video, 1);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // No page is started while offline.
        assertNull(shadowOf(video).getNextStartedActivity());
    }

    @Test
    public void theChannelPageWalksItsHistoryThenResumesTheAudioAndCloses() {
        // The shared player is started on a path that does not exist and then paused, so the test
        // can see whether closing the page resumes it.
        AudioPlayerManager audio = AudioPlayerManager.getSharedInstance(RuntimeEnvironment.getApplication());
        audio.playStream("file:///no/such/station.mp3");
        audio.pausePlayer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoWebviewActivity.class).putExtra("video", "https://m.youtube.com/c/PolimerNews/videos");
        VideoWebviewActivity page = Robolectric.buildActivity(VideoWebviewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.recent_web_view);
        assertEquals("https://m.youtube.com/c/PolimerNews/videos", shadowOf(webView).getLastLoadedUrl());
        // Two history entries leave the WebView one step back before back reaches the activity.
        shadowOf(webView).pushEntryToHistory("https://m.youtube.com/watch?v=1");
        shadowOf(webView).pushEntryToHistory("https://m.youtube.com/watch?v=2");
        // The first back stays in the page and leaves the audio paused.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertFalse(audio.isPlaying());
        // The second back finds no history left, finishes the page and resumes the audio.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertTrue(audio.isPlaying());
        // Stops the shared instance so it does not keep playing after the test.
        audio.stopPlayer();
    }
}
