/*
 * Runs the newspaper screens against a JDK HttpServer on a free local port, which serves
 * /news/post.php in pages of up to 20 items. setUp publishes the server's base URL and the
 * category lists, then starts MainActivity twice. open clicks a drawer row of the second activity
 * and builds whatever activity the click started. The Tamil Nadu tab loads page by page as it
 * scrolls, and again when its view is made anew; the India tab's unreadable reply only hides the
 * spinner; and the English screen shows only its own category.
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.media.tamilnews.tamilnews.LiveNewsPaper.LiveNewsPaper;
import com.media.tamilnews.tamilnews.LiveNewsPaper.LiveOfNewsFragment;
import com.media.tamilnews.tamilnews.englishNewsPaper.EnglishNewsPaper;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Newspapers by category against a news API served on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class NewspaperTest {
    /**
     * Started in setUp and stopped in tearDown, so every test gets its own server and port.
     */
    private HttpServer server;
    /**
     * Raw query strings the server saw, such as catid=1&startrow=20; the handler adds to it on the
     * server's thread while the test reads it, so the list is copy-on-write.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * The second MainActivity, whose drawer shows the newspaper rows.
     */
    private MainActivity main;

    /** catid 1 has 25 items; catid 2 answers with a body that is not JSON. */
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the published
        // URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/news/post.php", exchange -> {
            // Parsed through android.net.Uri to read startrow and catid; a request without
            // startrow makes parseInt throw.
            Uri query = Uri.parse(exchange.getRequestURI().toString());
            requests.add(exchange.getRequestURI().getQuery());
            int start = Integer.parseInt(query.getQueryParameter("startrow"));
            JSONArray page = new JSONArray();
            // Serves rows from start up to, but not including, the smaller of start plus 20 and
            // 25: startrow 0 gives rows 0 to 19, startrow 20 gives rows 20 to 24, and startrow 25
            // or more gives an empty array.
            for (int i = start; i < Math.min(start + 20, 25); i++) {
                try {
                    page.put(new JSONObject().put("news_title", "News " + i).put("news_id", "" + i).put("news_img", "")
                            .put("news_date", "2026-12-17").put("news_fullurl", "https://news.example/" + i)
                            .put("news_type", "text").put("news_username", "desk"));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // Only catid 1 gets the JSON page; any other catid gets a body that is not JSON.
            byte[] body = ("1".equals(query.getQueryParameter("catid")) ? page.toString() : "not json").getBytes(StandardCharsets.UTF_8);
            // The length is sent first as the byte count, then the body is written and the
            // exchange closed.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        TestSupport.startApp();
        // list_of_news points at the local server; two Tamil categories and one English category
        // are published as details lists.
        TestSupport.publish("list_of_news", "http://localhost:" + server.getAddress().getPort() + "/news/",
                "news_category", TestSupport.details(new JSONObject().put("title", "Tamil Nadu").put("catid", "1"),
                        new JSONObject().put("title", "India").put("catid", "2")),
                "english_news_category", TestSupport.details(new JSONObject().put("title", "World").put("catid", "10")),
                "all_live_news", "true");
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The newspaper row shows from the second MainActivity on, once the Live tab has read all_live_news.
        drawer(first).findViewById(R.id.home_relative).performClick();
        // The second activity is built from the intent the home row started.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private static View drawer(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.navigation_view)).getHeaderView(0);
    }

    @After
    public void tearDown() {
        // Stopping with no delay frees the port after each test.
        server.stop(0);
    }

    /**
     * Fails unless the drawer row is visible, then builds the activity its click started.
     */
    private <T extends FragmentActivity> T open(int drawerRow, Class<T> type) {
        View row = drawer(main).findViewById(drawerRow);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        return Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().visible().get();
    }

    /**
     * Assumes the fragment manager lists the tab fragments in tab order and that each one is a
     * LiveOfNewsFragment.
     */
    private static View tab(FragmentActivity activity, int index) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return ((LiveOfNewsFragment) fragments.get(index)).getView();
    }

    @Test
    public void aCategoryShowsItsFirstPageThenLoadsMoreAtTheEnd() throws Exception {
        LiveNewsPaper news = open(R.id.news_relative, LiveNewsPaper.class);
        TabLayout tabs = news.findViewById(R.id.tab_layout);
        assertEquals("Tamil Nadu", tabs.getTabAt(0).getText());
        assertEquals("India", tabs.getTabAt(1).getText());
        RecyclerView rows = tab(news, 0).findViewById(R.id.live_recycler_view);
        // The page comes back from the server's thread, so the test idles until the adapter is
        // set.
        TestSupport.idleUntil(() -> rows.getAdapter() != null);
        // The first page holds the 20 rows of the startrow=0 request.
        assertEquals(20, rows.getAdapter().getItemCount());
        assertTrue(requests.contains("catid=1&startrow=0"));
        assertEquals("News 0", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_view)).getText().toString());

        // Scrolling to the last row of the first page asks for startrow 20, whose 5 rows bring the
        // count to 25.
        rows.scrollToPosition(19);
        TestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 25);
        assertEquals(25, rows.getAdapter().getItemCount());
        assertTrue(requests.contains("catid=1&startrow=20"));

        rows.scrollToPosition(21);
        // A short idle lets the list bind row 21 before it is clicked, and the click opens that
        // row's full URL.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        rows.findViewHolderForAdapterPosition(21).itemView.performClick();
        assertEquals("https://news.example/21", shadowOf(news).getNextStartedActivity().getDataString());

        // A tab whose view is made again loads its first page again, and more rows after it.
        Fragment tamilNadu = news.getSupportFragmentManager().getFragments().get(0);
        news.getSupportFragmentManager().beginTransaction().detach(tamilNadu).commitNow();
        news.getSupportFragmentManager().beginTransaction().attach(tamilNadu).commitNow();
        RecyclerView again = tamilNadu.getView().findViewById(R.id.live_recycler_view);
        TestSupport.idleUntil(() -> again.getAdapter() != null);
        again.scrollToPosition(19);
        TestSupport.idleUntil(() -> again.getAdapter().getItemCount() == 25);
        // The startrow=20 request was made once for each view, so twice in all.
        assertEquals(2, requests.stream().filter("catid=1&startrow=20"::equals).count());
    }

    @Test
    public void aFailedRequestHidesTheSpinner() throws Exception {
        LiveNewsPaper news = open(R.id.news_relative, LiveNewsPaper.class);
        // India is catid 2, whose reply is not JSON.
        View india = tab(news, 1);
        // The spinner ends hidden even though the reply could not be read.
        TestSupport.idleUntil(() -> india.findViewById(R.id.live_progress_fm).getVisibility() == View.GONE);
        assertEquals(View.GONE, india.findViewById(R.id.live_progress_fm).getVisibility());
        assertTrue(requests.contains("catid=2&startrow=0"));
    }

    @Test
    public void englishNewspapersShowTheirOwnCategories() {
        // Only the one English category shows, not the Tamil ones.
        EnglishNewsPaper english = open(R.id.english_news_relative, EnglishNewsPaper.class);
        TabLayout tabs = english.findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("World", tabs.getTabAt(0).getText());
    }
}
