/*
 * Adapts one loaded CSJ express draw ad to the SDK's ObvaDexExpressDrawFeedAd. View, render,
 * destroy and show calls go straight to the wrapped ad. The constructor keeps the activity,
 * request parameters, server entry and request id, so the interaction listener can report clicks
 * and exposures with the context of the load. Video callbacks map one to one, except progress
 * updates, which are dropped, and errors, which keep the code but get a fixed message.
 */
package com.obvadex.ads.core;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.ad.util.AdLog;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;

import java.util.Map;

/**
 * function: 穿山甲Draw流模板广告. Wraps one TTNativeExpressAd returned by DrawFeedAdLoader; click
 * and show events are reported with the same requestId as the load.
 */
public class CsjExpressDrawFeedAd extends AdEventReporter implements ObvaDexExpressDrawFeedAd {
    private final Activity activity;
    private final TTNativeExpressAd ttAd;
    private final ObvaDexAD ad;
    private final NewAdInfo.DataBean adBean;
    /**
     * The same id as the load, so click and exposure reports can be matched to it.
     */
    private final String requestId;

    public CsjExpressDrawFeedAd(Activity activity, TTNativeExpressAd ttAd, ObvaDexAD ad, NewAdInfo.DataBean adBean, String requestId) {
        this.activity = activity;
        this.ttAd = ttAd;
        this.ad = ad;
        this.adBean = adBean;
        this.requestId = requestId;
    }

    @Override
    public View getExpressAdView() {
        return ttAd.getExpressAdView();
    }

    @Override
    public void render() {
        ttAd.render();
    }

    @Override
    public void destroy() {
        ttAd.destroy();
    }

    @Override
    public int adFrom() {
        // 3 is the CSJ entry in NewAdInfo's ad_from codes.
        return 3;
    }

    @Override
    public int getInteractionType() {
        return ttAd.getInteractionType();
    }

    @Override
    public int getImageMode() {
        // Always 0; the wrapped ad's own image mode is never read.
        return 0;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return ttAd.getMediaExtraInfo();
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        ttAd.showInteractionExpressAd(activity);
    }

    /**
     * No-op: the value is not passed to the CSJ ad.
     */
    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
    }

    /**
     * No-op as well; the interval is ignored.
     */
    @Override
    public void setSlideIntervalTime(int millisecond) {
    }

    @Override
    public void setExpressInteractionListener(final ExpressAdInteractionListener listener) {
        // The wrapper is installed even when listener is null, so clicks and shows are still
        // reported.
        ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdLog.log(true, "头条Draw流广告 onAdClicked");
                if (listener != null) {
                    listener.onAdClicked();
                }
                // Reported after the app's callback, with the load's request id and the entry's
                // extra_info.
                reportAdEvent(activity, "ckads", ad, adBean, "", "", requestId, adBean.getExtra_info());
                // The same click also goes to reportBi with the same request id and action.
                reportBi("穿山甲", requestId, ad, "ckads", "");
            }

            @Override
            public void onAdShow(View view, int type) {
                AdLog.log(true, "头条Draw流广告 onAdShow");
                if (listener != null) {
                    listener.onAdShow();
                }
                // Exposure is reported like a click, with action exads instead of ckads.
                reportAdEvent(activity, "exads", ad, adBean, "", "", requestId, adBean.getExtra_info());
                reportBi("穿山甲", requestId, ad, "exads", "");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Render failures only reach the app; no event is reported for them.
                AdLog.log(true, "头条Draw流广告 onRenderFail:" + msg);
                if (listener != null) {
                    listener.onRenderFail(msg, code);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered width and height are not passed on to the app.
                if (listener != null) {
                    listener.onRenderSuccess();
                }
            }
        });
    }

    @Override
    public void setVideoAdListener(final ExpressVideoAdListener listener) {
        // With a null listener, no video listener is installed on the wrapped ad at all.
        if (listener == null) {
            return;
        }
        ttAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoLoad() { listener.onVideoLoad(); }

            // The CSJ extraCode is dropped, and the message is a fixed text instead of anything
            // from the SDK.
            @Override
            public void onVideoError(int errorCode, int extraCode) { listener.onVideoError(errorCode, "Draw流视频播放发生了错误！"); }

            @Override
            public void onVideoAdStartPlay() { listener.onVideoAdStartPlay(); }

            @Override
            public void onVideoAdPaused() { listener.onVideoAdPaused(); }

            @Override
            public void onVideoAdContinuePlay() { listener.onVideoAdContinuePlay(); }

            // Progress is swallowed; the app's listener never receives progress.
            @Override
            public void onProgressUpdate(long current, long duration) { }

            @Override
            public void onVideoAdComplete() { listener.onVideoAdComplete(); }

            @Override
            public void onClickRetry() { listener.onClickRetry(); }
        });
    }
}
