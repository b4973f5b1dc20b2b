/*
 * Handler-side step of watering. It dismisses the loading shown by waterTree. On success it plays
 * the water gain on the originating view with the result bean; on failure it toasts any non-empty
 * server message.
 */
package com.tordator.duck.gold_tree;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

class WaterResponseRunnable implements Runnable
{
    final WaterRequestRunnable task;
    final ApiResponse response;

    WaterResponseRunnable(WaterRequestRunnable task, ApiResponse response)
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
            // The cast relies on GoldTreeGainWaterResultBean being the result class given to the
            // request.
            GoldTreeGainWaterResultBean result = (GoldTreeGainWaterResultBean) response.getResult();
            task.controller.activity.playWaterGain(task.view, result);
        }
        else
        {
            String msg = response.getMsg();
            if (!CommonUtil.isEmpty(msg))
            {
                ToastUtils.show(msg);
            }
        }
    }
}
