/*
 * Interaction callback for an express ad that its loader places in a container. Clicks and shows
 * are only logged. Both render outcomes log the result and then replace the container's contents
 * with the ad view, using the loader's layout params.
 */
package com.tordator.duck.chuanshanjia;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ff.common.DebugLogger;
import com.ff.common.ToastUtils;

class ExpressAdInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final ExpressAdLoader owner;

    ExpressAdInteractionListener(ExpressAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, int type) {
        DebugLogger.logInfo("广告被点击");
    }

    @Override
    public void onAdShow(View view, int type) {
        DebugLogger.logInfo("广告展示");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // A render failure also shows a long toast with the message and code, in addition to the
        // log line.
        DebugLogger.logInfo("onRenderFail " + msg + " code:" + code);
        ToastUtils.showLong("onRenderFail " + msg + " code:" + code);
        // 渲染失败时也照常添加广告视图
        owner.container.removeAllViews();
        owner.container.addView(view, owner.params);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        DebugLogger.logInfo("onRenderSuccess");
        owner.container.removeAllViews();
        owner.container.addView(view, owner.params);
    }
}
