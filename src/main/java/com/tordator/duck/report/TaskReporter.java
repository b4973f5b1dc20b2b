/*
 * Entry point for task and reward reports. Public calls either post runnables on MyApp's main
 * handler with a 5 s or 20 s delay, or run them directly on MyApp's executor. Records that still
 * need sending are stored as JSON under the task_report preference and mirrored in pendingRecords
 * through a ReportCallback. Loading the class queues ReportLoadTask to refill pendingRecords from
 * preferences, and flushPendingRecords replays whatever that set holds when the flush runs.
 */
package com.tordator.duck.report;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ff.common.model.TaskItem;
import com.tordator.duck.application.MyApp;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传任务报告
 * 两类报告流程：reportTaskDelayed和submitReward
 * 定时器源自MyApp创建的mainHandler，runnable内部通过MyApp的executor执行子线程任务
 * 未上报的记录由SharedPreferences本地保存
 */

public class TaskReporter {

    /**
     * Record type codes stored in TaskRecord.type and switched on by ReportFlushTask. The numbers
     * are persisted in preferences, so changing one strands records already saved with the old
     * value.
     */
    static final int PENDING = 0;
    static final int UPDATE_DELAY = 1;
    static final int DONE = 2;
    static final int REWARD = 4;
    static final int REWARD_SLIDE = 3;
    /**
     * In-memory mirror of saved records: a hash set keyed by TaskRecord equality on id, type and
     * price. ReportLoadTask fills it and ReportCallbackImpl changes it.
     */
    static final Set<TaskRecord> pendingRecords =
            Collections.newSetFromMap(new HashMap<TaskRecord, Boolean>());
    static final ReportCallback defaultCallback = new ReportCallbackImpl();

    static {
        // Runs once, when the class is first used. It queues the load of saved records on the
        // executor instead of reading preferences on the calling thread.
        MyApp.getInstance().executor.execute(new ReportLoadTask());
    }

    /**
     * 延时上报
     */
    public static void reportTaskDelayed(String taskId) {
        // immediate = true marks this as a first attempt; ReportFlushTask's replays pass false.
        scheduleShortDelay(taskId, true);
    }

    /**
     * 提交奖励金额，网络异常时先存本地记录
     */
    public static void submitReward(Object price) {
        submitRewardSlide(price, true);
    }

    public static void showTaskCount(TaskItem item) {
        MyApp.getInstance().executor.execute(new ShowTaskCountTask(item));
    }

    /*
     * 提交一个记录，由SharedPreferences本地保存
     * */
    static void saveRecord(TaskRecord record, ReportCallback callback) {
        // Adds or replaces the record under its id in the stored object, then tells the callback.
        // For example, saving id "0" when "0" is already stored overwrites that entry. If the
        // stored string is not valid JSON, the save fails with only a printed error and no
        // callback.
        String rawRecords = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance())
                .getString("task_report", null);
        try {
            JSONObject json;
            if (TextUtils.isEmpty(rawRecords)) {
                json = new JSONObject();
            } else {
                json = new JSONObject(rawRecords);
            }
            json.put(record.id, record.toString());
            PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance())
                    .edit().putString("task_report", json.toString()).commit();
            callback.add(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * SharedPreferences中取消任务
     */
    static void removeRecord(String id, ReportCallback callback) {
        String rawRecords = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance())
                .getString("task_report", null);
        if (!TextUtils.isEmpty(rawRecords)) {
            try {
                JSONObject json = new JSONObject(rawRecords);
                // Only if an entry existed is the object written back and the parsed record
                // removed from memory. That removal works because TaskRecord equality compares
                // values, not identity.
                Object rawRecord = json.remove(id);
                if (rawRecord != null) {
                    PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance())
                            .edit().putString("task_report", json.toString()).commit();
                    callback.remove(TaskRecord.fromJson((String) rawRecord));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 短延时 5s
    static void scheduleShortDelay(String taskId, boolean immediate) {
        // The delay is counted on the main handler's queue; the runnable then moves the work to
        // the executor.
        MyApp.mainHandler.postDelayed(new DelayedReportTask(taskId, immediate), 5000);
    }

    // 长延时 20s
    static void scheduleLongDelay(String taskId, boolean immediate) {
        MyApp.mainHandler.postDelayed(new SlowDelayedReportTask(taskId, immediate), 20000);
    }

    static void submitTaskUpdate(String taskId, boolean immediate) {
        MyApp.getInstance().executor.execute(new SubmitTaskUpdateTask(taskId, immediate));
    }

    static void submitTaskDone(String taskId, boolean immediate) {
        MyApp.getInstance().executor.execute(new SubmitTaskDoneTask(taskId, immediate));
    }

    public static void flushPendingRecords() {
        MyApp.getInstance().executor.execute(new ReportFlushTask());
    }

    static void submitRewardSlide(Object price, boolean immediate) {
        MyApp.getInstance().executor.execute(new RewardSlideTask(price, immediate));
    }

    interface ReportCallback {
        void add(TaskRecord record);

        void remove(TaskRecord record);
    }

    /**
     * One report awaiting delivery: the task id, the type code and, for reward slides, the price.
     * It serializes to the JSON strings kept in preferences.
     */
    static class TaskRecord {
        String id;
        int type;
        double price;

        public TaskRecord(String id, int type, double price) {
            this.id = id;
            this.type = type;
            this.price = price;
        }

        /**
         * Returns null instead of throwing when the string is not JSON or lacks id, type or price,
         * so callers must check for null.
         */
        public static TaskRecord fromJson(String record) {
            try {
                JSONObject json = new JSONObject(record);
                return new TaskRecord(json.getString("id"), json.getInt("type"),
                        json.getDouble("price"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public String toString() {
            // Produces the stored form, for example {"id":"0","type":3,"price":1.5}, which
            // saveRecord uses as the preference value.
            try {
                JSONObject json = new JSONObject();
                json.put("id", id);
                json.put("type", type);
                json.put("price", price);
                return json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TaskRecord)) {
                return false;
            }
            TaskRecord other = (TaskRecord) o;
            // Value equality lets a record parsed back from preferences match the one already in
            // pendingRecords. Double.compare treats NaN as equal to itself.
            return type == other.type && Double.compare(price, other.price) == 0
                    && TextUtils.equals(id, other.id);
        }

        @Override
        public int hashCode() {
            // Combines the same three fields as equals, so equal records hash alike within the
            // set.
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + type;
            long bits = Double.doubleToLongBits(price);
            return 31 * result + (int) (bits ^ (bits >>> 32));
        }
    }

}
