/*
 * Self-reposting main-thread Runnable: start queues the first run one interval ahead, each run
 * queues the next while running is true, and cancel clears both the flag and the queue.
 */
package com.ff.common.timer;

import android.os.Handler;
import android.os.Looper;

/** Runs an action every interval on the main thread until cancelled; paused ticks are skipped. */
public class RefreshTimer implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable action;
    private long interval;
    private boolean paused;
    private boolean running;

    public RefreshTimer(Runnable action) {
        this.action = action;
    }

    public void start(long intervalMillis) {
        interval = intervalMillis;
        // Removing any queued run first means a restart does not leave two chains ticking.
        handler.removeCallbacks(this);
        running = true;
        handler.postDelayed(this, interval);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running) return;
        // Paused ticks still repost, so the cadence keeps going and resumes without a new start.
        if (!paused) action.run();
        // The flag is checked again because the action itself may call cancel.
        if (running) handler.postDelayed(this, interval);
    }
}
