/*
 * Starts background loads for the task screen on the host executor and routes results back through
 * runnables that post to the UI handler. refresh and submitInviteCode use this instance's
 * repository, while reload and reloadWithType are static and need only an Activity.
 */
package com.tordator.duck.app_task;

import android.app.Activity;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;
import com.ff.common.support.LoadingHelper;

public class AppTasksController {
    AppTasksActivity activity;
    public AppTasksRepository model;

    public AppTasksController(AppTasksActivity activity) {
        this.activity = activity;
        this.model = new AppTasksRepository();
    }

    /**
     * closeDialog also serves as the force flag. True shows the activity's loading view now and,
     * after a successful fetch, opens the invite dialog.
     */
    public void refresh(boolean closeDialog) {
        if (closeDialog) {
            activity.showLoading();
        }
        HostHolder.getHost().getExecutor().execute(new AppTasksFetchRunnable(this, closeDialog));
    }

    public static void reload(Activity activity, boolean closeDialog) {
        reloadWithType(activity, closeDialog, null);
    }

    public static void reloadWithType(Activity activity, boolean closeDialog, String type) {
        LoadingHelper.show(activity);
        HostHolder.getHost().getExecutor().execute(new FetchTaskRunnable(type, activity, closeDialog));
    }

    public void submitInviteCode(String inviteCode, AdListenerAdapter callback) {
        LoadingHelper.show(activity);
        HostHolder.getHost().getExecutor().execute(new HttpRequestRunnable(this, inviteCode, callback));
    }
}
