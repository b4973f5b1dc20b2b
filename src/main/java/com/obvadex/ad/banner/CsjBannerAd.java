/*
 * Loads, renders and shows one express banner for a single mediation entry, reporting each stage
 * to both reportAdEvent and reportBi. loadAd starts SDK initialization through CsjSdkManager with
 * the entry's appId, and only a successful init continues to loadExpressAd, which requests one ad
 * sized to the ObvaDexAD container. The load callback attaches interaction and dislike listeners
 * and then renders the ad. On render success, the rendered view replaces the container's children.
 * The displayed and errorReported flags are shared by the load-error and render-fail handlers, so
 * those handlers pass callBack at most one error, and none once the ad has rendered, shown or been
 * clicked.
 */
package com.obvadex.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AppInfo2;
import com.obvadex.ad.util.CsjSdkManager;
import com.obvadex.ad.config.AdConfig;

import java.util.List;

/**
 * Loads one bytedance express banner for the entry at index in adList. It reports each stage both
 * to reportAdEvent and reportBi and places the rendered view into the ObvaDexAD container.
 */
public class CsjBannerAd extends AdReporterBase {
    private Activity activity;
    private int index = 0;
    private List<NewAdInfo.DataBean> adList;
    public ObvaDexAD ad;
    private ObvaDexAdNative.ObvaDexBannerADListener listener;
    /**
     * Set by the first error that onError or onRenderFail passes to callBack. Later errors from
     * those handlers are only logged and reported.
     */
    private boolean errorReported;
    /**
     * Set when the ad renders, is exposed or is clicked. From then on, load and render errors no
     * longer reach callBack.
     */
    private boolean displayed;
    private TTAdNative adNative;
    /**
     * Holds the first ad from the load result. It stays null until onNativeExpressAdLoad runs, so
     * destroyAd does nothing before then.
     */
    private TTNativeExpressAd expressAd;
    private NewAdInfo.DataBean adInfo;
    private String extraInfo;
    private String currentAppId;
    /**
     * Selects the boolean passed to CsjSdkManager.init: 0 passes false, and any other value passes
     * true.
     */
    private int downloadTip;
    private String requestId;
    private String appId;
    private String positionId;

    /**
     * Everything is read from adList.get(index) here, so index must lie within adList and the
     * entry must carry union info. The callbacks reuse these values for every report.
     */
    public CsjBannerAd(Activity activity, ObvaDexAD ad, ObvaDexAdNative.ObvaDexBannerADListener listener, List<NewAdInfo.DataBean> adList, int index, String requestId) {
        this.listener = listener;
        this.adList = adList;
        this.index = index;
        this.activity = activity;
        this.ad = ad;
        this.requestId = requestId;
        adInfo = adList.get(index);
        //获取广告的额外信息
        extraInfo = adInfo.getExtra_info();
        //获取下载提示配置
        downloadTip = adInfo.getDownload_tip();
        //获取appId
        appId = adInfo.getUnionInfo().getAppId();
        //获取广告位置，广告ID
        positionId = adInfo.getUnionInfo().getPositionId();
    }


    /**
     * Runs only after SDK init succeeds, because loadAd calls it solely from initSuccesss. Each
     * call creates a new TTAdNative and asks for exactly one banner, sized by the container's
     * express width and height.
     */
    private void loadExpressAd(DnPreloadAdCallBack callBack) {
        adNative = CsjSdkManager.getManager().createAdNative(activity);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId) //广告位id
                //是否支持deeplink
                .setSupportDeepLink(AdConfig.getInstance().supportDeepLink)
                .setExpressViewAcceptedSize(ad.getExpressViewWidth(), ad.getExpressViewHeight())
                .setAdCount(1) //请求1条广告
                .build();
        //请求Banner模板广告
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            //请求失败回调
            @Override
            public void onError(int i, String s) {
                AdLog.log(true, "穿山甲Banner广告 onError: " + s);
                // Only the first load or render error before anything has been shown reaches
                // callBack. Analytics below still records every error.
                if (!displayed) {
                    // For example, if a load error arrives after a render error has already been
                    // sent to callBack, this check stops a second onError and only the reports
                    // below run.
                    if (!errorReported) {
                        errorReported = true;
                        if (callBack != null) {
                            callBack.onError(index, i, s);
                        }
                    }
                }
                reportAdEvent(activity, "rade", ad, adInfo, i + "", s + "", requestId, extraInfo);
                reportBi("穿山甲", requestId, ad, "rade", s);
            }

