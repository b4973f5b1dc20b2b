/*
 * Loads a single Kuaishou full-screen video ad for one entry of a mediation ad list, then plays it
 * and forwards its events. The constructor pulls the entry's app id, position id, extra info and
 * download tip, plus the orientation from the ad request. loadAd starts the SDK if needed and
 * requests an ad, keeping the first one returned in fullScreenAd. show must run after that load
 * succeeds, or it reports error 10001 instead. Each load and playback event goes to the listener
 * through the notify helpers and is also recorded by dispatchFullScreenAd and reportBi under a
 * short event tag.
 */
package com.obvadex.ad.fullscreen;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AdSdkManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/***
 *  快手全屏视频广告加载类
 */
public class KsFullScreenAd extends FullScreenVideoDispatcher {
    public ObvaDexAD ad;
    private Activity activity;
    //适配器所需数据
    private NewAdInfo.DataBean adData;
    private List<NewAdInfo.DataBean> adList;
    /**
     * Index of adData within adList; it is handed back to the preload callback on errors so the
     * caller can tell which entry failed.
     */
    private int position = 0;
    private String requestId;
    private String positionId;
    private String appId;

    //广告所需参数
    private int orientation;
    private int downloadTip;
    private String extraInfo;
    //广告
    private KsFullScreenVideoAd fullScreenAd;

    private ObvaDexAdNative.FullSreenVideoListener listener;

    /***
     * 快手全屏视频广告加载类
     */
    public KsFullScreenAd(Activity activity, ObvaDexAD ad, ObvaDexAdNative.FullSreenVideoListener listener, List<NewAdInfo.DataBean> adDataList, int position, String requestId) {
        this.listener = listener;
        this.adList = adDataList;
        this.position = position;
        this.activity = activity;
        this.ad = ad;
        this.requestId = requestId;

        //参数定义
        this.adData = adDataList.get(position);

        extraInfo = adData.getExtra_info();
        this.downloadTip = adData.getDownload_tip();
        appId = adData.getUnionInfo().getAppId();
        this.positionId = adData.getUnionInfo().getPositionId();
        // An orientation of 0 becomes 1 (portrait), so show only ever sees 1, 2 or some other
        // value taken unchanged from the request.
        orientation = ad.getOrientation();
        // 未指定方向时默认竖屏
        if (orientation == 0) {
            orientation = 1;
        }
    }

    /**
     * Set by the first load error that goes to the preload callback; any later load error goes to
     * the listener instead.
     */
    private boolean errorReported;
    /**
     * Set by a click during playback; once true, load errors go straight to the listener.
     */
    private boolean clicked;

