/*
 * On its own thread, gets a QR-code-marked local image for the URL from ImageLoader.addQRCode. It
 * wraps the path in a one-element list under imageUrl and posts a QzoneQRCodePublishRunnable to
 * the host handler to publish it to Qzone.
 */
package com.tordator.duck.social_lib.wxutils;

import android.app.Activity;
import android.os.Bundle;

import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;
import com.ff.imgloader.ImageLoader;
import com.tencent.tauth.IUiListener;

import java.util.ArrayList;

final class QzoneQRCodeShareThread extends Thread {
    final String imageUrl;
    final String appName;
    final Activity activity;
    final IUiListener listener;

    QzoneQRCodeShareThread(String imageUrl, String appName, Activity activity, IUiListener listener){
        this.imageUrl = imageUrl;
        this.appName = appName;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        String filePath = ImageLoader.addQRCode(imageUrl);
        if (filePath != null) {
            Bundle params = new Bundle();
            params.putInt("req_type", 3);
            params.putString("appName", appName);
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(filePath);
            params.putStringArrayList("imageUrl", imageUrls);
            HostHolder.getHost().getHandler().post(new QzoneQRCodePublishRunnable(this, params));
        } else {
            ToastUtils.showLong("获取图片失败，请确认内存足够后重试");
        }
    }
}
