package com.evdeno.tjdmainS2.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.util.Locale;

/** A workout's stopwatch: shows the time run so far ("HH:mm:ss") in a text view, once a second. */
public class Timeutils {

    private final TextView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Milliseconds counted before the last start or resume. */
    private long counted;
    /** When the running stretch began, 0 while stopped or paused. */
    private long since;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            show();
            handler.postDelayed(this, 1000);
        }
    };

    public Timeutils(TextView view) {
        this.view = view;
    }

    public void startTimer() {
        counted = 0;
        resume();
    }

    /** Pauses a running stopwatch, or lets a paused one run on. */
    public void puseTimer() {
        if (since == 0) {
            resume();
        } else {
            counted += SystemClock.elapsedRealtime() - since;
            since = 0;
            handler.removeCallbacks(tick);
            show();
        }
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
        since = 0;
        counted = 0;
    }

    private void resume() {
        since = SystemClock.elapsedRealtime();
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    private void show() {
        long s = (counted + (since == 0 ? 0 : SystemClock.elapsedRealtime() - since)) / 1000;
        view.setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60));
    }
}
