/*
 * Loads and shows one Mintegral splash ad for the entry at index in the mediation list, directly
 * into the container returned by ad.getView(). loadAd initializes the SDK, creates an
 * MTGSplashHandler with a load timeout and a logo view, attaches a load listener and a show
 * listener, and then calls loadAndShow. The two listeners share the loadFailed flag and the last
 * countdown value in adTickMillis: the flag keeps onShowFailed from reporting a failure a second
 * time, and the countdown decides whether a dismissal counts as a skip. Failures reach the
 * DnPreloadAdCallBack with the index; show, present, click and dismiss events reach the
 * SplashListener.
 */
package com.obvadex.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.ResourceUtil;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGSplashHandler;
import com.mintegral.msdk.out.MTGSplashLoadListener;
import com.mintegral.msdk.out.MTGSplashShowListener;
import com.mintegral.msdk.out.SDKInitStatusListener;

import java.util.List;
import java.util.Map;

/**
 * MTG开屏广告
 */
public class MintegralSplashAdPresenter extends BaseSplashAd {
    /**
     * Replaced on each loadAd call; the callbacks check it for null before calling onResume or
     * onDestroy.
     */
    private MTGSplashHandler splashHandler;
    /**
     * Holds the last countdown value from onAdTick. It starts at 100, so a dismissal that arrives
     * before any tick is not counted as a skip.
     */
    private long adTickMillis = 100;
    /**
     * Set by onLoadFailed and read by onShowFailed, so a failure already sent with code 10003 is
     * not sent again.
     */
    private boolean loadFailed = false;

    private ObvaDexAdNative.SplashListener listener;
    public ObvaDexAD ad;
    private List<NewAdInfo.DataBean> dataList;
    private Activity activity;
    private int index = 0;
    private NewAdInfo.DataBean adInfo;
    private String requestId;
    private String appId, positionId, extraInfo;

    public MintegralSplashAdPresenter(Activity activity, ObvaDexAD ad,
                                      ObvaDexAdNative.SplashListener listener,
                                      List<NewAdInfo.DataBean> dataList,
                                      int index, String requestId) {
        this.listener = listener;
        this.dataList = dataList;
        this.index = index;
        this.activity = activity;
        this.ad = ad;
        this.requestId = requestId;
        // dataList.get(index) throws IndexOutOfBoundsException for an index outside the list, so a
        // bad index fails in the constructor.
        adInfo = this.dataList.get(index);
        appId = adInfo.getUnionInfo().getAppId();
        extraInfo = adInfo.getExtra_info();
        // Unlike the position id in the Ks presenter, this one is kept as a String and never
        // parsed.
        positionId = adInfo.getUnionInfo().getPositionId();
    }

