/*
 * Loads and shows one interstitial for the entry at index in a list of ad configurations. It takes
 * one of two paths, picked by whether the entry has an app key: a custom InterstitialDialog, or
 * the SDK's UnifiedInterstitialAD, which is shown as soon as it is received. Both paths turn their
 * events into the inherited show, exposure, click and close callbacks on the listener. Each event
 * is also sent to reportAd and reportPlatform under the same requestId. Load failures go to the
 * preload callback, when one is given, together with the index, so the caller can tell which entry
 * failed. destroy releases only the SDK object.
 */
package com.obvadex.ad.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnInterDialogCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.dialog.InterstitialDialog;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AdSdkInitializer;
import com.obvadex.ad.util.ResourceUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtInterstitialAd extends AdAdapter {

    /**
     * Position of this adapter's entry in adList; it is passed back in every onError call on the
     * preload callback.
     */
    private int index = 0;

    /**
     * Set only on the SDK path; it stays null when the dialog path is taken, so destroy then has
     * nothing to release.
     */
    private UnifiedInterstitialAD gdtAd;

    private ObvaDexAdNative.ObvadexInterstitialADListener listener;

    private Activity activity;
    private List<NewAdInfo.DataBean> adList;
    private NewAdInfo.DataBean adInfo;
    public ObvaDexAD obvaDexAd;
    private String requestId;
    private String extraInfo;
    private String appId;
    private String appKey;
    private String positionId;


    /**
     * Reads the entry at index and caches its extra info and the app id, position id and app key
     * from its union info. The index must lie within adList and the entry's union info must be
     * non-null, because both are read here outside any try block and would throw from the
     * constructor.
     */
    public GdtInterstitialAd(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.ObvadexInterstitialADListener listener, List<NewAdInfo.DataBean> adList, int index, String requestId) {

        this.listener = listener;
        this.adList = adList;
        this.index = index;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;
        this.adInfo = adList.get(index);
        this.extraInfo = adInfo.getExtra_info();
        this.appId = adInfo.getUnionInfo().getAppId();
        this.positionId = adInfo.getUnionInfo().getPositionId();
        this.appKey = adInfo.getUnionInfo().getAppKey();


    }

    public void loadAd(DnPreloadAdCallBack mCallBack) {
        // Reported before any work starts, so this event is sent even if the load then throws; the
        // matching reportPlatform call comes last in the method.
        reportAd(activity, "radac", obvaDexAd, adInfo, "", "",requestId, extraInfo);
        try {
            // With an app key the ad is shown in the own dialog, otherwise through the GDT SDK
            if (!TextUtils.isEmpty(appKey)) {
                // The layout is looked up by name at run time and passed, with appId and
                // positionId, to the dialog, which reports back through the DnInterDialogCallBack
                // below.
                int layoutId = ResourceUtil.getResourceId("obvadex_ad_dialog", activity);
                InterstitialDialog dialog = new InterstitialDialog(activity, layoutId, appId, positionId, new DnInterDialogCallBack() {
                    @Override
                    public void onADError(int code, String msg) {
                        AdLog.log(true, "优量汇插屏1 onNoAD: " + msg);
                        if (mCallBack != null) {
                            mCallBack.onError(index, code, msg);
                        }
                        reportAd(activity, "rade", obvaDexAd, adInfo, code + "", msg + "", requestId, extraInfo);
                        reportPlatform("广点通", requestId, obvaDexAd, "rade", msg);
                    }

                    @Override
                    public void onADExposure() {
                        AdLog.log(true, "优量汇插屏1 onADExposure");
                        onExposureCallback(listener);
                        reportAd(activity, "exads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                        reportPlatform("广点通", requestId, obvaDexAd, "exads", "");
                    }

                    @Override
                    public void onADClicked() {
                        AdLog.log(true, "优量汇插屏1 onADClicked");
                        onClickCallback(listener);
                        reportAd(activity, "ckads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                        reportPlatform("广点通", requestId, obvaDexAd, "ckads", "");

                    }

                    @Override
                    public void onADClosed() {
                        AdLog.log(true, "优量汇插屏1  onADClosed!");
                        onCloseCallback(listener);
                        reportAd(activity, "adclose", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                        reportPlatform("广点通", requestId, obvaDexAd, "adclose", "");

                    }

                    @Override
                    public void onSuccess() {
                        if (mCallBack != null) {
                            mCallBack.onSuccess(5);
                        }
                    }

                    @Override
                    public void onShow() {
                        AdLog.log(true, "优量汇插屏onShow:" + System.currentTimeMillis());
                        AdLog.debug("优量汇插屏1 onShow");
                        onShowCallback(listener);
                        reportAd(activity, "rads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                        reportPlatform("广点通", requestId, obvaDexAd, "rads", "");
                    }
                });
                // Shown straight away, so on this path the caller has no separate show step.
                dialog.show();

            } else {

                // The SDK is initialised with appId before the ad object is built from positionId.
                AdSdkInitializer.init(activity, appId);

                gdtAd = new UnifiedInterstitialAD(activity, positionId, new UnifiedInterstitialADListener() {

                    @Override
                    public void onADReceive() {
                        AdLog.log(true, "优量汇插屏 onShow: ");
                        if (mCallBack != null)
                            mCallBack.onSuccess(5);
                        if (gdtAd != null) {
                            // The global AdConfig flag chooses between a dialog-style show and a
                            // popup window; for example, with the flag false the ad goes through
                            // showAsPopupWindow.
                            if (AdConfig.getInstance().interstitialShowAsDialog) {
                                gdtAd.show();
                            } else {
                                gdtAd.showAsPopupWindow();
                            }
                        }
                        onShowCallback(listener);
                        reportAd(activity, "rads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                        reportPlatform("广点通", requestId, obvaDexAd, "rads", "");
                        gdtAd.setDownloadConfirmListener(new DownloadConfirmListener() {
                            @Override
                            public void onDownloadConfirm(Activity activity, int i, String s, DownloadConfirmCallBack downloadConfirmCallBack) {

                            }
                        });
                    }

                    @Override
                    public void onVideoCached() {
                        AdLog.log(true, "优量汇插屏 onVideoCached: ");
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        String msg = "";
                        int code = 0;

                        if (adError != null) {
                            msg = adError.getErrorMsg();
                            code = adError.getErrorCode();
                        }
                        AdLog.log(true, "优量汇插屏 onNoAD: " + msg);

                        if (mCallBack != null) {
                            mCallBack.onError(index, code, msg);
                        }
                        reportAd(activity, "rade", obvaDexAd, adInfo, "10003", "" + msg, requestId, extraInfo);
                        reportPlatform("广点通", requestId, obvaDexAd, "rade", msg);
                    }

                    @Override
                    public void onADOpened() {
                        // 广告打开回调
                        AdLog.log(true, "优量汇插屏 onADOpened: ");
                    }

                    @Override
                    public void onRenderSuccess() {
                        // 插屏渲染成功回调
                        AdLog.log(true, "优量汇插屏 onRenderSuccess");
                    }

                    @Override
                    public void onRenderFail() {
                        // 插屏渲染失败回调
                        if (listener != null) {
                            listener.onAdError("插屏广告渲染错误！");
                        }
                    }

                    @Override
                    public void onADClicked() {
                        // 广告点击回调
                        AdLog.log(true, "优量汇插屏 onADClicked");
                        onClickCallback(listener);
                        reportAd(activity, "ckads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                        reportPlatform("广点通", requestId, obvaDexAd, "ckads", "");
                    }

                    @Override
                    public void onADLeftApplication() {
                        // 广告离开应用下载页面回调
                        AdLog.log(true, "优量汇插屏 onADLeftApplication!");
                    }

                    @Override
                    public void onADClosed() {
                        // 广告关闭回调
                        AdLog.log(true, "优量汇插屏 onADClosed!");
                        onCloseCallback(listener);
                        reportAd(activity, "adclose", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                        reportPlatform("广点通", requestId, obvaDexAd, "adclose", "");

                    }

                    @Override
                    public void onADExposure() {
                        // 广告曝光回调
                        AdLog.log(true, "优量汇插屏 onADExposure");
                        onExposureCallback(listener);
                        reportAd(activity, "exads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                        reportPlatform("广点通", requestId, obvaDexAd, "exads", "");
                    }

                });

                // The media listener is set before loadAD, so video events are logged from the
                // start of the load; each of its handlers only logs.
                gdtAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        AdLog.log(true, "优量汇插屏 onVideoInit");

                    }

                    @Override
                    public void onVideoLoading() {
                        AdLog.log(true, "优量汇插屏 onVideoLoading");

                    }

                    @Override
                    public void onVideoReady(long l) {
                        AdLog.log(true, "优量汇插屏 onVideoReady:" + l);

                    }

                    @Override
                    public void onVideoStart() {
                        AdLog.log(true, "优量汇插屏 onVideoStart");

                    }

                    @Override
                    public void onVideoPause() {
                        AdLog.log(true, "优量汇插屏 onVideoPause");

                    }

                    @Override
                    public void onVideoComplete() {
                        AdLog.log(true, "优量汇插屏 onVideoComplete");

                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        if (adError != null)
                            AdLog.log(true, "优量汇插屏 onVideoError:" + adError.getErrorMsg());

                    }

                    @Override
                    public void onVideoPageOpen() {
                        AdLog.log(true, "优量汇插屏 onVideoPageOpen");

                    }

                    @Override
                    public void onVideoPageClose() {
                        AdLog.log(true, "优量汇插屏 onVideoPageClose");

                    }
                });

                VideoOption.Builder builder = new VideoOption.Builder();
                builder.build();

                // Autoplay runs muted and the detail page plays with sound; the autoplay policy
                // value 1 is passed through as is.
                VideoOption gdtVideoOption = builder.setAutoPlayMuted(true)
                        .setAutoPlayPolicy(1)
                        .setDetailPageMuted(false)
                        .build();

                gdtAd.setVideoOption(gdtVideoOption);
                // Starts the load; its result comes back through onADReceive or onNoAD above.
                gdtAd.loadAD();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            String error = e.getMessage();
            if (mCallBack != null) {
                mCallBack.onError(index, 10002, error);
            }
            reportAd(activity, "rade", obvaDexAd, adInfo, "10002", "" + error, requestId, extraInfo);
            reportPlatform("广点通", requestId, obvaDexAd, "rade", error);
        }
        // Runs whether or not the try block threw, and after any error report from the catch.
        reportPlatform("广点通", requestId, obvaDexAd, "radac", "");
    }

    /**
     * Only the SDK ad is released; a dialog created by loadAd is not tracked here.
     */
    public void destroy() {
        if (gdtAd != null) {
            gdtAd.destroy();
        }
    }

}
