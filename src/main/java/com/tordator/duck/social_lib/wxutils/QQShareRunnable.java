/*
 * Calls the Tencent SDK's shareToQQ with a bundle that is already built. TencentUtil.shareToQQ
 * posts this to the host handler. Unlike the thread-bound share runnables, this one does not catch
 * exceptions.
 */
package com.tordator.duck.social_lib.wxutils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;

final class QQShareRunnable implements Runnable {
    final Activity activity;
    final Bundle bundle;
    final IUiListener listener;

    QQShareRunnable(Activity activity, Bundle bundle, IUiListener listener){
        this.activity = activity;
        this.bundle = bundle;
        this.listener = listener;
    }

    @Override
    public void run() {
        TencentUtil.getTencentInstance(activity).shareToQQ(activity, bundle, listener);
    }
}