            //请求广告成功回调
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // The slot asks for one ad, so only the first element is used. An empty list
                // fails this entry.
                if (list == null || list.isEmpty()) {
                    // This path neither checks nor sets errorReported. It fails the entry with
                    // code 10003 and sends no analytics report.
                    if (callBack != null) {
                        callBack.onError(index, 10003, "ad list is empty");
                    }
                    return;
                }
                expressAd = list.get(0);
                if (expressAd != null) {
                    // The interaction listener is set before render() is called below, so the
                    // render outcome is delivered to these handlers.
                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        //点击回调
                        @Override
                        public void onAdClicked(View view, int i) {
                            AdLog.log(true, "穿山甲Banner广告 点击事件");
                            // A click also marks the ad as displayed, so a later error no longer
                            // goes to callBack.
                            displayed = true;
                            onAdClick(listener);
                            reportAdEvent(activity, "ckads", ad, adInfo, "", "", requestId, extraInfo);
                            reportBi("穿山甲", requestId, ad, "ckads", "");
                        }

                        //曝光回调
                        @Override
                        public void onAdShow(View view, int i) {
                            AdLog.log(true, "穿山甲Banner广告 曝光事件");
                            displayed = true;
                            onAdExpose(listener);
                            reportAdEvent(activity, "exads", ad, adInfo, "", "", requestId, extraInfo);
                            reportBi("穿山甲", requestId, ad, "exads", "");
                        }

                        //关闭回调
                        @Override
                        public void onAdDismiss() {
                            AdLog.log(true, "穿山甲Banner广告 关闭事件");
                            // This only notifies the listener. Unlike a dislike selection, it
                            // sends no report and does not destroy the ad.
                            onAdClose(listener);
                        }

                        //渲染失败回调
                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            // Like a load error, a render failure goes to callBack (at most once,
                            // before anything is shown), so its caller can try the next entry;
                            // without callBack, the banner listener is told.
                            AdLog.log(true, "穿山甲Banner广告 onRenderFail: s:" + s);
                            if (callBack != null) {
                                if (!displayed && !errorReported) {
                                    errorReported = true;
                                    callBack.onError(index, i, s);
                                }
                            } else if (listener != null) {
                                listener.onAdError(s);
                            }
                            reportAdEvent(activity, "rade", ad, adInfo, i + "", s + "", requestId, extraInfo);
                            reportBi("穿山甲", requestId, ad, "rade", s);
                        }

                        //渲染成功回调
                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            AdLog.log(true, "穿山甲Banner广告 onAdShow:" + System.currentTimeMillis());
                            AdLog.log(true, "穿山甲Banner广告 onAdShow ");
                            // Set before anything else, so a later load or render error cannot
                            // fail an entry that has already succeeded.
                            displayed = true;
                            if (callBack != null) {
                                callBack.onSuccess(3);
                            }

                            // The container's old children are removed so it holds only this
                            // banner. Without a container view, the rendered view still goes to
                            // showView.
                            if (ad.getView() != null) {
                                ad.getView().removeAllViews();
                                ad.getView().addView(view);
                            }
                            //显示广告
                            showView(view, listener);
                            // The CsjBannerAd.this qualifier is required: inside this anonymous
                            // listener, the name onAdShow resolves to the listener's own
                            // onAdShow(View, int).
                            CsjBannerAd.this.onAdShow(listener);

