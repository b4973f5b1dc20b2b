/*
 * Loads and shows a Baidu splash ad for one entry of a mediation list, into the container view
 * held by the ad object. loadAd initialises the Baidu SDK with the entry's app id, creates a
 * SplashAd with a callback object, loads it, then schedules a timeout check on the shared handler.
 * The callbacks set the responded flag, show the ad once loaded, forward lifecycle events to the
 * splash listener or the preload callback, report events and call reportBi. They destroy the
 * SplashAd on dismissal, failure or landing-page close.
 */
package com.obvadex.ad.splash;

import android.app.Activity;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashLpCloseListener;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.config.AdConfig;

import java.util.List;

public class SplashAdLoader extends BaseSplashAd {

    private SplashAd splashAd;

    /**
     * 是否获取广告数据
     */
    private boolean responded = false;

    private int index = 0;

    private List<NewAdInfo.DataBean> dataList;

    private Activity activity;

    public ObvaDexAD ad;

    private String requestId;

    private NewAdInfo.DataBean dataBean;
    private String positionId;
    private String extraInfo;
    private String appId;

    private ObvaDexAdNative.SplashListener listener;

    /**
     * The entry at index must exist and have union info, which supplies both the app id passed to
     * the SDK config and the splash position id.
     */
    public SplashAdLoader(Activity activity, ObvaDexAD ad, ObvaDexAdNative.SplashListener listener,
                          List<NewAdInfo.DataBean> dataList, int index, String requestId) {
        this.listener = listener;
        this.dataList = dataList;
        this.index = index;

        this.activity = activity;
        this.ad = ad;
        this.requestId = requestId;

        dataBean = dataList.get(index);

        appId = dataBean.getUnionInfo().getAppId();
        extraInfo = dataBean.getExtra_info();
        positionId = dataBean.getUnionInfo().getPositionId();

    }

    /**
     * The request event here passes an empty extra info, whereas all later events pass extraInfo.
     * The final "radac" reportBi call runs after both the normal path and the catch block.
     */
    public void loadAd(DnPreloadAdCallBack callBack) {

        // report that an ad request is being made
        reportAdEvent(this.activity, "radac",
                this.ad, this.dataBean, "", "", this.requestId, "");

        try {

            // Clearing the container first drops any view left from an earlier ad before the new
            // one is requested.
            if (this.ad.getView() != null) {
                this.ad.getView().removeAllViews();
            }

            BDAdConfig bdAdConfig = new BDAdConfig.Builder()
                    .setAppsid(appId)
                    .build(activity);
            // The SDK config is built and initialised on every load, before the SplashAd is
            // created.
            bdAdConfig.init();

            // This local named listener shadows the splash listener field, which is why the
            // callbacks reach the field through SplashAdLoader.this.listener.
            SplashLpCloseListener listener = new SplashLpCloseListener() {
                @Override
                public void onAdDismissed() {
                    AdLog.log(true, "百度开屏广告 onADDismissed");
                    notifyDismissed(SplashAdLoader.this.listener);
                    // Destroying and nulling splashAd here and in the failure and close callbacks
                    // releases the SDK object once the splash ends; the null check stops a second
                    // ending callback from calling destroy again.
                    if (SplashAdLoader.this.splashAd != null) {
                        SplashAdLoader.this.splashAd.destroy();
                        SplashAdLoader.this.splashAd = null;
                    }
                }

                @Override
                public void onAdPresent() {
                    AdLog.log(true, "百度开屏广告 onPresent");
                    notifyPresent(SplashAdLoader.this.listener);

                    reportAdEvent(activity, "exads",
                            ad, SplashAdLoader.this.dataBean,
                             "", "", requestId, extraInfo);
                    reportBi("百度", requestId,
                            ad, "exads", "");
                }

                @Override
                public void onAdFailed(String s) {
                    AdLog.log(true, "百度开屏广告  onNoAD: errMsg:" + s);
                    responded = true;
                    if (callBack != null) {
                        callBack.onError(index, 10003, s);
                    }

                    reportAdEvent(activity, "rade", ad,
                            dataBean, "10003",
                            s + "", requestId, extraInfo);

                    reportBi("百度", requestId,
                            ad, "rade", s);

                    if (splashAd != null) {
                        splashAd.destroy();
                        splashAd = null;
                    }
                }

                @Override
                public void onAdClick() {
                    AdLog.log(true, "百度开屏广告 onClicked");

                    notifyClicked(SplashAdLoader.this.listener);

                    reportAdEvent(activity, "ckads", ad,
                            dataBean, "", "", requestId,
                            extraInfo);

                    reportBi("百度", requestId,
                            ad, "ckads", "");

                }

                @Override
                public void onADLoaded() {
                    AdLog.log(true, "百度开屏广告 onAdShow");
                    AdLog.log(true,
                            "百度开屏广告 onADLoaded：" + System.currentTimeMillis());

                    responded = true;
                    // Showing needs both the SplashAd and the container; the notifications and
                    // reports below run either way.
                    if (splashAd != null && ad.getView() != null) {
                        ad.getView().removeAllViews();
                        splashAd.show(ad.getView());
                    }
                    notifyExtendExtra("1", SplashAdLoader.this.listener);

                    notifyShow(SplashAdLoader.this.listener);

                    reportAdEvent(activity, "rads",
                            ad, dataBean, "", "", requestId,
                            extraInfo);
                    reportBi("百度", requestId,
                            ad, "rads", "");
                }

                @Override
                public void onLpClosed() {
                    AdLog.log(true, "百度开屏广告 onADDismissed");

                    // Closing the landing page is treated as a dismissal for the listener but is
                    // reported with the "adskip" code.
                    notifyDismissed(SplashAdLoader.this.listener);

                    reportAdEvent(activity, "adskip",
                            ad, dataBean, "", "", requestId, extraInfo);
                    reportBi("百度", requestId,
                            ad, "adskip", "");

                    if (splashAd != null) {
                        splashAd.destroy();
                        splashAd = null;
                    }
                }
            };

            RequestParameters.Builder builder = new RequestParameters.Builder();
            builder.addExtra("timeout", "3000");
            builder.addExtra("fetchAd", "false");
            builder.addExtra("displayDownloadInfo", "true");
            builder.addExtra("user_dialog_frame", "true");

            splashAd = new SplashAd(activity, positionId,
                    builder.build(), listener);
            splashAd.load();

            // The check runs after AdConfig's timeout delay. If neither onADLoaded nor onAdFailed
            // has set responded by then, the listener gets a no-ad notice and a 10004 event is
            // reported, but there is no reportBi call and no callBack.onError.
            AdConfig.getInstance().handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (!responded) { //联盟在规定的时间内没有回调，所以超时了！
                        notifyNoAd(SplashAdLoader.this.listener, "联盟在规定的时间内没有回调，所以超时了！");

                        reportAdEvent(activity, "rade", ad,
                                dataBean, "10004",
                                "广告请求超时!", requestId, extraInfo);
                    }
                }
            }, AdConfig.getInstance().timeout);

        } catch (Throwable e) {

            // A setup exception skips the timeout task, since postDelayed is never reached, and is
            // reported with 10002 to the callback, the event and reportBi.
            e.printStackTrace();
            String error = e.getMessage();
            if (callBack != null) {
                callBack.onError(index, 10002, error);
            }

            reportAdEvent(activity, "rade", ad,
                    dataBean, "10002",
                    error + "", requestId, extraInfo);

            reportBi("百度", requestId,
                    ad, "rade", error);
        }
        reportBi("百度", requestId, ad,
                "radac", "");
    }

    public void destroy() {

    }
}
