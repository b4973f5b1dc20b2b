/*
 * Loads one interstitial for the entry at index in a list of ad configurations, through a
 * ZKAdNative created for each load. The request is built from the entry's position id and, when
 * present, the ad's annotation. Listener events become the inherited show, exposure, click and
 * close callbacks, and each is sent to reportAd and reportPlatform under the shared requestId.
 * Errors go to the preload callback when one is given and otherwise to the listener, never to
 * both.
 */
package com.obvadex.ad.interstitial;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.InterstitiaAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;
import com.obvadex.zkad.managers.ZKAdNative;

import java.util.List;

public class ZkInterstitialAd extends AdAdapter {

    private ZKAdNative zkAdNative;

    /**
     * Position of this entry in adList; it is passed back in every preload error callback.
     */
    private int index = 0;

    private ObvaDexAdNative.ObvadexInterstitialADListener listener;

    private Activity activity;
    private ZkAdRequest adRequest;
    private List<NewAdInfo.DataBean> adList;
    private NewAdInfo.DataBean adInfo;
    public ObvaDexAD obvaDexAd;
    private String requestId;
    private String extraInfo;
    private String positionId;


    /**
     * Only the position id is read from the union info. The index must be valid and the union info
     * non-null, or the constructor throws.
     */
    public ZkInterstitialAd(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.ObvadexInterstitialADListener listener, List<NewAdInfo.DataBean> adList, int index, String requestId) {

        this.listener = listener;
        this.adList = adList;
        this.index = index;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;
        this.adInfo = adList.get(index);
        this.extraInfo = adInfo.getExtra_info();
        this.positionId = adInfo.getUnionInfo().getPositionId();
    }

    public void loadAd(DnPreloadAdCallBack mCallBack) {
        // Sent before the try block, so this event is reported even when the load fails.
        reportAd(activity, "radac", obvaDexAd, adInfo, "", "",requestId, extraInfo);
        try {
            // The annotation is added only when present, so the request never carries a null
            // annotation. A null obvaDexAd throws here and is reported by the catch as 10002.
            if (obvaDexAd.getAnnotation() != null) {
                adRequest = new ZkAdRequest.Builder()
                        .setPositionId(positionId)
                        .setAnnotation(obvaDexAd.getAnnotation())
                        .build();
            } else {
                adRequest = new ZkAdRequest.Builder()
                        .setPositionId(positionId)
                        .build();
            }
            // A new native object is taken from the holder on each call to loadAd and kept in
            // zkAdNative.
            zkAdNative = ZKAdManagerHolder.get().createZKAdNative();
            zkAdNative.loadInterstitiaAd(activity, adRequest, new InterstitiaAdListener() {
                @Override
                public void onAdExposed() {
                    AdLog.debug("Acme插屏广告 onAdExposed");
                    onExposureCallback(listener);
                    reportAd(activity, "exads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportPlatform("直客", requestId, obvaDexAd, "exads", "");
                }

                @Override
                public void onAdShow() {
                    AdLog.debug("Acme插屏广告 onAdShow");
                    onShowCallback(listener);
                    reportAd(activity, "rads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportPlatform("直客", requestId, obvaDexAd, "rads", "");
                }


                @Override
                public void onAdClicked() {
                    AdLog.debug("Acme插屏广告 onAdClicked");
                    onClickCallback(listener);
                    reportAd(activity, "ckads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportPlatform("直客", requestId, obvaDexAd, "ckads", "");
                }

                @Override
                public void onAdClosed() {
                    AdLog.debug("Acme插屏广告 onAdClosed");
                    onCloseCallback(listener);
                    reportAd(activity, "adclose", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportPlatform("直客", requestId, obvaDexAd, "adclose", "");
                }

                @Override
                public void onAdError(int code, String msg) {
                    AdLog.debug("Acme插屏广告 onAdError:" + msg);
                    if (mCallBack != null) {
                        mCallBack.onError(index, code, msg);
                    } else if (listener != null) {
                        listener.onAdError(msg);
                    }
                    reportAd(activity, "rade", obvaDexAd, adInfo, "" + code, msg, requestId, extraInfo);
                    reportPlatform("直客", requestId, obvaDexAd, "rade", msg);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            String error = e.getMessage();
            if (mCallBack != null) {
                mCallBack.onError(index, 10002, error);
            } else if (listener != null) {
                listener.onAdError(error);
            }
            reportAd(activity, "rade", obvaDexAd, adInfo, "10002", error, requestId, extraInfo);
            reportPlatform("直客", requestId, obvaDexAd, "rade", error);
        }
        // Runs whether or not the try block threw, and after any error report from the catch.
        reportPlatform("直客", requestId, obvaDexAd, "radac", "");
    }

    public void destroy() {
        // nothing to release for this ad source
    }
}
