/*
 * Handler on a given Looper whose handleMessage keeps the default, so only posted Runnables do
 * work.
 */
package com.yj.mcsdk.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TaskHandler extends Handler {
    TaskHandler(Looper looper){
        super(looper);
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