                            reportAdEvent(activity, "rads", ad, adInfo, "", "", requestId, extraInfo);
                            reportBi("穿山甲", requestId, ad, "rads", "");
                        }
                    });
                }
                expressAd.render(); // 调用render开始渲染广告
                // A throw while registering the dislike callback is only printed. Rendering has
                // already started by this point.
                try {
                    //监听用户对广告“不喜欢”后关闭广告或其他后续操作
                    expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int i, String s, boolean b) {
                            AdLog.log(true, "穿山甲Banner广告 关闭时候 选择了" + i + " 内容为：" + s);
                            // Choosing a dislike reason closes the banner for the listener,
                            // reports adclose, and then destroys the ad.
                            onAdClose(listener);
                            reportAdEvent(activity, "adclose", ad, adInfo, "", "", requestId, extraInfo);
                            reportBi("穿山甲", requestId, ad, "adclose", "");
                            //释放资源
                            if (expressAd != null) {
                                expressAd.destroy();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onShow() {
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports radac before anything else, then initializes the SDK with this entry's appId. Init
     * failures, whether delivered through initFail or thrown, go to callBack with code 10003 and
     * are reported as rade with code 10018.
     */
    public void loadAd(DnPreloadAdCallBack callBack) {
        AdLog.log(true, "CSJ appid:" + appId);
        AdLog.log(true, "CSJ position:" + positionId);
        reportAdEvent(activity, "radac", ad, adInfo, "", "", requestId, extraInfo);
        try {
            // currentAppId is only logged. The SDK is initialized with the entry's own appId.
            currentAppId = AppInfo2.getAppId();
            AdLog.log(true, "CSJ 当前App正在使用的appID:" + currentAppId);
            // The two init branches differ only in the boolean flag derived from downloadTip. Both
            // use the same success and failure handling.
            if (downloadTip == 0) {
                //初始化穿山甲SDK
                CsjSdkManager.init(activity, appId, false, new DnCsjInitCallBack() {
                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadExpressAd(callBack);
                    }

                    @Override
                    public void initFail(String errorMessage) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + errorMessage);
                        if (callBack != null) {
                            callBack.onError(index, 10003, errorMessage);
                        }
                        reportAdEvent(activity, "rade", ad, adInfo, "10018", errorMessage + "", requestId, extraInfo);
                        reportBi("穿山甲", requestId, ad, "rade", errorMessage);
                    }
                });
            } else {
                CsjSdkManager.init(activity, appId, true, new DnCsjInitCallBack() {
                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadExpressAd(callBack);
                    }

                    @Override
                    public void initFail(String errorMessage) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + errorMessage);
                        if (callBack != null) {
                            callBack.onError(index, 10003, errorMessage);
                        }
                        reportAdEvent(activity, "rade", ad, adInfo, "10018", errorMessage + "", requestId, extraInfo);
                        reportBi("穿山甲", requestId, ad, "rade", errorMessage);
                    }
                });
            }

        } catch (Throwable e) {
            // This covers exceptions thrown synchronously by AppInfo2 or by the init call.
            // Failures delivered later arrive through initFail.
            e.printStackTrace();
            AdLog.log(true, "穿山甲初始化失败：onError:" + e.getMessage());
            if (callBack != null) {
                callBack.onError(index, 10003, e.getMessage());
            }
            reportAdEvent(activity, "rade", ad, adInfo, "10018", e.getMessage() + "", requestId, extraInfo);
            reportBi("穿山甲", requestId, ad, "rade", e.getMessage());
        }
        // The radac BI report follows the init call, so it comes after any failure reports raised
        // synchronously during init.
        reportBi("穿山甲", requestId, ad, "radac", "");
    }

    /**
     * Safe to call before the load finishes: it does nothing while expressAd is still null.
     */
    public void destroyAd() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
