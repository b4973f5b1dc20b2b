/*
 * Runs one entry of a mediation ad list as a splash ad through the WindAds SDK. The constructor
 * reads the app id, app key and position id from the entry. loadSplash starts the SDK, builds a
 * request and only loads the ad; the load-success callback then shows it in obvaDexAd's container.
 * Lifecycle callbacks notify the SplashListener and report through reportAdEvent and reportBi. The
 * preload callback is called only on failure, with the entry's index, using code 10003 for SDK
 * load failures and 10002 for thrown exceptions.
 */
package com.obvadex.ad.splash;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.config.AdConfig;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

import java.util.List;

public class SigmobSplashAd extends BaseSplashAd {
    private List<NewAdInfo.DataBean> adList;
    private int index = 0;
    private Activity activity;
    public ObvaDexAD obvaDexAd;
    private String requestId;
    private ObvaDexAdNative.SplashListener listener;

    private String appId;
    private String appKey;
    private String positionId;

    private String extraInfo;

    private NewAdInfo.DataBean currentAd;

    public SigmobSplashAd(final Activity activity, final ObvaDexAD obvaDexAd, final ObvaDexAdNative.SplashListener listener,
                          List<NewAdInfo.DataBean> adList, int index, final String requestId) {
        this.listener = listener;
        this.adList = adList;
        this.index = index;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;

        // Throws if index is outside adList, and getUnionInfo() must be non-null for the four
        // lookups below.
        currentAd = adList.get(index);
        appId = currentAd.getUnionInfo().getAppId();
        extraInfo = currentAd.getExtra_info();
        positionId = currentAd.getUnionInfo().getPositionId();
        // appKey is used only when the SDK is started in loadSplash.
        appKey = currentAd.getUnionInfo().getAppKey();


    }

    private WindSplashAD splashAd;

    public void loadSplash(final DnPreloadAdCallBack callBack) {
        // The request event goes to reportAdEvent first, but its reportBi counterpart runs last,
        // after any failure report from the catch block.
        reportAdEvent(activity, "radac", obvaDexAd, currentAd, "", "", requestId, extraInfo);

        try {
            if (obvaDexAd.getView() != null) {
                obvaDexAd.getView().removeAllViews();
            }


            // The SDK is started with this entry's credentials on every load, before the request
            // is built.
            WindAds.sharedAds().startWithOptions(activity, new WindAdOptions(appId, appKey, false));

            WindSplashAdRequest request = new WindSplashAdRequest(positionId, null, null);
            request.setDisableAutoHideAd(true);
            // The fetch delay comes from its own AdConfig field, separate from the one the other
            // splash adapter reads.
            request.setFetchDelay(AdConfig.getInstance().sigmobFetchDelay);
            splashAd = new WindSplashAD(activity, request, new WindSplashADListener() {
                @Override
                public void onSplashAdSuccessPresent() {
                    AdLog.log(true, "SigMob开屏广告 onPresent");

                    // Both the present notification and the exposure report are driven by this
                    // single callback.
                    notifyPresent(listener);

                    reportAdEvent(activity, "exads", obvaDexAd, currentAd, "", "", requestId, extraInfo);
                    reportBi("SigMob", requestId, obvaDexAd, "exads", "");
                }

                @Override
                public void onSplashAdClicked() {
                    AdLog.log(true, "SigMob开屏广告 onAdClicked");

                    notifyClicked(listener);

                    reportAdEvent(activity, "ckads", obvaDexAd, currentAd, "", "", requestId, extraInfo);
                    reportBi("SigMob", requestId, obvaDexAd, "ckads", "");
                }

                @Override
                public void onSplashClosed() {

                    AdLog.log(true, "SigMob开屏广告 onADDismissed");

                    // No skip event is reported here, because this class keeps no countdown.
                    notifyDismissed(listener);
                }

                @Override
                public void onSplashAdFailToLoad(WindAdError e, String arg1) {
                    // errMsg may be null. Only the log line and reportAdEvent turn it into text;
                    // callBack and reportBi receive the raw value.
                    String errMsg = e.getMessage();
                    AdLog.log(true, "SigMob开屏广告  onNoAD:" + " " +
                            "errMsg:" + errMsg + "errcode" + e.getErrorCode());
                    if (callBack != null) {
                        callBack.onError(index, 10003, errMsg);
                    }
                    // Reports the fixed code 10003 rather than e.getErrorCode(), which reaches
                    // only the log.
                    reportAdEvent(activity, "rade", obvaDexAd, currentAd, "10003", errMsg + "", requestId, extraInfo);
                    reportBi("SigMob", requestId, obvaDexAd, "rade", errMsg);
                }

                @Override
                public void onSplashAdSuccessLoad() {
                    AdLog.log(true, "SigMob开屏广告 onAdShow");

                    // splashAd is assigned before loadAdOnly runs, so it is set when this callback
                    // fires. If the ad is not ready, nothing is shown, yet the show notification
                    // and the rads report below still run.
                    if (splashAd.isReady()) {
                        splashAd.showAd(obvaDexAd.getView());
                    }

                    notifyExtendExtra("18", listener);

                    notifyShow(listener);
                    reportAdEvent(activity, "rads", obvaDexAd, currentAd, "", "", requestId, extraInfo);
                    reportBi("SigMob", requestId, obvaDexAd, "rads", "");
                }
            });
            // Only loads the ad; display waits for onSplashAdSuccessLoad.
            splashAd.loadAdOnly();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String msg = throwable.getMessage();
            if (callBack != null) {
                callBack.onError(index, 10002, msg);
            }
            reportAdEvent(activity, "rade", obvaDexAd, currentAd, "10002", "" + msg, requestId, extraInfo);
            reportBi("SigMob", requestId, obvaDexAd, "rade", msg);
        }
        reportBi("SigMob", requestId, obvaDexAd, "radac", "");
    }


    @Override
    public void release() {

    }
}
