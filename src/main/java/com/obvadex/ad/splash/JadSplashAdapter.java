/*
 * Runs one splash ad slot through the JadYunSdk SplashAd. The constructor picks this slot's config
 * from the list by index. load initialises the SDK with the slot's app id, supplies the oaid when
 * one is set, sizes the placement from the container and starts the request. Showing waits for the
 * render callback, while the load callback only reports success. Exposure, click and dismissal are
 * forwarded to the SplashListener and reported through reportAdEvent and reportBi from
 * BaseSplashAd. Load failures go to the preload callback; render failures and thrown errors go to
 * the SplashListener.
 */
package com.obvadex.ad.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.NetworkUtil;
import com.obvadex.ad.config.AdConfig;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.SplashAd;
import com.jd.ad.sdk.widget.JadCustomController;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.util.List;

public class JadSplashAdapter extends BaseSplashAd {

    private JadPlacementParams placementParams;
    private SplashAd splashAd;
    /**
     * Index of this slot in adList, echoed back in every onError call so the caller can tell which
     * slot failed.
     */
    private int position = 0;
    private ObvaDexAdNative.SplashListener listener;
    private List<NewAdInfo.DataBean> adList;
    private Activity activity;
    public ObvaDexAD ad;
    private String requestId;
    private NewAdInfo.DataBean adInfo;
    private String appId;
    private String extraInfo;
    private String positionId;

    public JadSplashAdapter(Activity context, ObvaDexAD adBean, ObvaDexAdNative.SplashListener adListener, List<NewAdInfo.DataBean> adList, int position, String requestId) {
        this.listener = adListener;
        this.adList = adList;
        this.position = position;
        this.activity = context;
        this.ad = adBean;
        this.requestId = requestId;
        // position must be a valid index into adList and the entry must carry union info, or the
        // constructor throws before load can run.
        this.adInfo = adList.get(position);
        this.appId = adInfo.getUnionInfo().getAppId();
        this.extraInfo = adInfo.getExtra_info();
        this.positionId = adInfo.getUnionInfo().getPositionId();
    }

