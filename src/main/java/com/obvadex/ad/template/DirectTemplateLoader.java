/*
 * Requests a batch of feed-template ads from a ZK native loader for one mediation slot and wraps
 * each returned ad in a ZkExpressAd for the preload callback. The constructor picks the slot's
 * data bean by index and keeps its extra info and union position id. preloadAd sends a request
 * event, builds the ZK request from the ObvaDexAD size, count and annotation, and reports fill or
 * failure both through the event dispatcher and as BI. Across successes, padding errors and
 * whole-failure errors, every path answers the callback for exactly adCount slots.
 */
package com.obvadex.ad.template;

import android.app.Activity;

import com.obvadex.ad.banner2.AdEventDispatcher;
import com.obvadex.ad.util.AdLog;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadTempAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.zkad.bean.ZKInfoTemplateAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.InfoTemplateAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

import java.util.List;

/**
 * Loads direct (ZK) feed-template ads with the same slot counting as the CSJ and KS loaders: a
 * whole failure counts adCount, and a short fill is padded with single-slot errors.
 */
public class DirectTemplateLoader extends AdEventDispatcher {
    private ObvaDexAdNative.ObvaDexExpressTemplateListener listener;
    public ObvaDexAD obvaDexAd;
    private Activity activity;
    private NewAdInfo.DataBean dataBean;
    private String requestId;
    private String positionId;
    private String extraInfo;
    /**
     * Number of ads asked for, and also the slot total the callback is answered for on every path.
     */
    private int adCount;

    public DirectTemplateLoader(Activity activity, ObvaDexAD obvaDexAD, ObvaDexAdNative.ObvaDexExpressTemplateListener listener, List<NewAdInfo.DataBean> adDataList, int position, String requestId, int adCount) {
        this.activity = activity;
        this.obvaDexAd = obvaDexAD;
        this.listener = listener;
        this.requestId = requestId;
        this.adCount = adCount;
        // An index outside the list throws IndexOutOfBoundsException, and a null union info would
        // throw on the line below; both happen before any event is sent.
        dataBean = adDataList.get(position);
        extraInfo = dataBean.getExtra_info();
        positionId = dataBean.getUnionInfo().getPositionId();
    }

    public void preloadAd(final DnPreloadTempAdCallBack callback) {
        // Sent before the try, so the request event goes out even when building or starting the
        // load throws.
        dispatchAdEvent(activity, "radac", obvaDexAd, dataBean, "", "", requestId, extraInfo);
        try {
            ZkAdRequest.Builder builder = new ZkAdRequest.Builder()
                    .setPositionId(positionId)
                    .setCount(adCount)
                    .setExpressViewWidth(obvaDexAd.getExpressViewWidth())
                    .setExpressViewHeight(obvaDexAd.getExpressViewHeight());
            // The annotation is attached only when present; otherwise the builder keeps its own
            // default.
            if (obvaDexAd.getAnnotation() != null) {
                builder.setAnnotation(obvaDexAd.getAnnotation());
            }
            // A fresh ZK native loader is created for every preload; the listener below receives
            // the whole batch at once.
            ZKAdManagerHolder.get().createZKAdNative().loadInfoTemplateAd(activity, builder.build(), new InfoTemplateAdListener() {
                @Override
                public void onInfoTemplateAdLoad(List<ZKInfoTemplateAd> ads) {
                    AdLog.log(true, "直客信息流模板广告 加载成功:" + ads.size());
                    // One ZkExpressAd per returned ad, each carrying the shared request id and
                    // slot data; a null callback silently drops them.
                    for (ZKInfoTemplateAd zkAd : ads) {
                        if (callback != null) {
                            callback.onScuccess(new ZkExpressAd(activity, zkAd, obvaDexAd, dataBean, requestId));
                        }
                    }
                    // The fill event and its BI line are sent after the success callbacks, and
                    // they go out even when the list is empty.
                    dispatchAdEvent(activity, "rads", obvaDexAd, dataBean, "", "", requestId, extraInfo);
                    reportBi("直客", requestId, obvaDexAd, "rads", "");
                    // Pads a short fill with single-slot errors. For example, adCount 3 with 1 ad
                    // returned gives one success and then two onError(1, "ZK NO AD") calls. If the
                    // list holds adCount or more ads, the loop does not run.
                    for (int i = ads.size(); i < adCount; i++) {
                        if (callback != null) {
                            callback.onError(1, "ZK NO AD");
                        }
                    }
                }

                @Override
                public void onAdError(int code, String msg) {
                    AdLog.log(true, "直客信息流模板广告 加载失败:" + msg);
                    if (callback != null) {
                        // A whole failure reports every requested slot in one call rather than one
                        // error per slot.
                        callback.onError(adCount, msg);
                    }
                    dispatchAdEvent(activity, "rade", obvaDexAd, dataBean, "" + code, "" + msg, requestId, extraInfo);
                    reportBi("直客", requestId, obvaDexAd, "rade", msg);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // getMessage may be null. The callback then receives null, while the dispatched
            // message becomes the text "null" through string concatenation.
            String error = e.getMessage();
            if (callback != null) {
                callback.onError(adCount, error);
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, dataBean, "10002", "" + error, requestId, extraInfo);
            reportBi("直客", requestId, obvaDexAd, "rade", error);
        }
        // Runs on every path, because the catch above swallows every Throwable; in the failure
        // path it comes after the error reports.
        reportBi("直客", requestId, obvaDexAd, "radac", "");
    }

    public void release() {
    }
}
