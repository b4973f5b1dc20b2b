/*
 * Handler-side step of a reward claim. It dismisses the loading shown by fetchReward. On success
 * it passes the server message and the LevelInfoBean to the activity's reward playback; on failure
 * it shows the server message as a toast if there is one.
 */
package com.tordator.duck.gold_tree;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.model.LevelInfoBean;
import com.ff.common.support.LoadingHelper;

class RewardResponseRunnable implements Runnable
{
    final RewardRequestRunnable task;
    final ApiResponse response;

    RewardResponseRunnable(RewardRequestRunnable task, ApiResponse response)
    {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run()
    {
        LoadingHelper.dismiss();
        if (response.isSuccess())
        {
            LevelInfoBean result = (LevelInfoBean) response.getResult();
            task.controller.activity.playFinalReward(response.getMsg(), result);
        }
        else
        {
            String msg = response.getMsg();
            // Empty messages are skipped, so a failure without a message closes the loading
            // silently.
            if (!CommonUtil.isEmpty(msg))
            {
                ToastUtils.show(msg);
            }
        }
    }
}
