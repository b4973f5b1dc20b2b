/*
 * When the user picks a dislike reason, it removes the template's express view from its parent and
 * tells the listener the ad closed. It then reports an "adclose" event through both the ad-event
 * path and the BI path.
 */
package com.obvadex.ad.banner2;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.obvadex.ad.util.AdLog;

/** Dislike choice on a CSJ template ad: the ad leaves the screen and counts as closed. */
class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    private final CsjTemplateAd.LoadCallback loadCallback;

    DislikeCallback(CsjTemplateAd.LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * Showing or cancelling the dislike choice needs no action; only a selection closes the ad.
     */
    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        AdLog.log(true, "穿山甲信息流模板广告 dislike:" + value);
        CsjTemplateAd template = loadCallback.template;
        // Guards against both a missing express ad and a view that was never attached to a parent.
        if (template.expressAd != null) {
            View view = template.expressAd.getExpressAdView();
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        // The listener is told of the close first; the close is then logged twice, once with the
        // full request data and once as a BI event with an empty message.
        template.notifyClose(template.listener);
        template.dispatchAdEvent(template.activity, "adclose", template.ad, template.dataBean, "", "", template.requestId, template.extraInfo);
        template.reportBi("穿山甲", template.requestId, template.ad, "adclose", "");
    }

    @Override
    public void onCancel() {
    }
}
