/*
 * Step that passes only when SdkConfig2 holds both a non-empty app key and a non-empty app id; its
 * input is ignored.
 */
package com.yj.mcsdk.task;

import android.text.TextUtils;

import com.yj.mcsdk.manager.SdkConfig2;

public class ConfigCheckTask extends AbstractTask<String, Boolean> {
    @Override
    protected Boolean execute(String start, Boolean end, Task step, StepListener<String, Boolean> listener) {
        return !TextUtils.isEmpty(SdkConfig2.getInstance().getAppKey())&&!TextUtils.isEmpty(SdkConfig2.getInstance().getAppId());
    }

    @Override
    protected boolean checkEnd(Boolean end) {
        // A null or false result makes this false even while the task is started.
        return super.checkEnd(end) && end != null && end;
    }

}
