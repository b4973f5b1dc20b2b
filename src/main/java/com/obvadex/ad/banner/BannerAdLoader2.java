/*
 * Loads one banner from the direct-client ad SDK for the ad-slot entry picked by index from a
 * list, then renders it and puts the rendered view into the ad's container. loadAd builds a
 * ZkAdRequest from the ad's size and optional annotation, asks ZKAdManagerHolder for a loader and
 * waits on a BannerAdListener. When banners arrive, an interaction listener is attached to the
 * first one before render is called. Each outcome is passed to the preload callBack, to the banner
 * listener through the base-class notify helpers, and to two event reports that share requestId
 * and extraInfo.
 */
package com.obvadex.ad.banner;

import android.app.Activity;
import android.view.View;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.zkad.bean.ZKBannerAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.BannerAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

import java.util.List;

/**
 * 多牛Banner广告实例
 */
public class BannerAdLoader2 extends AdReporterBase {

    /**
     * 自定义平台广告位实体类
     */
    private NewAdInfo.DataBean dataBean;
    /**
     * 外部自定义平台广告位实体列表
     */
    private List<NewAdInfo.DataBean> dataList;
    /**
     * 外部自定义平台广告位实体列表的广告位模型索引
     */
    private int index = 0;
    /**
     * Request entity read by loadAd for the express width and height, the optional annotation and
     * the container view that receives the rendered banner.
     */
    public ObvaDexAD ad;
    /**
     * Set in the constructor from the selected entry's union info and used as the request's
     * position id.
     */
    private String positionId;
    private String extraInfo;
    /**
     * 当前的场景
     */
    private String requestId;
    private Activity activity;

    /**
     * Receives click, close, exposure, error, view and show notifications through the base-class
     * notify helpers.
     */
    private ObvaDexAdNative.ObvaDexBannerADListener listener;

    /**
     * 构造
     */
    public BannerAdLoader2(Activity activity, ObvaDexAD ad, ObvaDexAdNative.ObvaDexBannerADListener listener, List<NewAdInfo.DataBean> dataList, int index, String requestId) {
        this.listener = listener;
        this.dataList = dataList;
        this.index = index;
        this.activity = activity;
        this.ad = ad;
        this.requestId = requestId;
        // index must be a valid position in dataList, and the chosen entry and its union info must
        // be non-null, because extra info and the position id are read from them here.
        this.dataBean = dataList.get(index);
        this.extraInfo = dataBean.getExtra_info();
        positionId = dataBean.getUnionInfo().getPositionId();
    }

    /**
     * Rebuilt on every loadAd call, so the field holds only the most recent request.
     */
    private ZkAdRequest adRequest;

