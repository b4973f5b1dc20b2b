/*
 * Loads Draw-feed express ads through the bytedance openadsdk for the ad-slot entry picked by
 * index, wraps each returned ad and hands the list to a DrawFeedAdListener. loadAd first
 * initialises the SDK through CsjSdkManager with the entry's app id. Only the init-success
 * callback calls requestDrawAd, so no request goes out before init succeeds. Outcomes are sent to
 * the preload callBack and to the event and BI reports inherited from AdEventReporter, all tagged
 * with requestId and extraInfo.
 */
package com.obvadex.ads.core;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.CsjSdkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条Draw播放流广告实例
 */
public class DrawFeedAdLoader extends AdEventReporter {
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
     * Created anew in each requestDrawAd call from the SDK ad manager, bound to activity.
     */
    private TTAdNative adNative;
    public ObvaDexAD ad;
    private String appId;
    /**
     * Read from the entry. In loadAd, 0 selects the init call with false as its third argument,
     * and any other value selects true.
     */
    private int downloadTip;
    private String positionId;    //广告位id
    private String extraInfo;
    /**
     * 当前的场景
     */
    private String requestId;
    private Activity activity;

    /**
     * Null-checked before delivery. When it is null, loaded ads are dropped, but the success
     * reports still go out.
     */
    private ObvaDexAdNative.DrawFeedAdListener listener;

    /**
     * 构造
     *
     * @param activity      广告加载的要求的  Activity 控件
     * @param ad            adSdk 的广告的请求的实体
     * @param listener      Draw流广告接口实体
     * @param dataList      外部自定义的广告的类型
     * @param index         广告加载的索引位置
     * @param requestId 当前请求的 id
     */
    public DrawFeedAdLoader(Activity activity, ObvaDexAD ad,
                            ObvaDexAdNative.DrawFeedAdListener listener, List<NewAdInfo.DataBean> dataList,
                            int index, String requestId) {
        this.listener = listener;
        this.dataList = dataList;
        this.index = index;
        this.activity = activity;
        this.ad = ad;
        this.requestId = requestId;
        // index must be valid for dataList, and the entry and its union info must be non-null,
        // because download tip, app id and position id are all read from them here.
        this.dataBean = dataList.get(index);
        this.extraInfo = dataBean.getExtra_info();
        this.downloadTip = dataBean.getDownload_tip();
        this.appId = dataBean.getUnionInfo().getAppId();
        this.positionId = dataBean.getUnionInfo().getPositionId();
    }

    /**
     * 获取Draw信息流广告
     *
     * @param callBack 加载回调
     */
    private void requestDrawAd(DnPreloadAdCallBack callBack) {
        adNative = CsjSdkManager.getAdManager().createAdNative(activity);
        // Width and height are cast to int for the slot, and the number of ads requested comes
        // from the ad's count.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize((int) ad.getExpressViewWidth(), (int) ad.getExpressViewHeight())
                .setAdCount(ad.getCount()).build();
        adNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.log(true, "头条Draw流广告 获取失败：" + message);
                if (callBack != null) {
                    // SDK errors pass their own code to callBack, whereas the empty-list,
                    // init-failure and exception paths use 10003.
                    callBack.onError(index, code, message);
                }
                reportAdEvent(activity, "rade", ad, dataBean, code + "", message, requestId, extraInfo);
                reportBi("穿山甲", requestId, ad, "rade", message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list counts as a failure with code 10003, not as an empty
                // success.
                if (list == null || list.isEmpty()) {
                    AdLog.log(true, "头条Draw流广告 ad is null：");
                    if (callBack != null) {
                        callBack.onError(index, 10003, "联盟服务器返回的数据列表数据为空!");
                    }
                    reportAdEvent(activity, "rade", ad, dataBean, "10003", "联盟服务器返回的数据列表数据为空!", requestId, extraInfo);
                    reportBi("穿山甲", requestId, ad, "rade", "联盟服务器返回的数据列表数据为空!");
                } else {
                    AdLog.log(true, "头条Draw流广告 获取成功 返回广告的数量：" + list.size());
                    final List<ObvaDexExpressDrawFeedAd> feedAds = new ArrayList<>();
                    // The loop variable shadows the field ad, so DrawFeedAdLoader.this.ad is
                    // needed to pass the request entity into each wrapper, next to the SDK ad.
                    for (TTNativeExpressAd ad : list) {
                        feedAds.add(new CsjExpressDrawFeedAd(activity, ad, DrawFeedAdLoader.this.ad, dataBean, requestId));
                    }
                    if (listener != null) {
                        listener.onDrawFeedAdLoad(feedAds, 3);
                    }
                    // Here ad refers to the field again, because the loop variable is out of
                    // scope.
                    reportAdEvent(activity, "rads", ad, dataBean, "", "", requestId, extraInfo);
                    reportBi("穿山甲", requestId, ad, "rads", "");
                }
            }
        });
    }

    /**
     * 加载广告
     *
     * @param callBack 回调
     */
    public void loadAd(final DnPreloadAdCallBack callBack) {
        reportAdEvent(activity, "radac", ad, dataBean, "", "", requestId, extraInfo);
        try {
            // The two branches differ only in the boolean given to init. Success and failure
            // handling is the same in both.
            if (downloadTip == 0) {
                CsjSdkManager.init(activity, appId, false, new DnCsjInitCallBack() {
                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        // The request starts from the init callback, so ad results reach callBack
                        // only after init reports success.
                        requestDrawAd(callBack);
                    }

                    @Override
                    public void initFail(String errorMsg) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + errorMsg);
                        if (callBack != null) {
                            callBack.onError(index, 10003, errorMsg);
                        }
                        // Init failures send 10003 to callBack but 10018 to the event report.
                        reportAdEvent(activity, "rade", ad, dataBean, "10018", errorMsg + "", requestId, extraInfo);
                        reportBi("穿山甲", requestId, ad, "rade", errorMsg);
                    }
                });
            } else {
                CsjSdkManager.init(activity, appId, true, new DnCsjInitCallBack() {
                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        requestDrawAd(callBack);
                    }

                    @Override
                    public void initFail(String errorMsg) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + errorMsg);
                        if (callBack != null) {
                            callBack.onError(index, 10003, errorMsg);
                        }
                        reportAdEvent(activity, "rade", ad, dataBean, "10018", errorMsg + "", requestId, extraInfo);
                        reportBi("穿山甲", requestId, ad, "rade", errorMsg);
                    }
                });
            }

        } catch (Throwable e) {
            // A Throwable is reported with 10018, like an init failure. If its message is null,
            // the + "" in the event report turns it into the text "null".
            e.printStackTrace();
            if (callBack != null) {
                callBack.onError(index, 10003, e.getMessage());
            }
            reportAdEvent(activity, "rade", ad, dataBean, "10018", e.getMessage() + "", requestId, extraInfo);
            reportBi("穿山甲", requestId, ad, "rade", e.getMessage());
        }
        // Sent on every path once init has been started or has thrown. In the throw case it
        // follows the BI "rade" report, while the "radac" event itself went out first.
        reportBi("穿山甲", requestId, ad, "radac", "");
    }

    /**
     * 销毁资源
     */
    public void destroy() {

    }
}
