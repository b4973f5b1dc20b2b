package com.tordator.duck.chuanshanjia;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ff.common.DebugLogger;

/**
 * Interaction callback for a container ad that acts only on render results. A successful render
 * replaces the container's contents with the ad view. A failed render is only logged and leaves
 * the container unchanged. Clicks and shows are ignored.
 */
class ContainerExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final ContainerAdLoader owner;

    ContainerExpressAdListener(ContainerAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, int type) {

    }

    @Override
    public void onAdShow(View view, int type) {

    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        DebugLogger.logInfo("render fail:" + msg + code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        owner.container.removeAllViews();
        owner.container.addView(view);
    }
}