    /**
     * 加载广告
     *
     * @param callBack 回调
     */
    public void loadAd(final DnPreloadAdCallBack callBack) {
        // The "radac" event is reported before the request is built, so it goes out even when
        // building or starting the load throws. The matching BI report is sent at the end of the
        // method.
        reportAdEvent(activity, "radac", ad, dataBean, "", "",requestId,extraInfo);

        try {
            // Annotation is set on the builder only when the ad has one. Both branches take the
            // same position id and size.
            if (ad.getAnnotation() != null){
                adRequest = new ZkAdRequest.Builder().setPositionId(positionId)
                        .setExpressViewWidth(ad.getExpressViewWidth())
                        .setExpressViewHeight(ad.getExpressViewHeight())
                        .setAnnotation(ad.getAnnotation()).build();
            } else {
                adRequest = new ZkAdRequest.Builder().setPositionId(positionId)
                        .setExpressViewWidth(ad.getExpressViewWidth())
                        .setExpressViewHeight(ad.getExpressViewHeight()).build();
            }

            // A new native loader is created for each call, and load results arrive only through
            // this listener.
            ZKAdManagerHolder.get().createZKAdNative().loadBannerAd(activity, adRequest, new BannerAdListener() {
                @Override
                public void onAdError(int code, String s) {
                    AdLog.print("多牛Banner广告 onAdError:" + s);
                    if (callBack != null) {
                        // callBack always gets the stored index and code 10003, whatever code the
                        // SDK gave. The SDK code appears only in the event report.
                        callBack.onError(index, 10003, s);
                    }
                    reportAdEvent(activity, "rade", ad, dataBean, code + "", s, requestId, extraInfo);
                    reportBi("直客", requestId, ad, "rade", "错误信息：" + s);
                }

                @Override
                public void onBannerAdLoad(List<ZKBannerAd> list) {
                    if (list.isEmpty()) {
                        // Routing the empty case through onAdError gives it the same log, callBack
                        // and reports as an SDK error, with code 10003.
                        onAdError(10003, "ad list is empty");
                        return;
                    }
                    // Only the first banner is used, and any further entries in the list are
                    // ignored.
                    ZKBannerAd zkBannerAd = list.get(0);
                    if (zkBannerAd != null) {
                        // The listener is attached before render so that render success or failure
                        // has somewhere to be delivered.
                        zkBannerAd.setBannerListener(new ZKBannerAd.BannerAdInteractionListener() {
                            @Override
                            public void onAdClick() {
                                AdLog.print("多牛Banner广告onAdClicked");
                                notifyAdClick(listener);
                                reportAdEvent(activity, "ckads", ad, dataBean, "", "", requestId, extraInfo);
                                reportBi("直客", requestId, ad, "ckads", "");
                            }

                            @Override
                            public void onAdClose() {
                                AdLog.print("多牛Banner广告 onAdClosed");
                                // Close follows the same order as click and show: notify the
                                // listener first, then send the event and BI reports.
                                notifyAdClose(listener);
                                reportAdEvent(activity, "adclose", ad, dataBean, "", "", requestId, extraInfo);
                                reportBi("直客", requestId, ad, "adclose", "");
                            }

                            @Override
                            public void onAdShow() {
                                AdLog.print("多牛Banner广告 onAdExposed");
                                notifyAdExposure(listener);
                                reportAdEvent(activity, "exads", ad, dataBean, "", "", requestId, extraInfo);
                                reportBi("直客", requestId, ad, "exads", "");
                            }

                            // Errors from onError go only to the banner listener. They are not
                            // passed to callBack and are not reported.
                            @Override
                            public void onError(String s) {
                                notifyAdError(s, listener);
                            }

                            @Override
                            public void onRenderFail(String s, int i) {
                                // Render failures reach callBack with 10003, like load errors. The
                                // event report carries the render code i instead.
                                if (callBack != null) {
                                    callBack.onError(index, 10003, s);
                                }
                                reportAdEvent(activity, "rade", ad, dataBean, i + "", s, requestId, extraInfo);
                                reportBi("直客", requestId, ad, "rade", "错误信息：" + s);
                            }

                            @Override
                            public void onRenderSuccess(View view, int i) {
                                AdLog.print("多牛Banner广告 onAdShow:" + System.currentTimeMillis());
                                AdLog.log(true, "多牛Banner广告 onAdShow");
                                // 渲染成功后替换容器中的内容
                                if (ad.getView() != null) {
                                    ad.getView().removeAllViews();
                                    ad.getView().addView(view);
                                }
                                // The view is handed to the listener even when the ad has no
                                // container, so the caller can place it itself.
                                notifyAdView(view,listener);
                                notifyAdShow(listener);
                                if (callBack != null) {
                                    // Success passes 0 to callBack rather than index, unlike the
                                    // error paths.
                                    callBack.onSuccess(0);
                                }
                                reportAdEvent(activity, "rads", ad, dataBean, "", "", requestId, extraInfo);
                                reportBi("直客", requestId, ad, "rads", "");
                            }
                        });
                        // The result of render comes back through onRenderSuccess or onRenderFail
                        // above.
                        zkBannerAd.render();
                    }
                }
            });
        } catch (Throwable e) {
            // Any Throwable from building the request or starting the load lands here. The event
            // report uses code 10002, while callBack still gets 10003.
            e.printStackTrace();
            AdLog.print("多牛Banner广告 onAdError:" + e.getMessage());
            if (callBack != null) {
                callBack.onError(index, 10003, e.getMessage());
            }
            reportAdEvent(activity, "rade", ad, dataBean, "10002", e.getMessage(),requestId,extraInfo);
            reportBi("直客", requestId, ad, "rade", "错误信息：" + e.getMessage());
        }
        // Runs on every path after the try block, so when the start throws, this BI "radac"
        // follows the BI "rade" report.
        reportBi("直客", requestId, ad, "radac", "");
    }


    public void destroy() {

    }

}
