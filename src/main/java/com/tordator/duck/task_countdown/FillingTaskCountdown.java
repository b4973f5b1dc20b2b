/*
 * Tracks a cooldown per task by saving its start time in the default SharedPreferences under
 * FillingTaskCountdown plus the task id. startCountdown works out the seconds left and starts a
 * CountDownTextView. It saves a start time only when the countdown begins from the full delay.
 */
package com.tordator.duck.task_countdown;

import android.preference.PreferenceManager;

import com.ff.common.host.HostHolder;
import com.ff.common.model.TaskManageTaskItem;
import com.tordator.duck.customerview.CountDownTextView;

public class FillingTaskCountdown {
    /**
     * 获取任务冷却剩余时间
     */
    public static long getRemainingSeconds(String id, int submitDelayTime) {
        long startTime = PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).getLong("FillingTaskCountdown" + id, 0);
        // 0 means no start time was saved, so the whole delay remains.
        if (startTime == 0) {
            return submitDelayTime;
        }
        // Elapsed milliseconds are cut to whole seconds. Example: delay 60, started 25.9 s ago
        // gives 60 - 25 = 35. The result goes negative once the delay has passed.
        long remainingSeconds = submitDelayTime - (System.currentTimeMillis() - startTime) / 1000;
        return remainingSeconds;
    }

    /**
     * 保存任务开始时间
     */
    public static void saveStartTime(String id) {
        PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).edit().putLong("FillingTaskCountdown" + id, System.currentTimeMillis()).apply();
    }

    /**
     * 开始一个控件的计时
     */
    public static void startCountdown(CountDownTextView downtimeView, TaskManageTaskItem item) {
        if (downtimeView == null) {
            return;
        }
        // Only filling tasks that are in progress and whose app has been launched get a timer.
        if (item.isFillingTask && item.isDoing() && item.haveLaunchedApp()) {
            long remainingTime = FillingTaskCountdown.getRemainingSeconds(item.id, item.submitDelayTime);
            if (remainingTime <= 0) {
                return;
            }
            downtimeView.startCountDown(remainingTime, 1000, new EmptyCountDownListener());
            // Remaining equals the full delay when no start was saved or when less than a second
            // has passed. In that case the start is saved or rewritten with the current time;
            // otherwise it is kept as it is.
            if (remainingTime == item.submitDelayTime) {
                FillingTaskCountdown.saveStartTime(item.id);//存储本次计时
            }
        }
    }
}
