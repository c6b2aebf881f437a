/*
 * Checks FM radio across the station screen, the playback service, the now-playing screen and the
 * favourites list. setUp starts the app and publishes two categories whose firebase fields name
 * the keys holding their stations: three under Top_Radio_Fm and one under south_radios_fm. Helpers
 * open the station screen and wait for its tabs, tap a station and run the service that tap asks
 * for, and open the now-playing screen from the next started intent. The tests read the shared
 * audio player to see whether sound plays.
 */
package com.media.tamilnews.tamilnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * FM radio: the station tabs, background playback, the now-playing screen and the FM favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class FmRadioTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app-wide player that the screens and the service drive; the tests read its playing
     * state.
     */
    private final AudioPlayerManager audio = AudioPlayerManager.getSharedInstance(app);

    private static JSONObject station(String id, String title) throws Exception {
        // Streams point at local paths that do not exist, so nothing is fetched over the network.
        return new JSONObject().put("id", id).put("title", title).put("image", "https://img.example/" + id + ".png")
                .put("stream", "file:///no/such/" + id + ".mp3");
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        TestSupport.publish("FM_JSON", TestSupport.details(new JSONObject().put("title", "Top Radio").put("firebase", "Top_Radio_Fm"),
                        new JSONObject().put("title", "South Radios").put("firebase", "south_radios_fm")),
                "Top_Radio_Fm", TestSupport.details(station("1", "Radio One"), station("2", "Hello FM"), station("3", "Suryan FM")),
                "south_radios_fm", TestSupport.details(station("4", "Radio City")));
    }

    @After
    public void tearDown() {
        // The shared player is stopped after each test so the next starts with nothing playing.
        audio.stopPlayer();
    }

    private FmHomeActivity startFm() throws InterruptedException {
        FmHomeActivity fm = Robolectric.buildActivity(FmHomeActivity.class, new Intent().putExtra("title", "FM Radio")).setup().visible().get();
        TabLayout tabs = fm.findViewById(R.id.tab_layout);
        // The screen is ready once both tabs and the first tab's list exist.
        TestSupport.idleUntil(() -> tabs.getTabCount() == 2 && fm.findViewById(R.id.recycler_view) != null);
        return fm;
    }

    private static RecyclerView stations(FmHomeActivity fm) {
        return fm.findViewById(R.id.recycler_view);
    }

    /** Taps a station and runs the service the tap starts, as Android would. */
    private ServiceController<ExoPlayerService> tapStation(FmHomeActivity fm, int position) {
        stations(fm).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageview).performClick();
        // Robolectric records a started service instead of running it, so the test builds it from
        // that intent and delivers one start command.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ExoPlayerService.class.getName(), service.getComponent().getClassName());
        return Robolectric.buildService(ExoPlayerService.class, service).create().startCommand(0, 1);
    }

    private FMCircleActivity nowPlaying(FmHomeActivity fm) {
        // The now-playing screen is built from the intent the station screen last started.
        return Robolectric.buildActivity(FMCircleActivity.class, shadowOf(fm).getNextStartedActivity()).setup().visible().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aStationTapPlaysInTheBackgroundAndOpensNowPlaying() throws Exception {
        FmHomeActivity fm = startFm();
        TabLayout tabs = fm.findViewById(R.id.tab_layout);
        assertEquals("Top Radio", tabs.getTabAt(0).getText());
        assertEquals("South Radios", tabs.getTabAt(1).getText());
        assertEquals(3, stations(fm).getAdapter().getItemCount());

        ServiceController<ExoPlayerService> service = tapStation(fm, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The foreground notification names the tapped station, position 1 of Top Radio.
        assertEquals("Hello FM", shadowOf(notification).getContentTitle().toString());
        assertTrue(audio.isPlaying());
        FMCircleActivity playing = nowPlaying(fm);
        assertEquals("Hello FM", text(playing, R.id.title));
        // The header shows the title extra the station screen was opened with.
        assertEquals("FM Radio", text(playing, R.id.heater_title));

        service.destroy();
        // Destroying the service stops the shared player.
        assertFalse(audio.isPlaying());
    }

    @Test
    public void nowPlayingPausesResumesAndWalksTheShownStations() throws Exception {
        FmHomeActivity fm = startFm();
        tapStation(fm, 0);
        FMCircleActivity playing = nowPlaying(fm);
        // The first tap pauses and relabels the button Play; the second resumes.
        playing.findViewById(R.id.play_pause).performClick();
        assertFalse(audio.isPlaying());
        assertEquals("Play", text(playing, R.id.play_pause));
        playing.findViewById(R.id.play_pause).performClick();
        assertTrue(audio.isPlaying());

        // Walks the shown stations from Radio One at position 0: next gives Hello FM at 1, the
        // service is restarted with its title, and its stream is saved under the Array
        // preferences.
        playing.findViewById(R.id.next).performClick();
        assertEquals("Hello FM", text(playing, R.id.title));
        assertEquals("Hello FM", shadowOf(app).getNextStartedService().getStringExtra("title"));
        assertEquals("file:///no/such/2.mp3", app.getSharedPreferences("Array", 0).getString("stream", ""));
        playing.findViewById(R.id.previous).performClick();
        // From Hello FM, previous goes to Radio One and then wraps to the last station, Suryan FM.
        playing.findViewById(R.id.previous).performClick();
        assertEquals("Suryan FM", text(playing, R.id.title));
    }

    @Test
    public void aFavouriteStationIsListedInTheFmFavourites() throws Exception {
        FmHomeActivity fm = startFm();
        tapStation(fm, 2);
        FMCircleActivity playing = nowPlaying(fm);
        playing.findViewById(R.id.favourite).performClick();
        // The same control now reads as a remove action.
        assertEquals("Remove from favourites", text(playing, R.id.favourite));

        FMBookMark favourites = Robolectric.buildActivity(FMBookMark.class, new Intent().putExtra("title", "FM Radio Favorite")).setup().visible().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, favourites.findViewById(R.id.no_favorite_item).getVisibility());
        RecyclerView saved = favourites.findViewById(R.id.recycler_view);
        assertEquals(1, saved.getAdapter().getItemCount());
        saved.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageview).performClick();
        // A tap on the saved row restarts playback of that station.
        assertEquals("Suryan FM", shadowOf(app).getNextStartedService().getStringExtra("title"));

        playing.findViewById(R.id.favourite).performClick();
        // The second tap removed the favourite, so a fresh favourites screen shows the empty
        // notice.
        favourites = Robolectric.buildActivity(FMBookMark.class).setup().get();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.no_favorite_item).getVisibility());
    }

    @Test
    public void theSearchKeepsOnlyMatchingTitlesInAnyCase() throws Exception {
        FmHomeActivity fm = startFm();
        ((EditText) fm.findViewById(R.id.search)).setText("Radio");
        // Only Radio One contains Radio in the first tab; Radio City sits in the second tab, and
        // the other two names lack the word.
        TestSupport.idleUntil(() -> stations(fm).getAdapter().getItemCount() == 1);
        assertEquals(1, stations(fm).getAdapter().getItemCount());
        assertEquals("Radio One", ((TextView) stations(fm).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtview)).getText().toString());
    }

    @Test
    public void aFailedFetchHidesTheSpinner() {
        // Pointing the config source at a missing file makes the category fetch fail.
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, "/no/such/remote-config.json");
        FmHomeActivity fm = Robolectric.buildActivity(FmHomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, fm.findViewById(R.id.progress_fm).getVisibility());
    }

    @Test
    public void emptyOrBadStationJsonShowsNoStations() throws Exception {
        assertEquals(0, TamilFM.stations(null).size());
        assertEquals(0, TamilFM.stations("not json").size());
        // The second entry has only an id, so just the complete first station is kept.
        assertEquals(1, TamilFM.stations(TestSupport.details(station("1", "Radio One"), new JSONObject().put("id", "2"))).size());
    }
}
