/*
 * Drives ChannelHome end to end against a local HTTP server that plays the YouTube Data API. setUp
 * starts the server on a free port, points WebClient at it and starts the app with a developer
 * key. The search handler records each query and holds its answer until the test releases one of
 * two latches, so the tests can check the list before and while pages arrive. Helpers start the
 * channel screen, find a page's list by fragment class and read a row's title.
 */
package com.media.tamilnews.tamilnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubePlayerView;
import com.media.tamilnews.tamilnews.YoutubeVideo.ChannelHome;
import com.media.tamilnews.tamilnews.YoutubeVideo.Home;
import com.media.tamilnews.tamilnews.YoutubeVideo.PlayList;
import com.media.tamilnews.tamilnews.YoutubeVideo.WebClient;
import com.media.tamilnews.tamilnews.YoutubeVideo.YoutubePlayer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The YouTube channel screen, started with a channel id as another app starts it, against a YouTube
 * Data API served on this machine: the search has 25 videos in two pages, the channel two playlists.
 * Surefire runs each test class in a new JVM, so the app's static state starts as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    private HttpServer server;
    /**
     * Query string of every search request in arrival order; a copy-on-write list because the
     * server's thread adds while the test thread reads.
     */
    private final List<String> searches = new CopyOnWriteArrayList<>();
    /** The search answers once this is released, so the list is laid out before its first page comes. */
    private final CountDownLatch answer = new CountDownLatch(1);
    /** Page 2 answers once this is released, so the last row can be bound again while it is fetched. */
    private final CountDownLatch secondAnswer = new CountDownLatch(1);

    /**
     * A playlist-shaped item with the given id and title, an empty medium thumbnail address and a
     * fixed publish time; the search handler swaps its id for an object.
     */
    private static JSONObject item(String id, String title) throws Exception {
        return new JSONObject().put("id", id).put("snippet", new JSONObject().put("title", title)
                .put("publishedAt", "2026-12-01T10:00:00.000Z")
                .put("thumbnails", new JSONObject().put("medium", new JSONObject().put("url", ""))));
    }

    private static void answer(HttpExchange exchange, JSONObject json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, read back below for the property.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/youtube/v3/search", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            searches.add(query);
            // The query is parsed by prefixing a question mark so Uri can read pageToken; P2 marks
            // the second page.
            boolean second = "P2".equals(Uri.parse("?" + query).getQueryParameter("pageToken"));
            try {
                (second ? secondAnswer : answer).await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            try {
                JSONObject page = new JSONObject();
                // Page 1 holds items 0 to 19 and names P2 as the next page; page 2 holds 20 to 24
                // and no next token, 25 videos in all.
                for (int i = second ? 20 : 0; i < (second ? 25 : 20); i++) {
                    // Item 5 is a channel, which has no video id.
                    JSONObject id = i == 5 ? new JSONObject().put("channelId", "UCother") : new JSONObject().put("videoId", "vid" + i);
                    page.append("items", item("", "Video " + i).put("id", id));
                }
                answer(exchange, second ? page : page.put("nextPageToken", "P2"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        server.createContext("/youtube/v3/playlists", exchange -> {
            try {
                // Two playlists, PL1 Debates then PL2 Interviews, answered at once with no latch.
                answer(exchange, new JSONObject().put("items", new JSONArray().put(item("PL1", "Debates")).put(item("PL2", "Interviews"))));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        server.start();
        // Only requests to the Google API host are redirected; WebClient rewrites them to this
        // server's port.
        System.setProperty(WebClient.YOUTUBE_API_PROPERTY, "http://localhost:" + server.getAddress().getPort());
        TestSupport.startApp();
        TestSupport.publish("key", "developer-key");
    }

    @After
    public void tearDown() {
        // Releasing both latches keeps any handler still waiting from sitting out its five
        // seconds.
        answer.countDown();
        secondAnswer.countDown();
        System.clearProperty(WebClient.YOUTUBE_API_PROPERTY);
        server.stop(0);
    }

    private static ChannelHome start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelHome.class).putExtra("channel_id", "UCchannel");
        ChannelHome channel = Robolectric.buildActivity(ChannelHome.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return channel;
    }

    private static RecyclerView list(ChannelHome channel, Class<? extends Fragment> page) {
        for (Fragment fragment : channel.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                // The first fragment of the asked class supplies the list; a page that was never
                // created fails the test with an AssertionError.
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError(page + " not shown");
    }

    private static String title(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition is null for a row not laid out, so callers scroll to
        // the position and idle the looper first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_view)).getText().toString();
    }

    @Test
    public void recentShowsTheFirstPageThenAppendsTheNextUntilTheLast() throws Exception {
        ChannelHome channel = start();
        TabLayout tabs = channel.findViewById(R.id.tab_layout);
        assertEquals("Recent", tabs.getTabAt(0).getText());
        assertEquals("PlayList", tabs.getTabAt(1).getText());
        RecyclerView recent = list(channel, Home.class);
        // Nothing is shown while the first search is held by its latch.
        assertEquals(0, recent.getChildCount());
        answer.countDown();
        // The sleep gives the background fetch time to finish; its result waits in the main
        // looper, which Robolectric does not run on its own.
        Thread.sleep(500);
        // The page joins the shown list on the main thread only, where the list is laid out.
        assertEquals(0, recent.getAdapter().getItemCount());
        TestSupport.idleUntil(() -> recent.getChildCount() > 0);
        assertTrue(recent.getChildCount() > 0);
        assertEquals("Video 0", ((TextView) recent.getChildAt(0).findViewById(R.id.text_view)).getText().toString());
        // The first search carries the developer key published in setUp and the channel id from
        // the intent.
        assertTrue(searches.get(0).contains("key=developer-key&channelId=UCchannel&"));

        recent.scrollToPosition(5);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        recent.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.image).performClick();
        // Item 5 has only a channelId, so the tap starts the player with an empty id.
        assertEquals("", shadowOf(channel).getNextStartedActivity().getStringExtra("id"));

        // Showing row 19, the last of page 1, starts the page 2 fetch, which is held by
        // secondAnswer.
        recent.scrollToPosition(19);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        // The last row bound again while page 2 is fetched does not fetch it again.
        recent.getAdapter().notifyItemChanged(19);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        Thread.sleep(200);
        // One first-page search plus one page 2 search.
        assertEquals(2, searches.size());
        secondAnswer.countDown();
        TestSupport.idleUntil(() -> recent.getAdapter().getItemCount() == 25);
        recent.scrollToPosition(24);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals("Video 24", title(recent, 24));
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        // Still two: page 2 had no next token, so reaching row 24 fetches nothing more.
        assertEquals(2, searches.size());
        assertTrue(searches.get(1).contains("pageToken=P2"));

        recent.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.image).performClick();
        Intent play = shadowOf(channel).getNextStartedActivity();
        assertEquals(YoutubePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("vid24", play.getStringExtra("id"));
        // The tapped intent is run as is, so the player gets the title and id extras the list put
        // in it.
        YoutubePlayer player = Robolectric.buildActivity(YoutubePlayer.class, play).setup().get();
        assertEquals("Video 24", ((TextView) player.findViewById(R.id.title)).getText().toString());
        assertEquals("YouTube video vid24", ((TextView) ((YouTubePlayerView) player.findViewById(R.id.youtube_view)).getChildAt(0)).getText().toString());
    }

    @Test
    public void playListShowsTheChannelsPlaylists() throws Exception {
        // The server has no executor, so its handlers run one at a time; releasing the search
        // first keeps the playlists request from waiting behind it.
        answer.countDown();
        ChannelHome channel = start();
        RecyclerView playlists = list(channel, PlayList.class);
        // Waits until row 1 is laid out, which needs both playlists to have arrived.
        TestSupport.idleUntil(() -> playlists.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, playlists.getAdapter().getItemCount());
        assertEquals("Interviews", title(playlists, 1));
        playlists.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap opens the playlist page for PL2, the second row's id.
        assertEquals("https://www.youtube.com/playlist?list=PL2", shadowOf(channel).getNextStartedActivity().getDataString());
    }

    @Test
    public void thePrivacyRowOpensItsScreen() {
        ChannelHome channel = start();
        ((NavigationView) channel.findViewById(R.id.navigation_view)).getHeaderView(0)
                .findViewById(R.id.privacy_policy_relative).performClick();
        Intent privacy = shadowOf(channel).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(View.VISIBLE, Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get().findViewById(R.id.recent_back).getVisibility());
    }
}