    /***
     * 开始播放广告
     */
    public void show() {
        if (fullScreenAd != null) {
            // Only 2 (landscape) and 1 (portrait) build a config; any other orientation passes
            // null to showFullScreenVideoAd.
            KsVideoPlayConfig videoPlayConfig = null;
            if (orientation == 2) {
                videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(true).build();
            } else if (orientation == 1) {
                videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            }
            // Registered just before showFullScreenVideoAd so that the start, end, skip, click and
            // close events reach this adapter.
            fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                /**
                 * 视频播放发生错误时触发。
                 */
                @Override
                public void onVideoPlayError(int code, int extra) {
                    AdLog.log(true, "快手全屏视频广告 onVideoPlayError");
                    // Playback errors go only to the listener and are not passed to
                    // dispatchFullScreenAd or reportBi.
                    notifyError(code, "快手视频播放错误", listener);
                }


                /***
                 * 视频发生关闭时触发
                 */
                @Override
                public void onPageDismiss() {
                    AdLog.log(true, "快手全屏视频广告 onAdClose");
                    notifyAdClose(listener);
                    dispatchFullScreenAd(activity, "adclose", ad, adData, "", "", requestId, extraInfo);
                    reportBi("快手", requestId, ad, "adclose", "");
                }

                @Override
                public void onVideoPlayStart() {
                    AdLog.log(true, "快手全屏视频广告 onAdShow");
                    notifyAdShow(listener);
                    dispatchFullScreenAd(activity, "exads", ad, adData, "", "", requestId, extraInfo);
                    reportBi("快手", requestId, ad, "exads", "");
                }

                /**
                 * 视频播放完成时触发。
                 */
                @Override
                public void onVideoPlayEnd() {
                    AdLog.log(true, "快手全屏视频广告 onVideoComplete");
                    notifyVideoComplete(listener);
                    dispatchFullScreenAd(activity, "exadvs", ad, adData, "", "", requestId, extraInfo);
                    reportBi("快手", requestId, ad, "exadvs", "");
                }

                /***
                 * 广告被点击时触发
                 */
                @Override
                public void onAdClicked() {
                    AdLog.log(true, "快手全屏视频广告 onAdClicked");
                    clicked = true;
                    notifyAdClick(listener);
                    dispatchFullScreenAd(activity, "ckads", ad, adData, "", "", requestId, extraInfo);
                    reportBi("快手", requestId, ad, "ckads", "");
                }

                /***
                 * 视频跳过时触发
                 */
                @Override
                public void onSkippedVideo() {
                    AdLog.log(true, "快手全屏视频广告 onSkippedVideo");
                    notifySkippedVideo(listener);
                    dispatchFullScreenAd(activity, "adskip", ad, adData, "", "", requestId, extraInfo);
                    reportBi("快手", requestId, ad, "adskip", "");
                }

            });
            fullScreenAd.showFullScreenVideoAd(activity, videoPlayConfig);

        } else {
            // Reached when show runs before a load has stored an ad, or after a load that returned
            // an empty list.
            notifyError(10001, "快手全屏视频返回的对象为null", listener);
        }
    }

    public void loadAd(DnPreloadAdCallBack preloadAdCallBack) {
        // The request-start event goes to dispatchFullScreenAd before any SDK work, while its
        // reportBi call only runs at the end of this method.
        dispatchFullScreenAd(activity, "radac", ad, adData, "", "", requestId, extraInfo);
        try {
            // The shared manager's initialized flag means init runs only while no earlier call has
            // set it.
            if (!AdSdkManager.getInstance().initialized) {
                AdSdkManager.getInstance().init(activity, appId);
            }
            // Long.parseLong throws on a non-numeric position id; the Throwable catch below turns
            // that into error 10002.
            KsScene scene = new KsScene.Builder(Long.parseLong(adData.getUnionInfo().getPositionId()))
                    .build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String s) {
                    AdLog.log(true, "快手全屏视频广告 onError: s:" + s + "  code值为：" + code);
                    //首次加载失败交给预加载回调，否则通知监听者
                    if (clicked || errorReported) {
                        notifyError(code, s, listener);
                    } else {
                        errorReported = true;
                        if (preloadAdCallBack != null) {
                            preloadAdCallBack.onError(position, code, s);
                        }
                    }
                    // Both dispatchFullScreenAd and reportBi record the failure whichever party
                    // was told.
                    dispatchFullScreenAd(activity, "rade", ad, adData, "" + code, s, requestId, extraInfo);
                    reportBi("快手", requestId, ad, "rade", s);
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                    // 广告加载结果回调
                    AdLog.log(true, "快手全屏视频广告：onFullScreenVideoCached ");
                    if (list != null && list.size() > 0) {
                        //获取全屏视频广告
                        fullScreenAd = list.get(0);
                        if (preloadAdCallBack != null) {
                            // The preload callback hears of success before the listener gets the
                            // load and cached notices.
                            preloadAdCallBack.onSuccess(16);
                        }
                        //发送加载成功通知
                        notifyVideoLoad(listener);
                        notifyVideoCached(listener);
                        //上报BI数据
                        dispatchFullScreenAd(activity, "rads", ad, adData, "", "", requestId, extraInfo);
                        reportBi("快手", requestId, ad, "rads", "");
                    } else {
                        // A null or empty list counts as failure 10003 for the preload callback
                        // only; the listener gets nothing and reportBi is not called.
                        if (preloadAdCallBack != null) {
                            preloadAdCallBack.onError(position, 10003, "暂时没有获取到合适的广告，请稍后再试!");
                        }
                        dispatchFullScreenAd(activity, "rade", ad, adData, "10003", "暂时没有获取到合适的广告，请稍后再试!", requestId, extraInfo);
                    }
                }

                @Override
                public void onRequestResult(int adNumber) {
                    AdLog.log(true, "快手全屏视频广告 onRequestResult:" + adNumber);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // The exception message may be null, and it is passed on unchanged as the error text.
            String code = e.getMessage();
            if (preloadAdCallBack != null) {
                preloadAdCallBack.onError(position, 10002, code);
            }
            dispatchFullScreenAd(activity, "rade", ad, adData, "10002", code, requestId, extraInfo);
            reportBi("快手", requestId, ad, "rade", code);
        }
        // This runs after the request is sent or after the catch, so the request event is reported
        // even when loading failed.
        reportBi("快手", requestId, ad, "radac", "");
    }

    /**
     * Empty body, so the loaded ad stays referenced after release.
     */
    @Override
    public void release() {

    }
}
