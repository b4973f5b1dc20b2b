/*
 * Wraps a TTNativeExpressAd behind ObvaDexNativeExpressAd, passing destroy, view lookup,
 * interaction type and render straight to the SDK ad. setExpressInteractionListener registers SDK
 * callbacks that forward click, show and render results to the caller's listener. Click and show
 * also go to the inherited dispatchAdRequest and reportBi under "ckads" and "exads". It then tries
 * to attach a dislike callback that reports a close as "adclose". setVideoAdListener separately
 * relays the SDK's video lifecycle events to a second listener.
 */
package com.obvadex.ad.template;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ad.util.AdLog;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;

/**
 * Describe：穿山甲信息流模板
 */
public class TouTiaoExpressAd extends AdTemplateNotifier implements ObvaDexNativeExpressAd {
    private Context context;
    private TTNativeExpressAd ttAd;
    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean dataBean;
    private String requestId;
    /**
     * Read from dataBean once in the constructor and reused for every dispatched event, so
     * dataBean must be non-null when the object is built.
     */
    private String extraInfo;

    public TouTiaoExpressAd(Context context, TTNativeExpressAd ttAd, ObvaDexAD obvaDexAd, NewAdInfo.DataBean dataBean, String requestId) {
        this.context = context;
        this.ttAd = ttAd;
        this.obvaDexAd = obvaDexAd;
        this.dataBean = dataBean;
        this.requestId = requestId;
        this.extraInfo = dataBean.getExtra_info();
    }

    @Override
    public void destroy() {
        // Delegates release to the SDK ad; this wrapper keeps its reference afterwards.
        ttAd.destroy();
    }

    @Override
    public View getExpressAdView() {
        return ttAd.getExpressAdView();
    }

    @Override
    public int getInteractionType() {
        return ttAd.getInteractionType();
    }

    @Override
    public void render() {
        // The outcome is not returned here; it arrives through onRenderSuccess or onRenderFail in
        // the listener set by setExpressInteractionListener.
        ttAd.render();
    }

    @Override
    public void setExpressInteractionListener(ObvaDexNativeExpressAd.ExpressAdInteractionListener expressListener) {
        // Each call creates a new SDK listener bound to the given expressListener. A null
        // expressListener only skips the forwarding, while dispatch and reporting still run for
        // click and show.
        ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdLog.log(true, "穿山甲信息流模板广告 onAdClicked");
                if (expressListener != null) {
                    expressListener.onAdClicked();
                }
                dispatchAdRequest(context, "ckads", obvaDexAd, dataBean, "", "", requestId, extraInfo);
                reportBi("穿山甲",requestId,obvaDexAd,"ckads","");

            }

            @Override
            public void onAdShow(View view, int type) {
                AdLog.log(true, "穿山甲信息流模板广告 onAdShow");
                if (expressListener != null) {
                    expressListener.onAdShow();
                }
                dispatchAdRequest(context, "exads", obvaDexAd, dataBean, "", "", requestId, extraInfo);
                reportBi("穿山甲",requestId,obvaDexAd,"exads","");
            }

            // The SDK's message and code are forwarded, but unlike click and show, a render
            // failure is neither dispatched nor reported.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdLog.log(true, "穿山甲信息流模板广告 onRenderFail");
                if (expressListener != null) {
                    expressListener.onRenderFail(msg, code);
                }            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AdLog.log(true, "穿山甲信息流模板广告 onRenderSuccess");
                if (expressListener != null) {
                    expressListener.onRenderSuccess();
                }
            }
        });
        try {
            // The dislike callback needs an Activity, so the context is cast. If it is not an
            // Activity, the ClassCastException is caught and printed, and this ad then never
            // reports a close.
            ttAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    AdLog.log(true, "穿山甲信息流模板广告 onAdClosed");
                    if (expressListener != null) {
                        expressListener.onAdClose();
                    }
                    dispatchAdRequest(context, "adclose", obvaDexAd, dataBean, "", "", requestId, extraInfo);
                    reportBi("穿山甲",requestId,obvaDexAd,"adclose","");
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {

                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void setVideoAdListener(final ObvaDexNativeExpressAd.ExpressVideoAdListener videoListener) {
        // Each SDK video event is logged and relayed one-to-one to videoListener when it is
        // non-null. None of these events is dispatched or reported.
        ttAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onClickRetry() {
                AdLog.log(true, "穿山甲信息流模板广告 onClick");
                if (videoListener != null) {
                    videoListener.onClickRetry();
                }
            }

            @Override
            public void onVideoAdComplete() {
                AdLog.log(true, "穿山甲信息流模板广告 onVideoAdComplete");
                if (videoListener != null) {
                    videoListener.onVideoAdComplete();
                }
            }

            @Override
            public void onVideoAdContinuePlay() {
                AdLog.log(true, "穿山甲信息流模板广告 onVideoAdContinuePlay");
                if (videoListener != null) {
                    videoListener.onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoAdPaused() {
                AdLog.log(true, "穿山甲信息流模板广告 onVideoAdPaused");
                if (videoListener != null) {
                    videoListener.onVideoAdPaused();
                }
            }

            @Override
            public void onVideoAdStartPlay() {
                AdLog.log(true, "穿山甲信息流模板广告 onVideoAdStartPlay");
                if (videoListener != null) {
                    videoListener.onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                AdLog.log(true, "穿山甲信息流模板广告onVideoError");
                if (videoListener != null) {
                    videoListener.onVideoError(errorCode, "信息流模板视频播放广告发生了错误！");
                }
            }

            @Override
            public void onVideoLoad() {
                AdLog.log(true, "穿山甲信息流模板广告 onVideoLoad");
                if (videoListener != null) {
                    videoListener.onVideoLoad();
                }
            }

            @Override
            public void onProgressUpdate(long p0, long p1) {

            }
        });
    }

    @Override
    public int getAdFrom() {
        return 3;
    }


}
