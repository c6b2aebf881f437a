/*
 * Delivers a push straight to GCMIntentService.onMessageReceived and inspects what Robolectric's
 * shadow NotificationManager recorded. The first test also follows the notification's content
 * intent into PushYoutube and reads the title and video id back from its views. The other tests
 * check that a push without a title still posts and that a false "tamil_push" preference posts
 * nothing.
 */
package com.media.tamilnews.tamilnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void deliver(String title, String video) {
        Bundle data = new Bundle();
        if (title != null) {
            data.putString("title", title);
        }
        data.putString("key", video);
        Robolectric.buildService(GCMIntentService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aPushPostsANotificationThatOpensTheVideo() {
        deliver("Breaking news", "vid12345678");
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushYoutube.class.getName(), open.getComponent().getClassName());
        assertEquals("vid12345678", open.getStringExtra("video"));
        assertEquals("Breaking news", open.getStringExtra("title"));

        PushYoutube player = Robolectric.buildActivity(PushYoutube.class, open).setup().get();
        assertEquals("Breaking news", ((TextView) player.findViewById(R.id.title)).getText().toString());
        YouTubePlayerView youtube = player.findViewById(R.id.youtube_view);
        assertEquals("YouTube video vid12345678", ((TextView) youtube.getChildAt(0)).getText().toString());
    }

    @Test
    public void aPushWithoutATitleIsStillPosted() {
        deliver(null, "vid12345678");
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void withNotificationsSwitchedOffNothingIsPosted() {
        // commit writes synchronously, unlike apply, so the switch is stored before the push
        // arrives.
        app.getSharedPreferences("tamil_push", 0).edit().putBoolean("tamil_push", false).commit();
        deliver("Breaking news", "vid12345678");
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }
}
