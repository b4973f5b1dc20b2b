/*
 * Load callback for an express ad whose view goes into a container with fixed layout params. On a
 * load error it logs the code and message and shows them in a toast. On an empty result it only
 * logs. Otherwise it attaches dislike and interaction listeners to the first ad and renders it,
 * and the interaction listener adds the view when rendering reports back.
 */
package com.tordator.duck.chuanshanjia;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ff.common.DebugLogger;
import com.ff.common.ToastUtils;

import java.util.List;

final class ExpressAdLoader implements TTAdNative.NativeExpressAdListener {
    final Activity activity;
    final ViewGroup container;
    final FrameLayout.LayoutParams params;

    ExpressAdLoader(Activity activity, ViewGroup container, FrameLayout.LayoutParams params) {
        this.activity = activity;
        this.container = container;
        this.params = params;
    }

    @Override
    public void onError(int code, String message) {
        DebugLogger.logInfo("onError" + code + " " + message);
        ToastUtils.showLong("广告加载失败 " + code + " " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() == 0) {
            DebugLogger.logInfo("无返回广告");
            return;
        }
        // Only the first ad is used, and any further ads in the list are ignored.
        TTNativeExpressAd ad = ads.get(0);
        ad.setDislikeCallback(activity, new ExpressDislikeListener(this));
        ad.setExpressInteractionListener(new ExpressAdInteractionListener(this));
        ad.render();
    }
}
