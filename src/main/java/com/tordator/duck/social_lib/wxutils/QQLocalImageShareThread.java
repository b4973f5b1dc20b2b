/*
 * Shares an image that is already on the device to QQ. Its own thread builds the bundle, taking
 * the app name from the host context's string resources, and posts a QQLocalShareRunnable to the
 * host handler to do the share.
 */
package com.tordator.duck.social_lib.wxutils;

import android.app.Activity;
import android.os.Bundle;

import com.ff.common.host.HostHolder;
import com.tordator.duck.social_lib.R;
import com.tencent.tauth.IUiListener;

final class QQLocalImageShareThread extends Thread {
    final String imageUrl;
    final Activity activity;
    final IUiListener listener;

    QQLocalImageShareThread(String imageUrl, Activity activity, IUiListener listener) {
        this.imageUrl = imageUrl;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bundle params = new Bundle();
        // The given path goes into the bundle as is. No download or existence check happens here.
        params.putString("imageLocalUrl", imageUrl);
        params.putString("appName", HostHolder.getHost().getContext().getResources().getString(R.string
                .app_name));
        params.putInt("req_type", 5);
        HostHolder.getHost().getHandler().post(new QQLocalShareRunnable(this, params));
    }
}
