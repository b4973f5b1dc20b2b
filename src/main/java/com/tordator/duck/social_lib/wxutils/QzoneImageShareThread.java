/*
 * Prepares an image publish to Qzone on its own thread. It loads the URL through ImageLoader from
 * disk or network at 150 by 150 and looks up the local file path. It then posts a
 * QzonePublishRunnable carrying the bundle to the host handler, which calls publishToQzone.
 */
package com.tordator.duck.social_lib.wxutils;

import android.app.Activity;
import android.os.Bundle;

import com.ff.common.host.HostHolder;
import com.ff.imgloader.ImageLoader;
import com.tencent.tauth.IUiListener;

import java.util.ArrayList;

final class QzoneImageShareThread extends Thread {
    final String imageUrl;
    final String appName;
    final Activity activity;
    final IUiListener listener;

    QzoneImageShareThread(String imageUrl, String appName, Activity activity, IUiListener listener){
        this.imageUrl = imageUrl;
        this.appName = appName;
        this.activity = activity;
        this.listener = listener;

    }

    @Override
    public void run() {
        ImageLoader.getInstance().loadImageFromDiskThenInternet(imageUrl, 150, 150, false);
        String filePath = ImageLoader.getLocalImageFilePath(imageUrl);
        // When the path is null, nothing is posted and the listener gets no callback.
        if (filePath != null) {
            Bundle params = new Bundle();
            params.putInt("req_type", 3);
            params.putString("appName", appName);
            // Qzone takes the path as a one-element string list under imageUrl, not as the single
            // imageLocalUrl string the QQ threads use.
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(filePath);
            params.putStringArrayList("imageUrl", imageUrls);
            HostHolder.getHost().getHandler().post(new QzonePublishRunnable(this, params));
        }
    }
}
