/*
 * Checks the Live TV category flow: opening the Music category from the main screen's dialog,
 * narrowing its channels with the search, starting the category player, switching channels inside
 * it and keeping favourites. setUp publishes three channels under Music_stream. As the tests
 * check, MusicTv.channels both parses channel JSON and fills the shared Constant.Music list, which
 * the player test sets up through it.
 */
package com.media.tamilnews.tamilnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Live-TV categories (MusicTv), the category player (MusicExoplayer) and the Local-TV favourites
 * (VideoBookmark).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCategoryTest {
    private static JSONObject channel(String name) throws Exception {
        // The image address varies only with the name's length, and the stream address replaces
        // spaces with underscores, so Sun Music streams from Sun_Music.m3u8.
        return new JSONObject().put("name", name).put("image", "https://img.example/" + name.length() + ".png")
                .put("video", "https://live.example/" + name.replace(' ', '_') + ".m3u8");
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        TestSupport.publish("Music_stream", TestSupport.details(channel("Isai Aruvi"), channel("Sun Music"), channel("Music Box")));
    }

    private static RecyclerView.Adapter<?> grid(android.app.Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
    }

    @Test
    public void aCategoryShowsItsChannelsAndTheSearchNarrowsThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // pop opens a category dialog; its music row starts MusicTv, run here from the recorded
        // intent.
        main.findViewById(R.id.pop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.music_relative).performClick();
        MusicTv category = Robolectric.buildActivity(MusicTv.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        assertEquals("Music Live TV", ((TextView) category.findViewById(R.id.title)).getText().toString());
        RecyclerView.Adapter<?> channels = grid(category);
        assertEquals(3, channels.getItemCount());
        // The shared Constant.Music list holds the same three channels.
        assertEquals(3, Constant.Music.size());

        ((EditText) category.findViewById(R.id.search)).setText("MUSIC");
        // The search ignores case: MUSIC keeps Sun Music and Music Box and drops Isai Aruvi.
        TestSupport.idleUntil(() -> channels.getItemCount() == 2);
        assertEquals(2, channels.getItemCount());
        RecyclerView list = category.findViewById(R.id.recycler_view);
        assertEquals("Sun Music", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtview)).getText().toString());
        ((EditText) category.findViewById(R.id.search)).setText("");
        // Clearing the search brings back all three.
        TestSupport.idleUntil(() -> channels.getItemCount() == 3);
        assertEquals(3, channels.getItemCount());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageview).performClick();
        Intent play = shadowOf(category).getNextStartedActivity();
        assertEquals(MusicExoplayer.class.getName(), play.getComponent().getClassName());
        // Position 1 is Sun Music again, and its stream and name travel as the video and title
        // extras.
        assertEquals("https://live.example/Sun_Music.m3u8", play.getStringExtra("video"));
        assertEquals("Sun Music", play.getStringExtra("title"));
    }

    @Test
    public void emptyOrBadJsonGivesTheChannelsBeforeTheFault() throws Exception {
        assertEquals(0, MusicTv.channels("").size());
        // An empty string and a details value that is not an array both give no channels.
        assertEquals(0, MusicTv.channels("{\"details\":\"none\"}").size());
        String oneGood = TestSupport.details(channel("Isai Aruvi"), new JSONObject().put("name", "no video"), channel("Sun Music"));
        // The middle entry lacks a video, so parsing stops there: only Isai Aruvi is kept, not Sun
        // Music after it.
        assertEquals(1, MusicTv.channels(oneGood).size());
        // The shared list ends with the same single channel.
        assertEquals(1, Constant.Music.size());
    }

    private static MusicExoplayer play(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicExoplayer.class)
                .putExtra("video", "https://live.example/" + name.replace(' ', '_') + ".m3u8").putExtra("title", name).putExtra("image", "https://img.example/x.png");
        MusicExoplayer player = Robolectric.buildActivity(MusicExoplayer.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return player;
    }

    private static VideoBookmark favourites() {
        VideoBookmark favourites = Robolectric.buildActivity(VideoBookmark.class, new Intent().putExtra("title", "Local Tv Favorite")).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return favourites;
    }

    @Test
    public void theCategoryPlayerSwitchesChannelsAndKeepsFavourites() throws Exception {
        // Fills the shared channel list with two channels, so the player's row at position 1 is
        // Sun Music.
        MusicTv.channels(TestSupport.details(channel("Isai Aruvi"), channel("Sun Music")));
        MusicExoplayer player = play("Isai Aruvi");
        PlayerView view = player.findViewById(R.id.player_view);
        // The player starts on the stream from the video extra.
        assertEquals("https://live.example/Isai_Aruvi.m3u8", view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        RecyclerView channels = player.findViewById(R.id.recycler_view);
        channels.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageview).performClick();
        // Tapping the second channel switches title and stream in the same activity.
        assertEquals("Sun Music", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
        assertEquals("https://live.example/Sun_Music.m3u8", ((PlayerView) player.findViewById(R.id.player_view)).getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        ImageView add = player.findViewById(R.id.bookmark);
        ImageView remove = player.findViewById(R.id.unbookmark);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // Adding a favourite swaps the add control for the remove control.
        assertEquals(View.VISIBLE, remove.getVisibility());

        VideoBookmark favourites = favourites();
        assertEquals(1, grid(favourites).getItemCount());
        RecyclerView saved = favourites.findViewById(R.id.recycler_view);
        saved.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageview).performClick();
        Intent replay = shadowOf(favourites).getNextStartedActivity();
        // The saved channel replays through the same video extra.
        assertEquals("https://live.example/Sun_Music.m3u8", replay.getStringExtra("video"));

        player = play("Sun Music");
        // Opening a channel already saved shows only the remove control; removing it empties the
        // favourites.
        assertEquals(View.GONE, player.findViewById(R.id.bookmark).getVisibility());
        player.findViewById(R.id.unbookmark).performClick();
        assertEquals(View.VISIBLE, favourites().findViewById(R.id.no_favorite_item).getVisibility());
    }
}
