/*
 * Adapts one KsDrawAd to the ObvaDexExpressDrawFeedAd type the app receives. getExpressAdView asks
 * the SDK ad for its view, built with the activity stored at construction.
 * setExpressInteractionListener forwards clicks and shows to the app listener and reports ckads
 * and exads under the shared requestId. adFrom returns 16; the other interface methods shown do
 * nothing or return 0 or null.
 */
package com.obvadex.ads.core;

import android.app.Activity;
import android.view.View;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;
import com.obvadex.ad.util.AdLog;
import com.kwad.sdk.api.KsDrawAd;

import java.util.Map;

/**
 * function: 快手流模板广告
 */
public class KsExpressDrawFeedAd extends AdEventReporter implements ObvaDexExpressDrawFeedAd {
    /**
     * May be null; hasKsAd guards both methods that use it.
     */
    private KsDrawAd ksAd;
    private Activity activity;
    private ObvaDexAD ad;
    private NewAdInfo.DataBean adBean;

    private String requestId;

    public KsExpressDrawFeedAd(Activity activity, KsDrawAd ksAd, ObvaDexAD ad, NewAdInfo.DataBean adBean, String requestId) {
        this.activity = activity;
        this.ksAd = ksAd;
        this.ad = ad;
        this.adBean = adBean;
        this.requestId = requestId;
    }

    /**
     * Returns null when there is no SDK ad. Otherwise the view comes from getDrawView with the
     * activity given at construction, not any later one.
     */
    @Override
    public View getExpressAdView() {
        View v = null;
        if (hasKsAd()) {
            v = ksAd.getDrawView(activity);
        }
        return v;
    }

    @Override
    public void render() {

    }

    /**
     * Installs a new interaction listener on the SDK ad. Only click and show reach the app
     * listener and the reporters, and the reports are sent even when the app listener is null.
     */
    @Override
    public void setExpressInteractionListener(final ExpressAdInteractionListener listener) {
        if (hasKsAd()) {
            ksAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdLog.log(true, "快手Draw流广告 onAdClicked");
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    // extra_info is read from adBean at event time rather than stored at
                    // construction.
                    reportAdEvent(activity, "ckads", ad, adBean, "", "", requestId, adBean.getExtra_info());
                    reportBi("快手", requestId, ad, "ckads", "");
                }


                @Override
                public void onAdShow() {
                    AdLog.log(true, "快手Draw流广告 onAdShow");
                    if (listener != null) {
                        listener.onAdShow();
                    }
                    reportAdEvent(activity, "exads", ad, adBean, "", "", requestId, adBean.getExtra_info());
                    reportBi("快手", requestId, ad, "exads", "");

                }

                // The video callbacks only log; none of them reaches the app listener or the
                // reporters.
                @Override
                public void onVideoPlayStart() {
                    AdLog.log(true, "KS draw onVideoPlayStart：");
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLog.log(true, "KS draw onVideoPlayEnd：");
                }

                @Override
                public void onVideoPlayError() {
                    AdLog.log(true, "KS draw onVideoPlayError：");
                }

                @Override
                public void onVideoPlayPause() {
                    AdLog.log(true, "KS draw onVideoPlayPause：");
                }

                @Override
                public void onVideoPlayResume() {
                    AdLog.log(true, "KS draw onVideoPlayResume：");
                }
            });
        }

    }

    /**
     * Matches the ad_from value 16 for which the manager starts KsDrawFeedAdLoader.
     */
    @Override
    public int adFrom() {
        return 16;
    }

    /**
     * The listener is ignored, so video events are never delivered through it.
     */
    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {

    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    /**
     * Always null, so callers must handle a missing map.
     */
    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return null;
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {

    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {

    }

    @Override
    public void setSlideIntervalTime(int millisecond) {

    }

    @Override
    public int getImageMode() {
        return 0;
    }

    @Override
    public void destroy() {

    }

    /**
     * Equivalent to ksAd != null.
     */
    private boolean hasKsAd() {
        if (ksAd != null) {
            return true;
        }
        return false;
    }
}
