/*
 * Entry points that run the sign-in, start-task and finish-task network calls on the host executor
 * rather than the calling thread.
 */
package com.tordator.duck.gold_tree;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListener;

public class GoldTreeRequests {

    public static void signIn(AdListener callback) {
        HostHolder.getHost().getExecutor().execute(new SignInTask(callback));
    }

    public static void startTask(String taskId) {
        HostHolder.getHost().getExecutor().execute(new StartTaskRunnable(taskId));
    }

    /**
     * Runs the finish-task request; TaskCountdownTimer calls this when its countdown ends.
     */
    public static void executeWithCallback(final String taskId, final AdListener callback) {
        HostHolder.getHost().getExecutor().execute(new FinishTaskRequestRunnable(taskId, callback));
    }
}
