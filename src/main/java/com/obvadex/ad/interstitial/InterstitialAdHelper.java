/*
 * Runs one interstitial ad attempt for a single entry of an ad list, chosen by index at
 * construction. showAd takes one of two routes: when the entry carries an app key it shows an
 * InterDialog; otherwise it initializes the SDK through CsjSdkManager with the entry's app id, and
 * on success loadAd requests, renders and shows one express interstitial. Outcomes go two ways:
 * the DnPreloadAdCallBack gets success or errors tagged with adIndex, so a caller can move on to
 * another entry, while the listener gets click, show, exposure and close through the AdAdapter
 * notify methods. Each step is also reported through reportEvent and reportStatus under the same
 * requestId, and destroy releases the loaded express ad.
 */
package com.obvadex.ad.interstitial;

import android.app.Activity;
import android.graphics.Insets;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnInterDialogCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.dialog.InterDialog;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AppInfo2;
import com.obvadex.ad.util.CsjSdkManager;
import com.obvadex.ad.util.NetworkUtil;
import com.obvadex.ad.util.ResourceUtil;
import com.obvadex.ad.config.AdConfig;

import java.util.List;

/**
 * All per-entry values are copied from one list entry in the constructor and there is no setter
 * for the index, so one instance serves exactly one entry; trying another entry takes a new
 * instance.
 */
public class InterstitialAdHelper extends AdAdapter {

    private String appKey;
    public ObvaDexAD ad;
    private Activity activity;
    private ObvaDexAdNative.ObvadexInterstitialADListener listener;
    private NewAdInfo.DataBean adBean;
    private List<NewAdInfo.DataBean> adList;
    /**
     * Index into adList of the entry this helper serves; every callback.onError call passes it
     * back so the caller can tell which entry failed.
     */
    private int adIndex = 0;
    private String extraInfo;
    private String unionAppId;
    private String positionId;
    private int downloadTip;
    private String currentAppId;
    /**
     * Set only when loadAd gets a non-empty list, so it stays null on the dialog route and after a
     * load error; destroy checks for that.
     */
    private TTNativeExpressAd expressAd;
    private TTAdNative adNative;
    private String requestId;

    /**
     * Requires 0 <= i < list.size() and an entry whose getUnionInfo() is non-null, otherwise the
     * reads below throw while the object is being built.
     */
    public InterstitialAdHelper(Activity activity, ObvaDexAD ad,
                                ObvaDexAdNative.ObvadexInterstitialADListener listener, List<NewAdInfo.DataBean> list,
                                int i, String requestId) {
        this.listener = listener;
        this.adList = list;
        this.adIndex = i;
        this.activity = activity;
        this.ad = ad;
        this.requestId = requestId;
        adBean = adList.get(i);
        extraInfo = adBean.getExtra_info();
        unionAppId = adBean.getUnionInfo().getAppId();
        positionId = adBean.getUnionInfo().getPositionId();
        appKey = adBean.getUnionInfo().getAppKey();
        downloadTip = adBean.getDownload_tip();
    }

