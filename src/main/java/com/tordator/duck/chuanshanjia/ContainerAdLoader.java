/*
 * Load callback for a native express ad shown inside a given container. On success it attaches
 * interaction and dislike listeners to the first ad, adds a download listener for one interaction
 * type, and starts rendering. The ad view is added later, by the interaction listener once
 * rendering succeeds. On a load error the container is emptied.
 */
package com.tordator.duck.chuanshanjia;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ff.common.DebugLogger;

import java.util.List;

final class ContainerAdLoader implements TTAdNative.NativeExpressAdListener {
    final ViewGroup container;
    final Activity activity;

    ContainerAdLoader(ViewGroup container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        DebugLogger.logInfo("load error : " + code + ", " + message);
        container.removeAllViews();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list returns without touching the container, so whatever the container
        // already showed stays.
        if (ads == null || ads.size() == 0) {
            return;
        }

        TTNativeExpressAd expressAd = ads.get(0);
        expressAd.setExpressInteractionListener(new ContainerExpressAdListener(this));
        expressAd.setDislikeCallback(activity, new ContainerDislikeListener(this));
        // 下载类广告才监听下载状态
        if (expressAd.getInteractionType() == 4) {
            expressAd.setDownloadListener(new ContainerDownloadListener(this));
        }
        expressAd.render();
    }
}
