/*
 * Loads express feed ads from the com.kwad.sdk SDK and hands them to a DnPreloadTempAdCallBack.
 * The constructor reads the position id, app id and extra info from the DataBean at the given
 * position. preloadAd dispatches "radac" and initialises AdSdkManager if that has not happened
 * yet. It then builds a KsScene for adCount ads and requests them through KsAdSDK's load manager.
 * Returned ads are wrapped as KuaishouExpressAd and delivered one by one, and any shortfall is
 * reported as single-ad errors. Load outcomes are also sent through the inherited dispatchAdEvent
 * and reportBi.
 */
package com.obvadex.ad.template;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadTempAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.ad.banner2.AdEventDispatcher;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AdSdkManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class KsExpressAdLoader extends AdEventDispatcher {
    private ObvaDexAdNative.ObvaDexExpressTemplateListener listener;
    public ObvaDexAD obvaDexAd;
    private List<NewAdInfo.DataBean> adDataList;
    private int position = 0;
    private String requestId;
    private String positionId;
    private String appId;
    private String extraInfo;
    private NewAdInfo.DataBean dataBean;
    private int adCount;
    private Activity activity;
    /**
     * Holds the requested count minus the number of ads returned, recomputed on each non-empty
     * load. A value of zero or below produces no extra errors.
     */
    private int remainingCount;

    public KsExpressAdLoader(Activity activity, ObvaDexAD obvaDexAD, ObvaDexAdNative.ObvaDexExpressTemplateListener listener, List<NewAdInfo.DataBean> adDataList, int position, String requestId, int adCount) {
        this.listener = listener;
        this.adDataList = adDataList;
        this.position = position;
        this.activity = activity;
        this.obvaDexAd = obvaDexAD;
        this.requestId = requestId;
        // position must index an existing bean, or get throws before any field below is set.
        dataBean = adDataList.get(position);
        extraInfo = dataBean.getExtra_info();
        positionId = dataBean.getUnionInfo().getPositionId();
        appId = dataBean.getUnionInfo().getAppId();
        this.adCount = adCount;
        AdLog.log(true, "KS 信息流模板feedAdCount:" + adCount);
    }

    /**
     * The method has an empty body, so calling it releases nothing held by this loader.
     */
    public void release() {
        //no to do
    }

    public void preloadAd(final DnPreloadTempAdCallBack callback) {
        dispatchAdEvent(activity, "radac", obvaDexAd, dataBean, "", "", requestId, extraInfo);
        try {
            // Init runs only while AdSdkManager reports itself uninitialised, so repeated preloads
            // reuse the first app id that was initialised.
            if (!AdSdkManager.getInstance().isInitialized) {
                AdSdkManager.getInstance().init(activity, appId);
            }
            // The position id must be a decimal long. For example, "abc" throws
            // NumberFormatException, which the catch below reports with code "10002".
            KsScene scene = new KsScene.Builder(Long.parseLong(positionId)).adNum(adCount).build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdLog.log(true, "快手信息流模板广告  加载失败:" + msg);
                    if (callback != null) {
                        callback.onError(adCount, msg);
                    }
                    dispatchAdEvent(activity, "rade", obvaDexAd, dataBean, "" + code, "" + msg, requestId, extraInfo);
                    reportBi("快手", requestId, obvaDexAd, "rade", msg);
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> adList) {
                    // An empty or null list is reported as all adCount slots failed.
                    if (adList != null && adList.size() > 0) {
                        AdLog.log(true, "快手信息流模板广告  记载成功 adList:" + adList.size());
                        // For example, with adCount 2 and three ads returned, remainingCount is
                        // -1. All three ads are delivered and the shortfall loop does not run.
                        remainingCount = adCount - adList.size();
                        List<ObvaDexNativeExpressAd> obvaDexNativeExpressAdList = new ArrayList<>();
                        for (KsFeedAd ksFeedAd : adList) {
                            KuaishouExpressAd kuaishouExpressAd = new KuaishouExpressAd(activity, ksFeedAd, obvaDexAd, dataBean, requestId);
                            obvaDexNativeExpressAdList.add(kuaishouExpressAd);
                        }
                        // Successes are delivered before the "rads" event and before any shortfall
                        // errors.
                        for(ObvaDexNativeExpressAd expressAd : obvaDexNativeExpressAdList) {
                            if (callback != null) {
                                callback.onScuccess(expressAd);
                            }
                        }
                        dispatchAdEvent(activity, "rads", obvaDexAd, dataBean, "", "", requestId, extraInfo);
                        reportBi("快手", requestId, obvaDexAd, "rads", "");

                        if(remainingCount > 0){
                            // Each missing ad gets its own onError(1, "KS NO AD"), so with adCount
                            // 3 and one ad returned the callback sees one success and two errors.
                            for(int i = 0;i < remainingCount;i++){
                                if (callback != null) {
                                    callback.onError(1, "KS NO AD");
                                }
                            }
                        }
                    } else if (callback != null) {
                        callback.onError(adCount, "KS NO AD");
                    }


                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            String error = e.getMessage();
            if (callback != null) {
                callback.onError(adCount, error);
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, dataBean, "10002", "" + error, requestId, extraInfo);
            reportBi("快手", requestId, obvaDexAd, "rade", error);
        }
        // The "radac" BI report is sent after the load request has been issued, or after a
        // synchronous failure has already been reported as "rade".
        reportBi("快手", requestId, obvaDexAd, "radac", "");
    }


}
