/*
 * Calls the Tencent SDK's shareToQzone with a prebuilt link bundle. TencentUtil.shareToQzone posts
 * this to the host handler. It differs from the publishToQzone path the image threads use, and it
 * does not catch exceptions.
 */
package com.tordator.duck.social_lib.wxutils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;

final class QzoneShareRunnable implements Runnable {
    final Activity activity;
    final Bundle bundle;
    final IUiListener listener;

    QzoneShareRunnable(Activity activity, Bundle bundle, IUiListener listener){
        this.activity = activity;
        this.bundle = bundle;
        this.listener = listener;
    }

    @Override
    public void run() {
        TencentUtil.getTencentInstance(activity).shareToQzone(activity, bundle, listener);
    }
}