    /**
     * Called only from the init success callbacks in showAd, so the SDK has been initialized with
     * unionAppId before createAdNative runs.
     */
    private void loadAd(DnPreloadAdCallBack callback) {
        adNative = CsjSdkManager.getInstance().createAdNative(activity);
        float expressViewWidth = ad.getExpressViewWidth();
        float expressViewHeight = ad.getExpressViewHeight();
        // When the ad gives a width of 0, it is derived from the screen instead; the height is
        // passed on as given, even if 0. Example: a usable width of 360 dp and an expressRatio of
        // 9 give 360 * 9 * 0.1 = 324 dp.
        if (expressViewWidth == 0) {
            // From API 30, the width is the current window bounds minus the left and right system
            // bar insets, taken whether or not the bars are visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
                Insets insets = windowMetrics.getWindowInsets()
                        .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                int width_px = windowMetrics.getBounds().width() - insets.left - insets.right;
                int width_dp = NetworkUtil.pxToDp(activity, width_px);
                expressViewWidth = (float) (width_dp * AdConfig.getInstance().expressRatio * .1);
            } else {
                //老版本
                DisplayMetrics dm = new DisplayMetrics();
                // Older versions use the default display's full pixel width with no inset
                // subtraction, so the two branches can yield different widths on the same screen.
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width_px = dm.widthPixels;
                int width_dp = NetworkUtil.pxToDp(activity, width_px);
                expressViewWidth = (float) (width_dp * AdConfig.getInstance().expressRatio * .1);
            }
        }
        // Requests a single ad for the entry's position id; the load listener only ever uses the
        // first element of the result.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adBean.getUnionInfo().getPositionId())
                .setSupportDeepLink(AdConfig.getInstance().supportDeepLink)//是否支持DeepLink
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdCount(1)
                .build();
        //加载广告
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                AdLog.print(true, "穿山甲插屏广告请求失败: i:" + i + " s" + s);
                if (callback != null) {
                    callback.onError(adIndex, i, s);
                }
                reportEvent(activity, "rade", ad, adBean, "", "", requestId, extraInfo);
                reportStatus("穿山甲", requestId, ad, "rade", s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list fails this entry through callback.onError.
                if ((list != null) && (list.size() > 0)) {
                    AdLog.print(true, "穿山甲插屏广告 onNativeExpressAdLoad");
                    expressAd = list.get(0);
                    // Attached before the render() call below, whose outcome arrives in
                    // onRenderFail or onRenderSuccess.
                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            AdLog.print(true, "穿山甲插屏广告  onAdClicked");
                            notifyClick(listener);
                            reportEvent(activity, "ckads", ad, adBean, "", "", requestId, extraInfo);
                            reportStatus("穿山甲", requestId, ad, "ckads", "");
                        }

                        @Override
                        public void onAdDismiss() {
                            AdLog.print(true, "穿山甲插屏广告 onAdClosed");
                            notifyClose(listener);
                            reportEvent(activity, "adclose", ad, adBean, "", "", requestId, extraInfo);
                            reportStatus("穿山甲", requestId, ad, "adclose", "");
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            AdLog.print(true, "穿山甲插屏广告onAdShow");
                            notifyShow(listener);
                            // On this route one show event counts as both show and exposure,
                            // whereas the dialog route reports them from separate callbacks.
                            notifyExposure(listener);
                            reportEvent(activity, "exads", ad, adBean, "", "", requestId, extraInfo);
                            reportStatus("穿山甲", requestId, ad, "exads", "");
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            AdLog.print(true, "穿山甲插屏广告 渲染失败: " + s);
                            // Like a load error, a render failure goes to callback.onError, so
                            // the caller's per-index fallback tries the next entry; without a
                            // callback, the listener's onAdError is told.
                            if (callback != null) {
                                callback.onError(adIndex, i, s);
                            } else if (listener != null) {
                                listener.onAdError(s);
                            }
                            reportEvent(activity, "rade", ad, adBean, "", "", requestId, extraInfo);
                            reportStatus("穿山甲", requestId, ad, "rade", s);
                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            AdLog.print(true, "穿山甲插屏广告  渲染成功");
                            // The callback hears success, with the value 3, before the ad is
                            // shown; showing happens only after a successful render.
                            if (callback != null) {
                                callback.onSuccess(3);
                            }
                            expressAd.showInteractionExpressAd(activity);
                            reportEvent(activity, "rads", ad, adBean, "", "", requestId, extraInfo);
                            reportStatus("穿山甲", requestId, ad, "rads", "");
                        }
                    });
                    expressAd.render();
                } else if (callback != null) {
                    // Fails the entry with 10003; when there is no callback, the empty result is
                    // neither reported nor passed to the listener.
                    callback.onError(adIndex, 10003, "ad list is empty");
                }
            }
        });
    }

    /**
     * Reports the "radac" event first and the matching status last, after the try, so both are
     * sent on every path, including caught failures; on the catch path that final status follows
     * the "rade" one.
     */
    public void showAd(DnPreloadAdCallBack callback) {
        reportEvent(activity, "radac", ad, adBean, "", "", requestId, extraInfo);
        try {
            // A non-empty appKey selects the dialog route: InterDialog gets unionAppId, positionId
            // and downloadTip and reports back through DnInterDialogCallBack, and neither the SDK
            // init nor loadAd is used.
            if (!TextUtils.isEmpty(appKey)) {
                int layoutId = ResourceUtil.getLayoutId("obvadex_ad_dialog", activity);
                InterDialog adDialog = new InterDialog(activity, layoutId, unionAppId, positionId,
                        downloadTip, new DnInterDialogCallBack() {
                    @Override
                    public void onADClicked() {
                        AdLog.print(true, "穿山甲插屏广告 onAdClicked");
                        notifyClick(listener);
                        reportEvent(activity, "ckads", ad, adBean, "", "", requestId, extraInfo);
                        reportStatus("穿山甲", requestId, ad, "ckads", "");
                    }

                    @Override
                    public void onADClosed() {
                        AdLog.print(true, "穿山甲插屏广告 onADClosed");
                        notifyClose(listener);
                        reportEvent(activity, "adclose", ad, adBean, "", "", requestId, extraInfo);
                        reportStatus("穿山甲", requestId, ad, "adclose", "");
                    }

                    @Override
                    public void onADError(int code, String msg) {
                        AdLog.print(true, "穿山甲插屏广告 onADError: " + msg);
                        if (callback != null) {
                            callback.onError(adIndex, code, msg);
                        }
                        reportEvent(activity, "rade", ad, adBean, code + "", msg, requestId, extraInfo);
                        reportStatus("穿山甲", requestId, ad, "rade", msg);
                    }

                    @Override
                    public void onADExposure() {
                        AdLog.print(true, "穿山甲插屏广告 onADExposure");
                        notifyExposure(listener);
                        reportEvent(activity, "exads", ad, adBean, "", "", requestId, extraInfo);
                        reportStatus("穿山甲", requestId, ad, "exads", "");
                    }

                    // Only notifies the listener; exposure and its reports come separately through
                    // onADExposure.
                    @Override
                    public void onShow() {
                        AdLog.print(true, "穿山甲插屏广告 onAdShow");
                        notifyShow(listener);
                    }

                    @Override
                    public void onSuccess() {
                        // Reports "rads" but does not call callback.onSuccess, so on the dialog
                        // route the callback only ever hears errors.
                        AdLog.print(true, "穿山甲插屏广告 onSuccess: ");
                        reportEvent(activity, "rads", ad, adBean, "", "", requestId, extraInfo);
                        reportStatus("穿山甲", requestId, ad, "rads", "");
                    }
                });
                adDialog.show();
            } else {
                // currentAppId is read here only for the log line below.
                currentAppId = AppInfo2.getAppId();
                AdLog.print(true, "当前App正在使用穿山甲的的appID:" + currentAppId);
                // The two init calls differ only in the boolean: false when downloadTip is 0, true
                // for any other value; both go on to loadAd on success and fail the entry with
                // 10018 and the init error text.
                if (downloadTip == 0) {
                    CsjSdkManager.init(activity, unionAppId, false, new DnCsjInitCallBack() {
                        @Override
                        public void initFail(String error) {
                            AdLog.print(true, "穿山甲初始化失败：onError:" + error);
                            if (callback != null) {
                                callback.onError(adIndex, 10018, error);
                            }
                            reportEvent(activity, "rade", ad, adBean, 10018 + "", error + "", requestId,
                                    extraInfo);
                            reportStatus("穿山甲", requestId, ad, "rade", error);
                        }

                        @Override
                        public void initSuccesss() {
                            AdLog.print(true, "穿山甲初始化成功");
                            loadAd(callback);
                        }
                    });
                } else {
                    CsjSdkManager.init(activity, unionAppId, true, new DnCsjInitCallBack() {
                        @Override
                        public void initFail(String error) {
                            AdLog.print(true, "穿山甲初始化失败：onError:" + error);
                            if (callback != null) {
                                callback.onError(adIndex, 10018, error);
                            }
                            reportEvent(activity, "rade", ad, adBean, 10018 + "", error + "", requestId,
                                    extraInfo);
                            reportStatus("穿山甲", requestId, ad, "rade", error);
                        }

                        @Override
                        public void initSuccesss() {
                            AdLog.print(true, "穿山甲初始化成功");
                            loadAd(callback);
                        }
                    });
                }
            }
        } catch (Throwable e) {
            // Catches any Throwable raised in the try, Errors included, and fails the entry with
            // 10002; the message may be null, and it is passed on as is.
            e.printStackTrace();
            String msg = e.getMessage();
            if (callback != null) {
                callback.onError(adIndex, 10002, msg);
            }
            reportEvent(activity, "rade", ad, adBean, "10002", msg, requestId, extraInfo);
            reportStatus("穿山甲", requestId, ad, "rade", msg);
        }
        reportStatus("穿山甲", requestId, ad, "radac", "");
    }

    /**
     * Releases only the express ad held from loadAd; the InterDialog is not kept in a field, so it
     * is not touched here. Calling this before any load, or on the dialog route, does nothing.
     */
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
