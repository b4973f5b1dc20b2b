/*
 * Loads draw-feed ads through KsAdSDK for one entry of the server list. The constructor reads the
 * app id, position id, extra info and download tip from entry index. loadAd initialises the SDK if
 * needed, requests ad.getCount() draw ads for that position and wraps each returned KsDrawAd in a
 * KsExpressDrawFeedAd. The wrapped ads go to the app listener with source 16. Every failure (empty
 * list, SDK error or thrown exception) goes to callBack with this entry's index, so the manager
 * can try the next entry.
 */
package com.obvadex.ads.core;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AdSdkManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * function: 快手流广告请求器
 */
public class KsDrawFeedAdLoader extends AdEventReporter {
    private Activity activity;
    public ObvaDexAD ad;
    private ObvaDexAdNative.DrawFeedAdListener listener;
    private List<NewAdInfo.DataBean> adList;
    private NewAdInfo.DataBean adBean;
    /**
     * Position of this entry in the manager's list, returned in every callBack.onError so the
     * caller can continue from the next one.
     */
    private int index = 0;
    private String requestId;

    /**
     * Used only when AdSdkManager is not yet initialized; loaders that run after initialization do
     * not use it.
     */
    private String appId;
    private String positionId;

    //扩展参数
    private String extraInfo;
    //是否下载提示
    private int downloadTip;

    /**
     * Reads everything from adList.get(index) at construction. An out-of-range index or a null
     * union info throws here, in the caller, before loadAd's try block can catch it.
     */
    public KsDrawFeedAdLoader(Activity activity, ObvaDexAD ad, ObvaDexAdNative.DrawFeedAdListener listener, List<NewAdInfo.DataBean> adList, int index, String requestId) {
        this.listener = listener;
        this.adList = adList;
        this.index = index;
        this.activity = activity;
        this.ad = ad;
        this.requestId = requestId;
        this.adBean = adList.get(index);
        this.extraInfo = this.adBean.getExtra_info();
        this.downloadTip = this.adBean.getDownload_tip();
        this.appId = adBean.getUnionInfo().getAppId();
        this.positionId = adBean.getUnionInfo().getPositionId();
    }

    /**
     * 描述:加载广告
     */
    public void loadAd(final DnPreloadAdCallBack callBack) {
        //开始请求
        reportAdEvent(activity, "radac", ad, adBean, "", "", requestId, extraInfo);
        // SDK init and the Long.parseLong of positionId sit inside the try. A non-numeric id
        // therefore becomes a 10002 error to callBack, carrying the exception message.
        try {
            if (!AdSdkManager.getInstance().initialized) {
                AdSdkManager.getInstance().init(activity, appId);
            }
            KsScene scene = new KsScene.Builder(Long.parseLong(positionId))
                    .adNum(ad.getCount())
                    .build();

            KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
                @Override
                public void onDrawAdLoad(List<KsDrawAd> list) {
                    // A null or empty list counts as a failure (10003), so the manager falls back
                    // instead of delivering zero ads.
                    if (list != null && !list.isEmpty()) {
                        AdLog.log(true, "快手Draw流广告 获取成功,返回的广告：" + list.size());
                        List<ObvaDexExpressDrawFeedAd> adDates = new ArrayList<>();
                        for (KsDrawAd ksDrawAd : list) {
                            // Each wrapper gets the same activity, ad, entry and requestId, so its
                            // click and show reports match this load.
                            adDates.add(new KsExpressDrawFeedAd(activity, ksDrawAd, ad, adBean, requestId));
                        }
                        if (listener != null) {
                            // On success callBack is not called; the app listener receives the ads
                            // directly, tagged with source 16.
                            listener.onDrawFeedAdLoad(adDates, 16);
                        }
                        reportAdEvent(activity, "rads", ad, adBean, "", "", requestId, extraInfo);
                        reportBi("快手", requestId, ad, "rads", "");
                    } else {
                        AdLog.log(true, "快手Draw流广告 广告数据为空");
                        if (callBack != null) {
                            callBack.onError(index, 10003,
                                    "联盟服务器返回的数据列表数据为空!");
                        }
                        reportAdEvent(activity, "rade", ad, adBean, "10003",
                                "快手list返回为null", requestId, extraInfo);
                        reportBi("快手", requestId, ad, "rade", "快手返回的list为空");
                    }

                }

                @Override
                public void onError(int errCode, String msg) {
                    AdLog.log(true, "快手Draw流广告 获取失败：" + msg);
                    if (callBack != null) {
                        callBack.onError(index, errCode, msg);
                    }
                    reportAdEvent(activity, "rade", ad, adBean, "" + errCode, msg, requestId, extraInfo);
                    reportBi("快手", requestId, ad, "rade", msg);
                }
            });
        } catch (Throwable throwable) {
            // getMessage may be null, and that null is passed on as both the error message and the
            // report text.
            throwable.printStackTrace();
            String error = throwable.getMessage();
            if (callBack != null) {
                callBack.onError(index, 10002, error);
            }
            reportAdEvent(activity, "rade", ad, adBean, "10002", error, requestId, extraInfo);
            reportBi("快手", requestId, ad, "rade", error);
        }

        // Sent after the try on every path, so the radac BI report follows even a failure that was
        // reported inside the try.
        reportBi("快手", requestId, ad, "radac", "");
    }

}
