/*
 * RxJava callback that handles the result Bundle of a task fetch for
 * ScreenshotCPLTaskDetailsActivity. It always dismisses the fetching dialog before looking at the
 * result.
 */
package com.tordator.duck.activity;

import android.os.Bundle;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;

import rx.functions.Action1;

class TaskResultHandler implements Action1<Bundle> {
    final ScreenshotCPLTaskDetailsActivity activity;

    TaskResultHandler(ScreenshotCPLTaskDetailsActivity activity){
        this.activity = activity;
    }

    public void call(Bundle data) {
        activity.dismissFetchingDialog();

        // The literal is compared on the left, so a missing "ISSUCCESS" entry falls through to the
        // message branch instead of throwing.
        String success = data.getString("ISSUCCESS");
        if("407".equals(success)){
            activity.showInvalidDialog("任务已超时");
        }else if("401".equals(success) || "402".equals(success)) {      // 已抢完
            activity.showInvalidDialog("任务已被抢完");
        }else if("200".equals(success)) {
            // On "200", the task is marked as going and the download button is clicked
            // programmatically so its own listener continues the flow.
            activity.presenter.model.task.setStatusToGoing();
            activity.downloadButton.performClick();
        } else {
            String msg = data.getString("MSG");
            // A missing or empty "MSG" is replaced with a generic network-error text.
            if(CommonUtil.isEmpty(msg)){
                msg = "网络异常！";
            }
            ToastUtils.showLong(msg);
        }
    }
}
