/*
 * Handles a QR save result on the looper it was created on. A what of 0 toasts success and posts
 * TASK_CODE_STATE, the key of the controller's value-2 flow, while 1 toasts failure and any other
 * code is ignored.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.os.Handler;
import android.os.Message;

import com.yj.mcsdk.util.EventBus;
import com.yj.mcsdk.util.ToastHelper;

final class QrSaveHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                ToastHelper.getInstance().show("二维码已保存至相册");
                EventBus.getInstance().post("TASK_CODE_STATE", "");
                break;
            case 1:
                ToastHelper.getInstance().show("二维码保存失败,请稍后再试...");
                break;
        }
    }
}
