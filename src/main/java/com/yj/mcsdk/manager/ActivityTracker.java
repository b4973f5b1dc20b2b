/*
 * Keeps a static record of live activities and of the last lifecycle callback each one received,
 * filled by callbacks that init registers on the application. Activities are stored newest-created
 * first, so the "top" activity is the most recently created one still alive, which is not
 * necessarily the visible one. The query methods read the shared list and map, and startActivity
 * launches from the top activity or from the application. Until init has run nothing is tracked
 * and the application is null.
 */
package com.yj.mcsdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import com.yj.mcsdk.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Tracks alive android.app.Activity and helps obtain topmost activity instance.
 *
 */
public final class ActivityTracker {

    /**
     * Index 0 holds the most recently created activity; an entry is removed when its activity is
     * destroyed.
     */
    private static final List<Activity> activities = Collections.synchronizedList(new ArrayList<Activity>());
    /**
     * Last lifecycle state per live activity; a missing entry is reported as DESTROYED.
     */
    private static final Map<Activity, ActivityState> activityStates = Collections.synchronizedMap(new ArrayMap<Activity, ActivityState>());
    private static volatile Application application;

    /**
     * Initialize activity tracker with application object.
     *
     * @param app application object
     */
    public static void init(Application app) {
        // Only the first call registers the callbacks; later calls, even with another Application,
        // are ignored.
        if (application == null) {
            app.registerActivityLifecycleCallbacks(LifecycleTracker.instance);
            application = app;
        }
    }

    public static BaseActivity findBaseActivity() {
        // Walks newest first, so the result is the most recently created live BaseActivity, or
        // null when there is none.
        for (Activity activity : activities) {
            if (activity instanceof BaseActivity) {
                return (BaseActivity) activity;
            }
        }
        return null;
    }

    /**
     * Returns the topmost activity object if there's one, null otherwise
     */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(0);
    }

    public static ActivityState getTopState() {
        return getState(getTopActivity());
    }

    public static boolean isTopActivityActive() {
        return isActiveState(getTopState());
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getApplicationContext() {
        return application;
    }

    /**
     * Returns the topmost activity if there's one, application object otherwise.
     */
    public static Context getContext() {
        Activity topActivity = getTopActivity();
        // Falls back to the application, which stays null until init has run.
        return topActivity == null ? application : topActivity;
    }

    public static ActivityState getState(Activity activity) {
        ActivityState activityState = activityStates.get(activity);
        // No entry means the activity was never tracked or has already been destroyed.
        return activityState == null
                ? ActivityState.DESTROYED
                : activityState;
    }

    public static boolean isTopActivity(Class<? extends Activity> clazz) {
        Activity topActivity = getTopActivity();
        // Compares exact classes, so a subclass of clazz on top gives false.
        return topActivity != null && topActivity.getClass() == clazz;
    }

    private static boolean isActiveState(ActivityState state) {
        // Only CREATED and RESUMED count as active; STARTED, PAUSED, STOPPED and SAVE_INSTANCE do
        // not.
        return state == ActivityState.CREATED
                || state == ActivityState.RESUMED;
    }

    public static void startActivity(Class<? extends Activity> clazz, Bundle data) {
        Context context = ActivityTracker.getContext();
        Intent intent = new Intent(context, clazz);
        if (data != null) {
            intent.putExtras(data);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Each value names the last lifecycle callback that completed; DESTROYED is never stored and
     * is only returned for activities without an entry.
     */
    public enum ActivityState {
        CREATED,
        //创建了Activity，onCreate执行完毕
        STARTED,
        //onStart执行完毕
        RESUMED,
        //onResume执行完毕
        PAUSED,
        //onPause执行完毕
        STOPPED,
        //onStop执行完毕
        SAVE_INSTANCE,
        //onSaveInstanceState执行完毕
        DESTROYED,
    }

    private static final class LifecycleTracker implements
            Application.ActivityLifecycleCallbacks {

        /**
         * Single shared instance that init registers with the application.
         */
        private static LifecycleTracker instance = new LifecycleTracker();

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Inserted at the front so getTopActivity sees the newest activity.
            activities.add(0, activity);
            activityStates.put(activity, ActivityState.CREATED);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removing both entries makes a destroyed activity unreachable through the list and
            // makes its state read as DESTROYED.
            activityStates.remove(activity);
            activities.remove(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            activityStates.put(activity, ActivityState.PAUSED);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            activityStates.put(activity, ActivityState.RESUMED);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            activityStates.put(activity, ActivityState.SAVE_INSTANCE);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityStates.put(activity, ActivityState.STARTED);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStates.put(activity, ActivityState.STOPPED);
        }
    }
}
