/*
 * Checks what MainActivity builds at start depending on the network: online, a three-tab pager and
 * 23 channel cards; offline, only a toast with no tabs and no pager adapter. setUp starts the app
 * and publishes a Polimer stream link before each test.
 */
package com.media.tamilnews.tamilnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        TestSupport.publish("polimer_video", "https://live.example/polimer.m3u8");
    }

    @Test
    public void onlineStartShowsTheTabsAndTheChannelCards() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains posted work so the tabs and cards exist before they are counted.
        ShadowLooper.idleMainLooper();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Tab order is Live TV, Twitter, Tamil News; MainScreenTest selects tabs 1 and 2 by these
        // indexes.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Live TV", tabs.getTabAt(0).getText());
        assertEquals("Twitter", tabs.getTabAt(1).getText());
        assertEquals("Tamil News", tabs.getTabAt(2).getText());
        RecyclerView cards = activity.findViewById(R.id.recycler_view);
        // The Live tab's card list has 23 entries.
        assertEquals(23, cards.getAdapter().getItemCount());
    }

    @Test
    public void offlineStartShowsOnlyTheToast() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the start offline; the connectivity service comes from the
        // application because the activity does not exist yet.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // Offline, start stops after the toast: the tab layout stays empty and the pager never
        // gets an adapter.
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        assertNull(((ViewPager) activity.findViewById(R.id.pager)).getAdapter());
    }
}
