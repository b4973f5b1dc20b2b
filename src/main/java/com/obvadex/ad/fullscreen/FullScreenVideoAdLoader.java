/*
 * Loads and shows one full-screen video ad from the ByteDance open ad SDK for a single entry of
 * the mediation config list. The constructor copies that entry's ids. preload initialises the SDK
 * and, on success, loadAd requests the ad. Its cached callback stores the ad and reports success
 * to the preload callback, after which showAd attaches event forwarding and plays it. Every
 * lifecycle step is sent both to dispatchFullScreenAd and to reportBi with a short event code. The
 * adPlayed and errorReported flags decide whether a load error goes to the preload callback or to
 * the listener.
 */
package com.obvadex.ad.fullscreen;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.CsjSdkManager;

import java.util.List;

/**
 * 全屏视频广告
 */
public class FullScreenVideoAdLoader extends FullScreenVideoDispatcher {

    private ObvaDexAdNative.FullSreenVideoListener listener;
    private List<NewAdInfo.DataBean> dataList;
    private Activity activity;
    public ObvaDexAD obvaDexAd;
    private TTFullScreenVideoAd fullScreenVideoAd;
    private TTAdNative adNative;
    /**
     * Set by the show, click, complete and skip events but not by close; once it is true, any
     * later load error goes to the listener instead of the preload callback.
     */
    private boolean adPlayed;
    /**
     * Records that a load error has already been sent to the preload callback, so loadAd gives
     * that callback at most one onError and sends any further errors to the listener.
     */
    private boolean errorReported;
    /**
     * Index of the dataList entry this loader uses; it is passed back in every preload onError so
     * the caller knows which entry failed.
     */
    private int position = 0;
    // 未设置时默认为 1
    private int orientation;
    private String requestId;
    /**
     * 解析出来的数据
     */
    private NewAdInfo.DataBean adInfo;
    private String extraInfo;
    /**
     * Only compared with 0: a value of 0 makes preload pass false to CsjSdkManager.init, and any
     * other value passes true.
     */
    private int downloadTip;
    private String appId;
    private String positionId;


    /**
     * @param activity  展示广告的activity
     * @param obvaDexAd  广告请求参数
     * @param listener  广告的监听
     * @param dataList  聚合配置数据
     * @param position  使用第几个广告
     * @param requestId 请求 id
     */
    public FullScreenVideoAdLoader(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.FullSreenVideoListener listener, List<NewAdInfo.DataBean> dataList, int position, String requestId) {
        this.listener = listener;
        this.dataList = dataList;
        this.position = position;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;
        // Throws if position is outside dataList, and the entry must have non-null union info for
        // the following lines to succeed.
        adInfo = dataList.get(position);
        extraInfo = adInfo.getExtra_info();
        downloadTip = adInfo.getDownload_tip();
        appId = adInfo.getUnionInfo().getAppId();
        positionId = adInfo.getUnionInfo().getPositionId();
        // A value of 0 is treated as not set and becomes 1; any other value goes to the ad slot
        // unchanged.
        orientation = obvaDexAd.getOrientation();
        if (orientation == 0) {
            orientation = 1;
        }
    }

