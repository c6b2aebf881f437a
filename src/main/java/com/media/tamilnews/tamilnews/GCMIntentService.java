/*
 * Turns each incoming Firebase Cloud Messaging data message into a notification with a custom
 * layout, unless the "tamil_push" preference is off; a missing preference counts as on. The
 * message's "title" and "key" values go into the notification and into the Intent for PushYoutube,
 * which opens when the notification is tapped. A shared counter in Constant picks an entry of the
 * share array. That entry's value plus the title length serves as both the PendingIntent request
 * code and the notification id. On API 26 and up, a channel with a custom sound is created before
 * the notification is posted.
 */
package com.media.tamilnews.tamilnews;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class GCMIntentService extends FirebaseMessagingService {
    /**
     * Offsets indexed by Constant.vals. Only their sum with the title length is used, as an id.
     */
    private String []share = new String[]{"1","21","3","41","5","61","7","81","9","11"};

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Constant.notification_pref = getSharedPreferences("tamil_push", MODE_PRIVATE);
        if (Constant.notification_pref != null) {
            Constant.notification_pref = getSharedPreferences("tamil_push", Activity.MODE_PRIVATE);
            Constant.set_notification_permission = Constant.notification_pref.edit();
            boolean push = Constant.notification_pref.getBoolean("tamil_push", true);

            if (push) {
                String title = remoteMessage.getData().get("title");
                // A message without a title shows an empty one.
                if (title == null) {
                    title = "";
                }
                String url = remoteMessage.getData().get("key");
                // Constant.vals is incremented before indexing and wraps to 0 when it reaches the
                // array length, so with 10 entries it runs 1, 2, … 9, then 0. For example, the
                // title "News" (4 characters) with vals at 1 gives 4 + 21 = 25.
                Constant.vals++;
                if(share.length==Constant.vals){
                    Constant.vals=0;
                }
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notfication_firebase);
                remoteViews.setTextViewText(R.id.notyt_title, title);
                Intent intent = new Intent(this, PushYoutube.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // This setFlags call replaces the flags set just above, so only these apply.
                // NEW_TASK is required to start an activity from a service.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("video", url);
                intent.putExtra("title", title);
                // FLAG_UPDATE_CURRENT lets a later notification with the same request code
                // overwrite this intent's extras, while different codes keep each notification's
                // own video.
                PendingIntent notyIntent = PendingIntent.getActivity(this, title.length()+Integer.valueOf(share[Constant.vals]), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The channel id from resources is used both by the builder and, on API 26 and up,
                // by the channel created below.
                String channelId = getString(R.string.default_notification_channel_id);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,channelId);
                notificationBuilder.setShowWhen(false);
                notificationBuilder.setTicker(title);
                notificationBuilder.setContentIntent(notyIntent);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setVibrate(null);
                notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // Creating a channel that already exists leaves its sound and importance
                    // unchanged, so these settings take effect only the first time.
                    NotificationChannel notificationChannel = new NotificationChannel(
                            channelId,
                            "Telugu News Live TV",
                            NotificationManager.IMPORTANCE_DEFAULT
                    );
                    // The sound is the raw notification resource, addressed by an android.resource
                    // URI built from the package name and the resource id.
                    Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.notification);
                    notificationChannel.setSound(soundUri,
                            new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
                    notificationChannel.enableLights(true);
                    notificationBuilder.setColor(getColor(R.color.colorPrimary));
                    notificationBuilder.setSmallIcon(R.drawable.play_icon);
                    remoteViews.setViewVisibility(R.id.noti_icon, View.VISIBLE);
                    notificationBuilder.setCustomContentView(remoteViews);

                    notificationChannel.setVibrationPattern(null);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    notificationChannel.setLightColor(Color.WHITE);
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (manager != null) {
                        manager.createNotificationChannel(notificationChannel);
                    }
                } else {
                    // Below API 26, the icon view in the layout is hidden and the launcher icon is
                    // set as the large icon instead.
                    remoteViews.setViewVisibility(R.id.noti_icon, View.GONE);
                    notificationBuilder.setCustomContentView(remoteViews);
                    notificationBuilder.setSmallIcon(R.drawable.play_icon);
                    notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));

                }
                // The notification id equals the request code, so a later message that yields the
                // same id replaces this notification.
                notificationManager.notify(title.length()+Integer.valueOf(share[Constant.vals]), notificationBuilder.build());
            }
        }
    }
}
