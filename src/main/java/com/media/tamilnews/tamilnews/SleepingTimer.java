/*
 * Offers 15, 30 and 60 minute sleep timers. Choosing one cancels any running countdown, starts a
 * new one held in a static field so it outlives this screen, and closes the screen. Each tick
 * writes mm:ss into Constant.runningTimer and the timer strips. When the countdown ends it stops
 * the shared player and ExoPlayerService and hides the strips.
 */
package com.media.tamilnews.tamilnews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Sleep timer: counts down the chosen minutes in the timer strips of MainActivity and
 * FmHomeActivity, then stops the FM playback. Cancel calls off the countdown; the playback goes on.
 */
public class SleepingTimer extends Activity {
    public static CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sleeping_timer);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.timer_15).setOnClickListener(v -> start(15));
        findViewById(R.id.timer_30).setOnClickListener(v -> start(30));
        findViewById(R.id.timer_60).setOnClickListener(v -> start(60));
        findViewById(R.id.timer_cancel).setOnClickListener(v -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            showTime("");
            finish();
        });
    }

    private void start(int minutes) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The application context keeps the running timer from holding on to this activity after
        // finish().
        Context context = getApplicationContext();
        countDownTimer = new CountDownTimer(minutes * 60_000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the first tick shows the full time: 899,500 ms left gives 900
                // seconds, shown as "15:00" rather than "14:59".
                long seconds = (millisUntilFinished + 999) / 1000;
                showTime(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                stop(context);
            }
        }.start();
        finish();
    }

    private static void stop(Context context) {
        // The player is stopped directly as well as through the service, so the sound ends even if
        // the service is not running.
        AudioPlayerManager.getSharedInstance(context).stopPlayer();
        context.stopService(new Intent(context, ExoPlayerService.class));
        showTime("");
    }

    /**
     * Keeps the time left in Constant.runningTimer and shows it in the strips; "" hides them.
     */
    private static void showTime(String time) {
        Constant.runningTimer = time;
        // Either screen's views may be null when that screen has not set them, so each one is
        // checked.
        for (TextView timerTime : new TextView[]{MainActivity.live_timer_time, FmHomeActivity.live_timer_time}) {
            if (timerTime != null) {
                timerTime.setText(time);
            }
        }
        for (LinearLayout strip : new LinearLayout[]{MainActivity.linearLayout, FmHomeActivity.linearLayout}) {
            if (strip != null) {
                strip.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
            }
        }
    }
}