    /**
     * 加载穿山甲全屏视频
     *
     * @param callBack 预加载回调
     */
    private void loadAd(final DnPreloadAdCallBack callBack) {
        // A new native loader is created on each call from the constructor's Activity; preload
        // calls this only from initSuccesss, so the SDK is initialised first.
        adNative = CsjSdkManager.getAdManager().createAdNative(activity);
        // The width and height are read from the shared AdConfig singleton at call time, so
        // loaders built at the same moment request the same size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId).setSupportDeepLink(true)
                .setExpressViewAcceptedSize(AdConfig.getInstance().expressViewWidth, AdConfig.getInstance().expressViewHeight)
                .setOrientation(orientation).build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String msg) {
                AdLog.log(true, "穿山甲全屏视频广告 onError: s:" + msg + "  code值为：" + i);
                // Example: the first error before any playback goes to callBack.onError(position,
                // code, msg) and sets errorReported. A second error, or one after onAdShow has set
                // adPlayed, goes to listener.onError instead.
                if (adPlayed || errorReported) {
                    notifyError(i, msg, listener);
                } else {
                    errorReported = true;
                    if (callBack != null) {
                        callBack.onError(position, i, msg);
                    }
                }
                // The dispatch and the BI report happen for every error, whichever side received
                // it.
                dispatchFullScreenAd(activity, "rade", obvaDexAd, adInfo, i + "", msg, requestId, extraInfo);
                reportBi("穿山甲", requestId, obvaDexAd, "rade", msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLog.log(true, "穿山甲全屏视频广告 ：onFullScreenVideoAdLoad ");
                // The ad is kept as soon as it loads so showAd can already play it; the cached
                // callback later overwrites it with the instance it receives.
                fullScreenVideoAd = ad;
                notifyVideoLoad(listener);
                dispatchFullScreenAd(activity, "rads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                reportBi("穿山甲", requestId, obvaDexAd, "rads", "");
            }

            @Override
            public void onFullScreenVideoCached() {
                AdLog.log(true, "穿山甲全屏视频广告：onFullScreenVideoCached ");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                AdLog.log(true, "穿山甲全屏视频广告：onFullScreenVideoCached new");
                fullScreenVideoAd = ttFullScreenVideoAd;
                if (callBack != null) {
                    // Preload success is signalled on caching, not on load, so the caller's
                    // onSuccess arrives only after the video is cached.
                    callBack.onSuccess(3);
                }
                notifyVideoCached(listener);
            }
        });
    }


    /**
     * 预加载
     *
     * @param callBack 预加载回调
     */
    public void preload(final DnPreloadAdCallBack callBack) {
        // The request event is dispatched before init, but its BI report is sent only at the end
        // of this method, so on a thrown failure the rade report precedes the radac one.
        dispatchFullScreenAd(activity, "radac", obvaDexAd, adInfo, "", "", requestId, extraInfo);
        try {
            // The two branches differ only in the boolean passed to init; their callbacks are
            // identical.
            if (downloadTip == 0) {
                CsjSdkManager.init(activity, appId, false, new DnCsjInitCallBack() {

                    @Override
                    public void initFail(String s) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + s);
                        if (callBack != null) {
                            // An init failure sends code 10003 to the callback but 10018 to the
                            // dispatch.
                            callBack.onError(position, 10003, s);
                        }
                        dispatchFullScreenAd(activity, "rade", obvaDexAd, adInfo, "10018", "" + s, requestId, extraInfo);
                        reportBi("穿山甲", requestId, obvaDexAd, "rade", s);
                    }

                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadAd(callBack);
                    }
                });
            } else {
                CsjSdkManager.init(activity, appId, true, new DnCsjInitCallBack() {

                    @Override
                    public void initFail(String s) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + s);
                        if (callBack != null) {
                            callBack.onError(position, 10003, s);
                        }
                        dispatchFullScreenAd(activity, "rade", obvaDexAd, adInfo, "10018", "" + s, requestId, extraInfo);
                        reportBi("穿山甲", requestId, obvaDexAd, "rade", s);
                    }

                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadAd(callBack);
                    }

                });

            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String message = throwable.getMessage();
            if (callBack != null) {
                // Anything thrown while starting init is reported as 10002 to both the callback
                // and the dispatch.
                callBack.onError(position, 10002, message);
            }
            dispatchFullScreenAd(activity, "rade", obvaDexAd, adInfo, "10002", "" + message, requestId, extraInfo);
            reportBi("穿山甲", requestId, obvaDexAd, "rade", message);
        }
        reportBi("穿山甲", requestId, obvaDexAd, "radac", "");
    }


    /**
     * 展示广告
     */
    public void showAd() {
        // If no ad has loaded yet, this does nothing and the caller gets no error.
        if (fullScreenVideoAd != null) {
            // The interaction listener is attached before playback starts so onAdShow and every
            // later event reach it.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    AdLog.log(true, "穿山甲全屏视频广告 onAdShow");
                    adPlayed = true;
                    notifyAdShow(listener);
                    dispatchFullScreenAd(activity, "exads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportBi("穿山甲", requestId, obvaDexAd, "exads", "");
                }

                @Override
                public void onAdVideoBarClick() {
                    AdLog.log(true, "穿山甲全屏视频广告 onAdClick");
                    adPlayed = true;
                    notifyAdClick(listener);
                    dispatchFullScreenAd(activity, "ckads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportBi("穿山甲", requestId, obvaDexAd, "ckads", "");
                }

                @Override
                public void onAdClose() {
                    AdLog.log(true, "穿山甲全屏视频广告 onAdClose");
                    // Close does not set adPlayed; it only forwards and reports.
                    notifyAdClose(listener);
                    dispatchFullScreenAd(activity, "adclose", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportBi("穿山甲", requestId, obvaDexAd, "adclose", "");
                }

                @Override
                public void onVideoComplete() {
                    AdLog.log(true, "穿山甲全屏视频广告 onVideoComplete");
                    adPlayed = true;
                    notifyVideoComplete(listener);
                    dispatchFullScreenAd(activity, "exadvs", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportBi("穿山甲", requestId, obvaDexAd, "exadvs", "");
                }

                @Override
                public void onSkippedVideo() {
                    AdLog.log(true, "穿山甲全屏视频广告 onSkippedVideo");
                    adPlayed = true;
                    notifySkippedVideo(listener);
                    dispatchFullScreenAd(activity, "adskip", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportBi("穿山甲", requestId, obvaDexAd, "adskip", "");
                }
            });
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    public void release() {

    }
}
