/*
 * Adapts a KsFeedAd to the ObvaDexNativeExpressAd interface so callers can handle it like the
 * other express templates. The caller calls setExpressInteractionListener, which sets video
 * playback on the SDK ad and schedules a render-success signal. It also registers SDK callbacks
 * that pass click, show and dislike to the caller's listener and to the inherited
 * dispatchAdRequest and reportBi, tagged "ckads", "exads" and "adclose". getExpressAdView then
 * builds the view from the stored context, while destroy, render and setVideoAdListener do nothing
 * here.
 */
package com.obvadex.ad.template;

import android.content.Context;
import android.view.View;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLog;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;

public class KuaishouExpressAd extends AdTemplateNotifier implements ObvaDexNativeExpressAd {
    private Context context;
    private KsFeedAd ksAd;
    private String requestId;
    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean dataBean;

    public KuaishouExpressAd(Context context, KsFeedAd ksAd, ObvaDexAD obvaDexAd, NewAdInfo.DataBean dataBean, String requestId) {
        this.context = context;
        this.ksAd = ksAd;
        this.obvaDexAd = obvaDexAd;
        this.dataBean = dataBean;
        this.requestId = requestId;
    }

    @Override
    public void destroy() {

    }

    @Override
    public View getExpressAdView() {
        // The view is fetched from the SDK ad on every call with the constructor's context and is
        // not stored in a field.
        return ksAd.getFeedView(context);
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void render() {

    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {

    }

    @Override
    public void setExpressInteractionListener(final ExpressAdInteractionListener expressListener) {
        // The SDK ad has no render step, so success is posted on AdConfig's shared handler 1000 ms
        // after this call, whatever happens to the view in the meantime. With a null listener the
        // posted task does nothing.
        AdConfig.getInstance().handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (expressListener != null) {
                    expressListener.onRenderSuccess();
                }
            }
        }, 1000);
        //信息流广告是没有渲染这一步的，所以渲染成功是没有的
        KsAdVideoPlayConfig mVideoPlayConfigAlwaysPlay = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false) //无声音播放
                .dataFlowAutoStart(true) //数据网络开始自动播放
                .build();
        // Playback is configured only here, so an ad whose listener is never set keeps whatever
        // play config the SDK ad already had.
        ksAd.setVideoPlayConfig(mVideoPlayConfigAlwaysPlay);
        ksAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdLog.log(true, "快手信息流模板广告 onAdClicked");
                if (expressListener != null) {
                    expressListener.onAdClicked();
                }
                // Each event both notifies the caller (when a listener exists) and goes through
                // dispatchAdRequest and reportBi with the same tag. The extra info is read from
                // dataBean when the event fires, not cached at construction.
                dispatchAdRequest(context, "ckads", obvaDexAd, dataBean, "", "", requestId, dataBean.getExtra_info());
                reportBi("快手",requestId,obvaDexAd,"ckads","");
            }

            @Override
            public void onAdShow() {
                AdLog.log(true, "快手信息流模板广告 onAdShow");
                if (expressListener != null) {
                    expressListener.onAdShow();
                }
                dispatchAdRequest(context, "exads", obvaDexAd, dataBean, "", "", requestId,dataBean.getExtra_info());
                reportBi("快手",requestId,obvaDexAd,"exads","");
            }

            @Override
            public void onDislikeClicked() {
                // A dislike counts as a close: the caller gets onAdClose and the event is tagged
                // "adclose".
                AdLog.log(true, "快手信息流模板广告 onAdClose");
                if (expressListener != null) {
                    expressListener.onAdClose();
                }
                dispatchAdRequest(context, "adclose", obvaDexAd, dataBean, "", "", requestId,dataBean.getExtra_info());
                reportBi("快手",requestId,obvaDexAd,"adclose","");

            }
        });
    }

    @Override
    public int getAdFrom() {
        return 16;
    }
}