    /**
     * Errors from the SDK listeners reach callBack with code 10003; anything thrown while setting
     * up is caught below and reported with code 10002.
     */
    public void loadAd(final DnPreloadAdCallBack callBack) {
        reportAdEvent(activity, "radac", ad, adInfo, "", "", requestId, extraInfo);
        try {
            if (ad.getView() != null) {
                ad.getView().removeAllViews();
            }
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
            Map<String, String> preMap = sdk.getMTGConfigurationMap(adInfo.getUnionInfo().getAppId(),
                    adInfo.getUnionInfo().getAppKey());
            // The init listener only logs, and the code below builds and starts the handler
            // without waiting for init to finish.
            sdk.init(preMap, activity, new SDKInitStatusListener() {
                public void onInitFail() {
                    AdLog.log(true, "MTG开屏广告 初始化失败");
                }

                public void onInitSuccess() {
                    AdLog.log(true, "MTG开屏广告 初始化成功");
                }
            });

            /**
             * 第一个参数：placement id
             * 第二个参数：unit id
             */
            splashHandler = new MTGSplashHandler("", adInfo.getUnionInfo().getPositionId());
            // The timeout comes from the shared AdConfig singleton, so every presenter that reads
            // splashLoadTimeout uses the same value.
            splashHandler.setLoadTimeOut(AdConfig.getInstance().splashLoadTimeout);

            ImageView logoImageView = new ImageView(activity);
            logoImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            logoImageView.setImageResource(ResourceUtil.getDrawableResId("mintegral_logo_green", activity));
            // The logo image is centered inside a RelativeLayout that fills its parent and has a
            // background color resource; that layout is passed to setLogoView with the size
            // arguments as given.
            RelativeLayout.LayoutParams logoImageViewParams = new RelativeLayout.LayoutParams(320, 150);
            logoImageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            final RelativeLayout logoRelativeLayout = new RelativeLayout(activity);
            logoRelativeLayout.addView(logoImageView, logoImageViewParams);
            logoRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            logoRelativeLayout.setBackgroundResource(ResourceUtil.getColorResId("mintegral_white", activity));
            splashHandler.setLogoView(logoRelativeLayout, 400, 250);

            /**
             * 开屏广告
             */
            splashHandler.setSplashLoadListener(new MTGSplashLoadListener() {
                // Because loadAndShow both loads and displays, load success is where notifyShow
                // and the "rads" event are sent, while notifyPresent and "exads" wait for
                // onShowSuccessed.
                public void onLoadSuccessed(int code) {
                    AdLog.log(true, "MTG开屏广告 onLoadSuccessed" + code);
                    AdLog.print("MTG开屏广告 onAdShow");
                    AdLog.log(true, "MTG开屏广告 onAdShow 时间：" + System.currentTimeMillis());
                    if (splashHandler != null) {
                        splashHandler.onResume();
                    }
                    notifyExtendExtra("19", listener);
                    notifyShow(listener);
                    reportAdEvent(activity, "rads", ad, adInfo, "", "", requestId, extraInfo);
                    reportBi("MTG", requestId, ad, "rads", "");
                }

                public void onLoadFailed(String msg, int code) {
                    AdLog.log(true, "MTG开屏广告 加载失败" + msg + code);
                    // The flag is set before reporting, so any later onShowFailed for this load
                    // skips its own report and onDestroy.
                    loadFailed = true;
                    if (callBack != null) {
                        callBack.onError(index, 10003, msg);
                    }
                    reportAdEvent(activity, "rade", ad, adInfo, "10003", msg + "", requestId, extraInfo);
                    reportBi("MTG", requestId, ad, "rade", msg);
                }
            });

            splashHandler.setSplashShowListener(new MTGSplashShowListener() {
                public void onShowSuccessed() {
                    AdLog.log(true, "MTG开屏广告 onpresent");
                    notifyPresent(listener);
                    reportAdEvent(activity, "exads", ad, adInfo, "", "", requestId, extraInfo);
                    reportBi("MTG", requestId, ad, "exads", "");
                }

                public void onShowFailed(String msg) {
                    AdLog.log(true, "MTG开屏广告 展示失败" + msg);
                    // Only a show failure that follows a successful load reports 10003 and
                    // destroys the handler at once.
                    if (!loadFailed) {
                        if (callBack != null) {
                            callBack.onError(index, 10003, msg);
                        }
                        reportAdEvent(activity, "rade", ad, adInfo, "10003", msg + "", requestId, extraInfo);
                        reportBi("MTG", requestId, ad, "rade", msg);
                        if (splashHandler != null) {
                            splashHandler.onDestroy();
                        }
                    }
                }

                public void onAdClicked() {
                    AdLog.log(true, "MTG开屏广告 onAdClicked");
                    notifyClicked(listener);
                    reportAdEvent(activity, "ckads", ad, adInfo, "", "", requestId, extraInfo);
                    reportBi("MTG", requestId, ad, "ckads", "");
                }

                public void onDismiss(int i) {
                    AdLog.log(true, "MTG开屏广告 onAdClosed");
                    // A dismissal counts as a skip only if more than one second was left; for
                    // example, a last tick of 3000 records "adskip", while a tick of 800 does not.
                    // notifyDismissed fires in both cases.
                    if (adTickMillis > 1000) {
                        reportAdEvent(activity, "adskip", ad, adInfo, "", "", requestId, extraInfo);
                        reportBi("MTG", requestId, ad, "adskip", "");
                    }
                    notifyDismissed(listener);
                    //延迟1s清理内存
                    if (AdConfig.getInstance().handler != null) {
                        // The handler is destroyed one second after dismissal on the shared
                        // AdConfig handler; if that handler is null, this path never calls
                        // onDestroy.
                        AdConfig.getInstance().handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (splashHandler != null) {
                                    splashHandler.onDestroy();
                                }
                            }
                        }, 1000);
                    }
                }

                public void onAdTick(long millisUntilFinished) {
                    AdLog.log(true, "MTG开屏广告:onAdTick" + millisUntilFinished);
                    // Only the latest value is kept; onDismiss compares it with 1000.
                    adTickMillis = millisUntilFinished;
                }
            });
            // A single call both requests the ad and renders it into the container, so no separate
            // show step follows.
            splashHandler.loadAndShow(ad.getView());
        } catch (Throwable e) {
            e.printStackTrace();
            // getMessage() may be null; msg + "" then gives the text "null" to reportAdEvent,
            // while reportBi receives the raw value.
            String msg = e.getMessage();
            if (callBack != null) {
                callBack.onError(index, 10002, msg);
            }
            reportAdEvent(activity, "rade", ad, adInfo, "10002", msg + "", requestId, extraInfo);
            reportBi("MTG", requestId, ad, "rade", msg);
        }
        // Sent as soon as loadAndShow returns or throws, without waiting for either listener.
        reportBi("MTG", requestId, ad, "radac", "");
    }

    @Override
    public void dispose() {

    }

}
