/*
 * Drives the live TV flow through Robolectric: MainActivity's channel cards pass a channel to
 * LiveYoutube by intent, and LiveYoutube shows ExoPlayer for a stream link or the YouTube view for
 * a video id. setUp starts the app and publishes key and value pairs before any activity is built.
 * Tests that need other values publish again before they build their activity. Against this setup
 * the file checks the update and uninstall gates, a failed fetch, leaving full screen in landscape
 * and a malformed embed list.
 */
package com.media.tamilnews.tamilnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * Stream link for Thanthi TV; the tests expect it back unchanged in the card's intent, in
     * ExoPlayer's media item and in the view-source intent.
     */
    private static final String THANTHI = "https://live.example/thanthi/index.m3u8";

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        // Arguments alternate key and value: Thanthi TV gets the m3u8 link, Polimer gets a plain
        // video id, and Update is off so card taps are not stopped by the update gate.
        TestSupport.publish("Thanthi_live", THANTHI, "polimer_video", "polimerVideo1", "Update", "false");
    }

    /**
     * Builds MainActivity through setup and visible so the RecyclerView lays out its cards, then
     * drains the main looper so posted work ends before any view is queried.
     */
    private MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Clicks the image inside the card at the given adapter position;
     * findViewHolderForAdapterPosition gives null for a card that is not laid out, so the position
     * must be on screen.
     */
    private static void tapCard(MainActivity activity, int position) {
        RecyclerView cards = activity.findViewById(R.id.recycler_view);
        cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageview).performClick();
    }

    @Test
    public void aCardTapOpensTheChannelPlayer() {
        MainActivity activity = startMain();
        // Position 2 is the Thanthi TV card.
        tapCard(activity, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveYoutube.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("position", -1));
        assertEquals("Thanthi TV", intent.getStringExtra("title"));
        assertEquals(THANTHI, intent.getStringExtra("video"));
        // A stream channel carries an empty embed string, and getStringExtra would give null if
        // the extra were absent, so this also checks that it is present.
        assertEquals("", intent.getStringExtra("youtubeEmbed"));
    }

    @Test
    public void theUpdateGateWinsThenTheUninstallGate() throws Exception {
        // With Update on and the old package com.tamiltv.tamilnews installed, the install prompt
        // shows, so the update gate is checked before the uninstall gate.
        TestSupport.publish("Thanthi_live", THANTHI, "Update", "true");
        PackageInfo old = new PackageInfo();
        old.packageName = "com.tamiltv.tamilnews";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(old);
        MainActivity activity = startMain();
        tapCard(activity, 2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("YES! Install New App", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // A gate dialog takes the place of the player launch, so no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Only Update changes; the old package stays installed from above, so the second tap
        // reaches the uninstall gate.
        TestSupport.publish("Thanthi_live", THANTHI, "Update", "false");
        activity = startMain();
        tapCard(activity, 2);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("YES! UnInstall Old App", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anM3u8LinkPlaysInExoPlayerAndAChannelIdInTheYoutubePlayer() {
        MainActivity main = startMain();
        tapCard(main, 2);
        // The player is built from the exact intent the card tap started, so it sees the same
        // extras.
        LiveYoutube player = Robolectric.buildActivity(LiveYoutube.class, shadowOf(main).getNextStartedActivity()).setup().get();
        PlayerView exoPlayer = player.findViewById(R.id.player_view);
        YouTubePlayerView youtube = player.findViewById(R.id.youtube_view);
        assertEquals(View.VISIBLE, exoPlayer.getVisibility());
        assertEquals(View.GONE, youtube.getVisibility());
        // An m3u8 link shows ExoPlayer, hides the YouTube view and becomes the current media item.
        assertEquals(THANTHI, exoPlayer.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        RecyclerView channels = player.findViewById(R.id.recycler_view);
        // Scrolling to 0 and draining the looper binds the first row, which
        // findViewHolderForAdapterPosition needs below.
        channels.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        // The view-source button opens the playing stream's URL as intent data.
        player.findViewById(R.id.view_soruce).performClick();
        assertEquals(THANTHI, shadowOf(player).getNextStartedActivity().getDataString());
        RecyclerView.ViewHolder polimer = channels.findViewHolderForAdapterPosition(0);
        // Row 0 is Polimer News, published with a plain id, so the views swap and the YouTube view
        // is given polimerVideo1.
        polimer.itemView.findViewById(R.id.linerlayout).performClick();
        assertEquals(View.VISIBLE, youtube.getVisibility());
        assertEquals(View.GONE, exoPlayer.getVisibility());
        assertEquals("YouTube video polimerVideo1", ((TextView) youtube.getChildAt(0)).getText().toString());
        assertEquals("Polimer News", ((TextView) player.findViewById(R.id.channel_name)).getText().toString());
    }

    @Test
    public void aFailedFetchStillShowsTheChannelCards() {
        // Points FirebaseRemoteConfig's source at a file that does not exist, so the fetch fails.
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, "/no/such/remote-config.json");
        MainActivity activity = startMain();
        // The 23 cards still show, and both spinners end hidden after the failure.
        assertEquals(23, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_fm).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void leavingFullScreenInLandscapeTurnsTheScreenToPortrait() {
        // Landscape qualifiers are set before the activity is built, so it starts in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveYoutube.class).putExtra("title", "Thanthi TV").putExtra("video", THANTHI);
        LiveYoutube player = Robolectric.buildActivity(LiveYoutube.class, intent).setup().get();
        // Leaving full screen while in landscape requests portrait.
        player.findViewById(R.id.exo_fullscreen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
    }

    @Test
    public void theEmbedListKeepsTheEntriesBeforeABadOneAndRedirectsAFailingChannel() throws Exception {
        // Only a complete entry counts as good; the bad entry has a title and nothing else.
        JSONObject good = new JSONObject().put("title", "Raj News").put("youtube_url", "https://embed.example/raj")
                .put("enabled", "true").put("mobile", "https://m.example/raj");
        JSONObject bad = new JSONObject().put("title", "NewsJ");
        // The order is good, bad, good: parsing keeps entry 0, stops at entry 1 and drops the good
        // entry after it, so one entry is left.
        Live.Youtube_Embedded = TestSupport.details(good, bad, good);
        // Raj News arrives with an empty video and an empty embed, which makes it the failing
        // channel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveYoutube.class)
                .putExtra("title", "Raj News").putExtra("video", "").putExtra("youtubeEmbed", "");
        LiveYoutube player = Robolectric.buildActivity(LiveYoutube.class, intent).setup().get();
        assertEquals(1, Constant.Youtube_Embedded.size());
        // The failing channel opens its entry's mobile URL instead, and the player finishes.
        assertEquals("https://m.example/raj", shadowOf(player).getNextStartedActivity().getDataString());
        assertTrue(player.isFinishing());
    }
}
