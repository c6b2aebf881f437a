/*
 * Tests the sleep timer by advancing the virtual clock of Robolectric's main looper, so minutes of
 * countdown pass at once. setUp opens MainActivity and starts a stream on the shared
 * AudioPlayerManager, and openTimer opens SleepingTimer from the intent that the drawer header's
 * click started. The tests check the countdown strip in MainActivity and FmHomeActivity,
 * Constant.runningTimer, the player and whether ExoPlayerService is stopped.
 */
package com.media.tamilnews.tamilnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioPlayerManager audio = AudioPlayerManager.getSharedInstance(app);
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        // With no keys published the fetch still succeeds, and lookups answer from the defaults or
        // with an empty value.
        TestSupport.publish();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        audio.playStream("file:///no/such/station.mp3");
    }

    private SleepingTimer openTimer() {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(R.id.sleeper_relative).performClick();
        return Robolectric.buildActivity(SleepingTimer.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private String stripTime() {
        return ((TextView) main.findViewById(R.id.timer_time)).getText().toString();
    }

    @Test
    public void aTimerCountsDownInTheStripAndStopsThePlaybackAtZero() {
        SleepingTimer timer = openTimer();
        timer.findViewById(R.id.timer_15).performClick();
        assertTrue(timer.isFinishing());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.time_liner).getVisibility());
        assertEquals("15:00", stripTime());
        // Ten seconds take the strip from 15:00 to 14:50, so it shows the minutes and seconds
        // left.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("14:50", stripTime());
        assertTrue(audio.isPlaying());

        // This brings elapsed time to 15:10, past the 15-minute mark, so the timer has fired.
        ShadowLooper.idleMainLooper(15, TimeUnit.MINUTES);
        assertFalse(audio.isPlaying());
        // Robolectric records stop intents on the application, so this shows the timer stopped
        // ExoPlayerService as well as the player.
        assertEquals(ExoPlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("", Constant.runningTimer);
        assertEquals(View.GONE, main.findViewById(R.id.time_liner).getVisibility());
    }

    @Test
    public void cancelCallsOffTheCountdownAndTheStationPlaysOn() {
        FmHomeActivity fm = Robolectric.buildActivity(FmHomeActivity.class).setup().get();
        openTimer().findViewById(R.id.timer_60).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals("59:00", stripTime());
        assertEquals(View.VISIBLE, fm.findViewById(R.id.time_liner).getVisibility());
        openTimer().findViewById(R.id.timer_cancel).performClick();
        assertEquals("", Constant.runningTimer);
        assertEquals(View.GONE, main.findViewById(R.id.time_liner).getVisibility());
        assertEquals(View.GONE, fm.findViewById(R.id.time_liner).getVisibility());
        // Two hours is far past the 60-minute timer, so a countdown that survived cancelling would
        // show here as stopped playback or a stopped service.
        ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
        assertTrue(audio.isPlaying());
        assertNull(shadowOf(app).getNextStoppedService());
        assertEquals("", Constant.runningTimer);
    }
}
