/*
 * Holds one shared countdown as static state: startCountdown replaces any existing timer with a
 * TaskCountdownTimer for a task, and task rows registered while it runs are shown and updated by
 * that timer.
 */
package com.tordator.duck.gold_tree;

import android.os.CountDownTimer;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CountdownManager {

    static CountDownTimer timer;
    static List<CountdownTaskUI> taskViews = new ArrayList<>();
    public static boolean running;
    /**
     * Countdown length in seconds; 16 gives a 16000 ms timer that ticks once per second.
     */
    public static int countdownSeconds = 16;

    public static void startCountdown(String taskId) {
        cancelCountdown();
        timer = new TaskCountdownTimer(countdownSeconds * 1000, 1000, taskId);
        timer.start();
        running = true;
    }

    /**
     * A row added while no countdown runs is hidden and not tracked, so it never receives ticks.
     */
    public static void addTaskView(CountdownTaskUI ui) {
        if (running) {
            taskViews.add(ui);
            ui.setVisibility(View.VISIBLE);
        } else {
            ui.setVisibility(View.GONE);
        }
    }

    public static void removeTaskView(CountdownTaskUI ui) {
        taskViews.remove(ui);
    }

    /**
     * Also called by startCountdown, so a new countdown never overlaps an earlier timer.
     */
    public static void cancelCountdown() {
        if (timer != null) {
            running = false;
            timer.cancel();
            timer = null;
        }
    }
}
