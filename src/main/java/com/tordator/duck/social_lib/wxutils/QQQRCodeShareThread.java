/*
 * On its own thread, gets a QR-code-marked local image for the URL from ImageLoader.addQRCode. It
 * builds a QQ share bundle around the returned path and posts a QQQRCodeShareRunnable with that
 * bundle to the host handler.
 */
package com.tordator.duck.social_lib.wxutils;

import android.app.Activity;
import android.os.Bundle;

import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;
import com.ff.imgloader.ImageLoader;
import com.tencent.tauth.IUiListener;

final class QQQRCodeShareThread extends Thread{
    final String imageUrl;
    final String appName;
    final Activity activity;
    final IUiListener listener;

    QQQRCodeShareThread(String imageUrl, String appName, Activity activity, IUiListener listener){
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
            params.putString("imageLocalUrl", filePath);
            params.putString("appName", appName);
            params.putInt("req_type", 5);
            HostHolder.getHost().getHandler().post(new QQQRCodeShareRunnable(this, params));
        } else {
            ToastUtils.showLong("获取图片失败，请确认内存足够后重试");
        }
    }
}