    @Override
    public void load(final DnPreloadAdCallBack preloadAdListener) {
        // The radac event goes to reportAdEvent first; its reportBi counterpart is sent only at
        // the end of load.
        reportAdEvent(activity,"radac",ad,adInfo,"","",requestId,extraInfo);
        try {
            if (ad.getView() != null) {
                // Clears whatever an earlier ad left in the shared container so the new splash
                // starts from an empty view.
                ad.getView().removeAllViews();
            }
            // The SDK is initialised on every load, using the application context and the app id
            // from this slot's union info, with SDK logging on.
            JadYunSdk.init(activity.getApplication(),
                    new JadYunSdkConfig.Builder()
                            .setAppId(appId)
                            .setEnableLog(true)
                            .build());

            // The custom controller is installed only when an oaid is configured. Its getOaid
            // reads AdConfig on each call instead of capturing the value now, so a later change to
            // the oaid is seen.
            if (!TextUtils.isEmpty(AdConfig.getInstance().oaid)) {
                AdLog.print(true, "京东开屏广告 oaid" + AdConfig.getInstance().oaid);
                JadYunSdk.setCustomController(new JadCustomController() {
                    @Override
                    public String getOaid() {
                        return AdConfig.getInstance().oaid;
                    }
                });
            }
            // The placement size is given in dp, converted from the container's pixel size
            int width = NetworkUtil.toDp(activity, ad.getView().getWidth());
            int height = NetworkUtil.toDp(activity, ad.getView().getHeight());
            AdLog.print(true, "width:" + width + "height:" + height);
            // The size comes from the container, so the container must already be laid out; before
            // layout, getWidth and getHeight return 0 and the placement gets no real size.
            placementParams = new JadPlacementParams.Builder()
                    .setPlacementId(positionId)
                    .setSize(width, height)
                    .setSupportDeepLink(false)
                    .setSkipTime(5)
                    .setTolerateTime(3.5f)
                    .build();

            splashAd = new SplashAd(activity, placementParams, new JadListener() {
                @Override
                public void onAdLoadSuccess() {
                    // A successful load is only reported here; the ad is not shown until
                    // onAdRenderSuccess.
                    AdLog.print(true, "京东开屏广告 onAdLoadSuccess");
                    reportAdEvent(activity,"rads",ad,adInfo,"","",requestId,extraInfo);
                    reportBi("京东", requestId, ad, "rads", "");

                }

                @Override
                public void onAdLoadFailed(int code, String msg) {
                    AdLog.print(true, "京东开屏广告 onAdLoadFailed:" + msg);
                    if (preloadAdListener != null) {
                        // Load failures go to the preload callback as 10003, and the SDK's own
                        // code is kept only in the report; a null preload callback leaves only the
                        // reports.
                        preloadAdListener.onError(position, 10003, msg);
                    }
                    reportAdEvent(activity, "rade", ad, adInfo, "" + code, "" + msg, requestId, extraInfo);
                    reportBi("京东", requestId, ad, "rade", msg);

                }

                @Override
                public void onAdRenderSuccess(View view) {
                    AdLog.print(true, "京东开屏广告 onAdShow");
                    AdLog.print(true, "京东开屏广告 onAdShow 时间：" + System.currentTimeMillis());
                    if (ad.getView() != null) {
                        // The container is cleared again just before showAd so the rendered ad is
                        // its only child; with a null container nothing is shown, but notifyShow
                        // still fires.
                        ad.getView().removeAllViews();
                        splashAd.showAd(ad.getView());
                    }
                    notifyExtendExtra("15",listener);
                    notifyShow(listener);
                }

                @Override
                public void onAdRenderFailed(int code, String msg) {
                    AdLog.print(true, "京东开屏广告 渲染失败:" + msg);
                    // Unlike a load failure, a render failure goes to the SplashListener through
                    // notifyNoAd.
                    notifyNoAd(listener,msg);
                    reportAdEvent(activity, "rade", ad, adInfo, "" + code, "" + msg, requestId, extraInfo);
                    reportBi("京东", requestId, ad, "rade", msg);
                }

                @Override
                public void onAdExposure() {
                    AdLog.print(true, "京东开屏广告 onAdExposure:");
                    reportAdEvent(activity,"exads",ad,adInfo,"","",requestId,extraInfo);
                    notifyPresent(listener);
                    reportBi("京东", requestId, ad, "exads", "");
                }

                @Override
                public void onAdClicked() {
                    AdLog.print(true, "京东开屏广告 onAdClicked");
                    notifyClicked(listener);
                    reportAdEvent(activity,"ckads",ad,adInfo,"","",requestId,extraInfo);
                    reportBi("京东",requestId,ad,"ckads","");

                }

                @Override
                public void onAdDismissed() {
                    AdLog.print(true, "京东开屏广告 onAdDismissed:");
                    // Dismissal is forwarded but, unlike exposure and click, not reported as an
                    // event.
                    notifyDismissed(listener);
                }
            });
            splashAd.loadAd();
        } catch (Throwable e) {
            // Any Throwable during init, sizing or the load call is sent as 10002 to the
            // SplashListener, unlike SDK load failures, which use 10003 and the preload callback.
            e.printStackTrace();
            String message = e.getMessage();
            if (listener != null) {
                listener.onError(position, 10002, message);
            }
            reportAdEvent(activity, "rade", ad, adInfo, "10002", "" + message, requestId, extraInfo);
            reportBi("京东", requestId, ad, "rade", message);
        }
        // Sent last, after the request has started or been caught failing, so a thrown failure's
        // rade report comes before this radac report.
        reportBi("京东", requestId, ad, "radac", "");


    }

    /**
     * Nothing is freed here; splashAd and placementParams stay referenced until the adapter itself
     * is dropped.
     */
    @Override
    public void release() {
    }

}
