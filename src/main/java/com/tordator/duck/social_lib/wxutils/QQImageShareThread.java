/*
 * Prepares an image share to QQ on its own thread. It asks ImageLoader to load the URL from disk
 * or network at 150 by 150, looks up the local file path for that URL, and puts the path, the app
 * name and a request type into a bundle. It then posts a QQImageShareRunnable carrying that bundle
 * to the host handler.
 */
package com.tordator.duck.social_lib.wxutils;

import android.app.Activity;
import android.os.Bundle;

import com.ff.common.host.HostHolder;
import com.ff.imgloader.ImageLoader;
import com.tencent.tauth.IUiListener;

final class QQImageShareThread extends Thread{
    final String imageUrl;
    final String appName;
    final Activity activity;
    final IUiListener listener;

    QQImageShareThread(String imageUrl, String appName, Activity activity, IUiListener listener){
        this.imageUrl = imageUrl;
        this.appName = appName;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().loadImageFromDiskThenInternet(imageUrl, 150, 150, false);
        String filePath = ImageLoader.getLocalImageFilePath(imageUrl);
        // When no local file path is found, nothing is posted, so no share starts and the listener
        // gets no callback.
        if (filePath != null) {
            Bundle params = new Bundle();
            params.putString("imageLocalUrl", filePath);
            params.putString("appName", appName);
            params.putInt("req_type", 5);
            HostHolder.getHost().getHandler().post(new QQImageShareRunnable(this, params));
        }
    }
}
