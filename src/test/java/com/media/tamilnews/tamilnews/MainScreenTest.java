/*
 * Exercises MainActivity's other screens through its pager, navigation drawer, toolbar, update
 * card and back key. The page helper switches the pager and finds the shown fragment by type. Link
 * taps depend on Chrome being registered with the package manager, and Robolectric's activity
 * check is turned on so that a link with no handler reaches the app's fallback prompt. Toolbar
 * taps pass the update prompt first, then the uninstall prompt for com.tamiltv.tamilnews, then the
 * category dialog.
 */
package com.media.tamilnews.tamilnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.media.tamilnews.tamilnews.LiveNewsPaper.LiveNewsPaper;
import com.media.tamilnews.tamilnews.englishNewsPaper.EnglishNewsPaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Markup published as live_news; the Twitter tab loads it as data, and its one link is what
     * the Chrome tests follow.
     */
    private static final String HTML = "<a href=\"https://news.example/a\">A headline</a>";
    /**
     * Store page that the rating row, update card, share text and exit dialog all point to.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.media.tamilnews.tamilnews";
    /**
     * Robolectric application whose package manager and preferences the tests set up and read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        // Version is 3.0 here; the version tests publish 3.1 or 2.9 over it, and Music_stream is
        // an empty details list that the category test reads back.
        TestSupport.publish("live_news", HTML, "Version", "3.0", "Music_stream", "{\"details\":[]}");
    }

    /**
     * Visible and idle, so the pager's fragments and the drawer are built before a test touches
     * them.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Selects the pager tab, drains the looper so that page's fragment is attached, then returns
     * the first attached fragment of the given type; if none is found the test fails with an
     * assertion error.
     */
    private static <T extends Fragment> T page(MainActivity activity, int tab, Class<T> type) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * Text of the latest dialog's positive button, which tells the different prompts apart.
     */
    private static String positiveButton() {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString();
    }

    /**
     * Registers an activity in com.android.chrome that handles VIEW intents with https data and
     * the default category, so the app's lookup finds Chrome for news links.
     */
    private void installChrome() {
        ComponentName chrome = new ComponentName("com.android.chrome", "com.android.chrome.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chrome);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chrome, filter);
    }

    @Test
    public void twitterTabLoadsTheLiveNewsPageAndOpensItsLinksInChrome() {
        MainActivity activity = start();
        page(activity, 1, LiveNews.class);
        // The LiveNews page's WebView is reached through Constant.webView.
        WebView webView = Constant.webView;
        assertEquals(HTML, shadowOf(webView).getLastLoadData().data);
        installChrome();
        // With activity checking on, starting an intent that nothing resolves throws instead of
        // being recorded.
        shadowOf(app).checkActivities(true);
        // The client takes over the link and hands it to Chrome as an intent naming Chrome's
        // package.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://news.example/a"));
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals("https://news.example/a", tab.getDataString());
    }

    @Test
    public void withoutChromeALinkAsksToInstallChrome() {
        MainActivity activity = start();
        page(activity, 1, LiveNews.class);
        shadowOf(app).checkActivities(true);
        // No Chrome is registered here, so the link lands on the install prompt and nothing is
        // started.
        shadowOf(Constant.webView).getWebViewClient().shouldOverrideUrlLoading(Constant.webView, "https://news.example/a");
        assertEquals("YES! Install Chrome App", positiveButton());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tamilNewsTabOpensAnOutletWhenOnline() {
        MainActivity activity = start();
        // Tab 2 shows Newspaper with 39 outlets, and outlet 1 opens dailythanthi.com.
        RecyclerView outlets = page(activity, 2, Newspaper.class).getView().findViewById(R.id.recycler_view);
        assertEquals(39, outlets.getAdapter().getItemCount());
        outlets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageview).performClick();
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.dailythanthi.com/", tab.getDataString());
        // The outlet intent names Chrome's package even though this test registers no Chrome,
        // since activity checking is off.
        assertEquals("com.android.chrome", tab.getPackage());

        // Offline, the same outlet only shows the toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        outlets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageview).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        // A Gmail compose activity is registered for message/rfc822 sends so the feedback row
        // finds it.
        ResolveInfo gmail = new ResolveInfo();
        gmail.activityInfo = new ActivityInfo();
        gmail.activityInfo.packageName = "com.google.android.gm";
        gmail.activityInfo.name = "com.google.android.gm.ComposeActivityGmail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("message/rfc822"), gmail);
        MainActivity activity = start();
        View header = ((NavigationView) activity.findViewById(R.id.navigation_view)).getHeaderView(0);
        // Each row pairs a drawer item with the activity class its click must start.
        Object[][] rows = {
                {R.id.home_relative, MainActivity.class}, {R.id.local_relative, Video.class},
                {R.id.fm_radio_relative, FmHomeActivity.class}, {R.id.sleeper_relative, SleepingTimer.class},
                {R.id.favorite_fm_relative, FMBookMark.class}, {R.id.favorite_live_relative, VideoBookmark.class},
                {R.id.news_relative, LiveNewsPaper.class}, {R.id.english_news_relative, EnglishNewsPaper.class},
                {R.id.contact_us, PublisherContact.class}};
        // getNextStartedActivity removes the intent it returns, so each check sees only its own
        // row's launch.
        for (Object[] row : rows) {
            header.findViewById((Integer) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // The rating and privacy rows open URLs as intent data rather than naming a component.
        header.findViewById(R.id.rating_relative).performClick();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        header.findViewById(R.id.privacy_policy_relative).performClick();
        assertEquals("https://privacy-policy.example/home", shadowOf(activity).getNextStartedActivity().getDataString());
        // The share row starts a chooser, and its EXTRA_INTENT holds the share intent whose text
        // includes the store link.
        header.findViewById(R.id.audio_relative).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
        header.findViewById(R.id.holy_relative).performClick();
        // Feedback goes to the registered Gmail activity with a single address.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.gm.ComposeActivityGmail", mail.getComponent().getClassName());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void theNotificationsSwitchStoresTheChoice() {
        MainActivity activity = start();
        SwitchCompat notifications = ((NavigationView) activity.findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(R.id.swit);
        // The switch starts on, and one click stores false under tamil_push in the tamil_push
        // file; getBoolean's default of true means the key must have been written for the check to
        // pass.
        assertTrue(notifications.isChecked());
        notifications.performClick();
        assertFalse(app.getSharedPreferences("tamil_push", 0).getBoolean("tamil_push", true));
    }

    @Test
    public void theCategoryDialogOpensTheCategoryScreen() {
        MainActivity activity = start();
        // The toolbar pop button opens the category dialog; its music row starts MusicTv with the
        // published Music_stream JSON and a fixed title.
        activity.findViewById(R.id.pop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.music_relative).performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicTv.class.getName(), category.getComponent().getClassName());
        assertEquals("{\"details\":[]}", category.getStringExtra("live"));
        assertEquals("Music Live TV", category.getStringExtra("title"));
    }

    @Test
    public void toolbarGatesComeBeforeTheCategoryDialog() throws Exception {
        // With Update on, the first toolbar tap shows the install prompt before any category
        // dialog.
        TestSupport.publish("Update", "true");
        start().findViewById(R.id.pop).performClick();
        assertEquals("YES! Install New App", positiveButton());
        TestSupport.publish("Update", "false");
        // A new activity is started after Update is turned off, and the old package is installed
        // only afterwards, so the uninstall prompt shows on the next tap.
        MainActivity activity = start();
        PackageInfo old = new PackageInfo();
        old.packageName = "com.tamiltv.tamilnews";
        shadowOf(app.getPackageManager()).installPackage(old);
        activity.findViewById(R.id.pop).performClick();
        assertEquals("YES! UnInstall Old App", positiveButton());
        // With the old package removed, both gates pass and the tap opens the category dialog.
        shadowOf(app.getPackageManager()).deletePackage("com.tamiltv.tamilnews");
        activity.findViewById(R.id.pop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.music_relative).performClick();
        assertEquals(MusicTv.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHigherPublishedVersionShowsTheUpdateCard() throws Exception {
        // 3.1 is above the installed version, so the update card shows; update now opens the store
        // and later hides the card.
        TestSupport.publish("Version", "3.1");
        MainActivity activity = start();
        View card = activity.findViewById(R.id.card_view1);
        assertEquals(View.VISIBLE, card.getVisibility());
        activity.findViewById(R.id.update_now).performClick();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.later).performClick();
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void aPublishedVersionNotAboveTheInstalledOneKeepsTheCardHidden() throws Exception {
        // 2.9 is not above the installed version, so the card stays hidden.
        TestSupport.publish("Version", "2.9");
        assertEquals(View.GONE, start().findViewById(R.id.card_view1).getVisibility());
    }

    @Test
    public void backWalksTheWebViewHistoryThenAsksToExit() {
        MainActivity activity = start();
        page(activity, 1, LiveNews.class);
        // Two entries give the WebView one step back, so the first back is spent on history and
        // shows no dialog.
        shadowOf(Constant.webView).pushEntryToHistory("https://news.example/1");
        shadowOf(Constant.webView).pushEntryToHistory("https://news.example/2");
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(Constant.webView.canGoBack());
        // With no history left, back asks whether to exit.
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button opens the store page; the looper is drained so the click's work runs
        // before the check.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        // The positive button finishes the activity.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
