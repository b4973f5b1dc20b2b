/*
 * Task data parsed by Gson from the task detail JSON, with helpers that read the extra-reward kind
 * and check or set the stored run time of the package the task needs run. That run time lives in
 * default SharedPreferences keyed by package, so every bean for the same package shares it.
 */
package com.tordator.duck.AppStoreTask;

import android.preference.PreferenceManager;

import com.ff.common.host.HostHolder;
import com.tordator.duck.model.ScreenshotTaskBean;

/**
 * An app-store task: a screenshot task whose app is found in an app store by keyword (copyContent),
 * run for need_run_time seconds, then proven by screenshots.
 */
public class AppStoreTaskBean extends ScreenshotTaskBean {
    public String app_store_logo;
    public String need_run_package_name;
    public boolean needUninstall;
    public String copyContent;
    public String copyHint;
    /** 1 surprise, 2 new user, 3 vip */
    public int extra_reward_type;

    public boolean extraRewardSurprise() {
        return extra_reward_type == 1;
    }

    public boolean extraRewardNewUser() {
        return extra_reward_type == 2;
    }

    public boolean extraRewardVip() {
        return extra_reward_type == 3;
    }

    /**
     * The run time is counted by AppRuntimeMonitor under "runtime_" plus the package, in ms.
     */
    public boolean launchedEnoughTime() {
        // For example, need_run_time 60 needs at least 60000 stored. A package never run reads the
        // default 0 and fails unless need_run_time is 0.
        long runTime = PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext())
                .getLong("runtime_" + need_run_package_name, 0L);
        return runTime >= need_run_time * 1000L;
    }

    /** Called when the monitor reports the run time complete. */
    public void markLaunchedEnoughTime() {
        // Writes exactly the threshold, so launchedEnoughTime returns true right after for the
        // same package and run time.
        PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).edit()
                .putLong("runtime_" + need_run_package_name, need_run_time * 1000L).apply();
    }
}
