/*
 * Runs FM playback as a foreground service. Each start shows an ongoing notification titled with
 * the "title" extra, reads the stream address from the shared preferences and plays it through the
 * shared AudioPlayerManager. Destroying the service stops and empties that player.
 */
package com.media.tamilnews.tamilnews;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Plays the FM stream saved by FmAdpater (prefs "Array", "stream") in the background, with a
 * notification naming the station. Stopping the service stops the sound.
 */
public class ExoPlayerService extends Service {
    private static final String CHANNEL_ID = "fm_radio";
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String title = intent != null ? intent.getStringExtra("title") : null;
        // Notification channels exist only from Android O; creating one on every start is harmless
        // because re-creating the same id does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "FM Radio", NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.play_icon)
                .setContentTitle(title)
                .setContentText("FM Radio")
                .setOngoing(true)
                .build());
        // Read at each start, so callers must save the stream before starting the service.
        String stream = getSharedPreferences("Array", MODE_PRIVATE).getString("stream", "");
        AudioPlayerManager.getSharedInstance(this).playStream(stream);
        // The system does not restart the service if the process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        AudioPlayerManager.getSharedInstance(this).stopPlayer();
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
