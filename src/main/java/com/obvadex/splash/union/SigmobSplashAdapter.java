/*
 * Adapts the Sigmob WindAds SDK to the mediation layer's splash contract in two phases. loadSplash
 * starts the SDK with the union app id and key, builds a WindSplashAD and only loads it;
 * showSplash later displays it in the ObvaDexAD view. SDK callbacks become preload results, notify
 * calls on the host listener type selected by listenerType, and reportEvent and reportSdkEvent
 * calls keyed by event codes. listenerType is stored as a field because showSplash runs outside
 * the load call and must pick the same listener type.
 */
package com.obvadex.splash.union;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnUnionSplashAdListener;
import com.obvadex.admediation.interfaces.DnUnionSplashPreloadListener;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLog;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

/**
 * 开屏广告接入
 */
public class SigmobSplashAdapter extends BaseSplashAd implements DnUnionSplashAdListener {
    
    private Activity activity;
    private NewAdInfo.DataBean adBean;
    private ObvaDexAD obvaDexAd;
    private ObvaDexAdNative.SplashListener splashListener;
    
    private ObvaDexAdNative.SplashADListener splashAdListener;
    /**
     * Lets showSplash and the SDK callbacks choose between splashListener and splashAdListener the
     * same way loadSplash did.
     */
    private String listenerType;
    private WindSplashAD splashAd;
    private String extraInfo;
    private String requestId;
    private String appId;
    private String appKey;
    private String positionId;
    
    /**
     * The body is empty, so the WindSplashAD created by loadSplash is not released here.
     */
    @Override
    public void destroy() {
    
    }
    
    /**
     * listenerType and the bean's union info are used before the try block, so they must be
     * non-null. Everything from SDK start-up onward is caught and reported as a load failure.
     */
    @Override
    public void loadSplash(Activity activity, NewAdInfo.DataBean adBean, ObvaDexAD obvaDexAd, Object listener, String requestId, String listenerType, DnUnionSplashPreloadListener splashPreloadListener) {
        this.activity = activity;
        this.adBean = adBean;
        this.obvaDexAd = obvaDexAd;
        this.listenerType = listenerType;
        if (listenerType.equals("1")) {
            this.splashListener = (ObvaDexAdNative.SplashListener) listener;
        } else {
            this.splashAdListener = (ObvaDexAdNative.SplashADListener) listener;
        }
        this.requestId = requestId;
        extraInfo = adBean.getExtra_info();
        appId = adBean.getUnionInfo().getAppId();
        appKey = adBean.getUnionInfo().getAppKey();
        positionId = adBean.getUnionInfo().getPositionId();
        AdLog.log(true, "Sigmob开屏广告 loadSplash");
        try {
            // The SDK is started on every load inside the try block, so a start-up failure is
            // reported like any other load failure.
            WindAds.sharedAds().startWithOptions(this.activity, new WindAdOptions(appId, appKey, false));
            // 设置广告请求参数
            WindSplashAdRequest request = new WindSplashAdRequest(positionId, null, null);
            // Auto-hide is disabled, and the fetch delay comes from the shared AdConfig instance,
            // so it applies to all Sigmob splash loads rather than to one ad.
            request.setDisableAutoHideAd(true);
            request.setFetchDelay(AdConfig.getInstance().fetchDelay);
            splashAd = new WindSplashAD(this.activity, request, new WindSplashADListener() {
                @Override
                public void onSplashAdSuccessPresent() {
                    AdLog.log(true, "Sigmob开屏广告 preload onPresent");
                    // Reads the field, which holds the value set by the latest loadSplash on this
                    // adapter.
                    if (SigmobSplashAdapter.this.listenerType.equals("1")) {
                        notifyExposed(splashListener);
                    } else {
                        notifyExposed(splashAdListener);
                    }
                    reportEvent(SigmobSplashAdapter.this.activity, "exads",
                            SigmobSplashAdapter.this.obvaDexAd, SigmobSplashAdapter.this.adBean, "", "",
                            SigmobSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("SigMob", SigmobSplashAdapter.this.requestId, SigmobSplashAdapter.this.obvaDexAd, "exads", "");
                }
                
                @Override
                public void onSplashAdSuccessLoad() {
                    AdLog.log(true, "Sigmob开屏广告 preload onSplashAdSuccessLoad");
                    if (splashPreloadListener != null) {
                        // Preload success carries 18, the same value showSplash passes as the
                        // string "18" through extendExtra.
                        splashPreloadListener.loadSuccess(18);
                    }
                    
                    reportEvent(SigmobSplashAdapter.this.activity, "rads",
                            SigmobSplashAdapter.this.obvaDexAd, SigmobSplashAdapter.this.adBean, "", "",
                            SigmobSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("SigMob", SigmobSplashAdapter.this.requestId, SigmobSplashAdapter.this.obvaDexAd, "rads", "");
                }
                
                @Override
                public void onSplashAdFailToLoad(WindAdError windAdError, String s) {
                    // The message comes from the WindAdError, and the extra String argument is not
                    // used. The "" + errMsg below turns a null message into the text "null".
                    final String errMsg = windAdError.getMessage();
                    AdLog.log(true, "Sigmob开屏广告 preload  onNoAD: errMsg:" + errMsg + "errcode" + windAdError.getErrorCode());
                    if (splashPreloadListener != null) {
                        splashPreloadListener.loadFail(errMsg);
                    }
                    
                    reportEvent(SigmobSplashAdapter.this.activity, "rade",
                            SigmobSplashAdapter.this.obvaDexAd, SigmobSplashAdapter.this.adBean, "10003", "" + errMsg,
                            SigmobSplashAdapter.this.requestId, extraInfo);
                    // The SDK report carries an empty detail, so the error message reaches only
                    // reportEvent.
                    reportSdkEvent("SigMob", SigmobSplashAdapter.this.requestId, SigmobSplashAdapter.this.obvaDexAd, "rade", "");
                    
                }
                
                @Override
                public void onSplashAdClicked() {
                    AdLog.log(true, "Sigmob开屏广告 preload onAdClicked");
                    if (SigmobSplashAdapter.this.listenerType.equals("1")) {
                        notifyClicked(splashListener);
                    } else {
                        notifyClicked(splashAdListener);
                    }
                    reportEvent(SigmobSplashAdapter.this.activity, "ckads", SigmobSplashAdapter.this.obvaDexAd,
                            SigmobSplashAdapter.this.adBean, "", "", SigmobSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("SigMob", SigmobSplashAdapter.this.requestId, SigmobSplashAdapter.this.obvaDexAd, "ckads", "");
                }
                
                @Override
                public void onSplashClosed() {
                    AdLog.log(true, "Sigmob开屏广告 preload onSplashClosed");
                    // Closing notifies dismissal but sends no report to either channel.
                    if (SigmobSplashAdapter.this.listenerType.equals("1")) {
                        notifyDismissed(splashListener);
                    } else {
                        notifyDismissed(splashAdListener);
                    }
                
                }
            });
            // loadAdOnly fetches without displaying; the ad appears only when showSplash calls
            // showAd, which is why splashAd is kept in a field.
            splashAd.loadAdOnly();
        } catch (Throwable th) {
            th.printStackTrace();
            // Exceptions thrown during setup use the same code 10003 as SDK load failures, so
            // reports do not tell the two apart.
            final String errMsg = th.getMessage();
            if (splashPreloadListener != null) {
                splashPreloadListener.loadFail(errMsg);
            }
            
            reportEvent(activity, "rade",
                    obvaDexAd, adBean, "10003", "" + errMsg, requestId, extraInfo);
            reportSdkEvent("SigMob", requestId, obvaDexAd, "rade", "");
        }
        // This runs after the try/catch, so the "radac" event is reported on every load that gets
        // past the field reads.
        reportEvent(activity, "radac", obvaDexAd, adBean, "", "", requestId, extraInfo);
        reportSdkEvent("SigMob", requestId, obvaDexAd, "radac", "");
    }
    
    @Override
    public void showSplash() {
        AdLog.log(true, "Sigmob开屏广告 preload showSplash");
        // splashAd is dereferenced without a null check, so showSplash requires an earlier
        // loadSplash that got as far as creating the WindSplashAD.
        if (splashAd.isReady()) {
            splashAd.showAd(obvaDexAd.getView());
        }
        // The shown notification and extendExtra("18") run whether or not showAd was called, so
        // the host is told the ad is shown even when isReady returned false.
        if (listenerType.equals("1")) {
            if (splashListener != null) {
                splashListener.extendExtra("18");
            }
            notifyShown(splashListener);
        } else {
            if (splashAdListener != null) {
                splashAdListener.extendExtra("18");
            }
            notifyShown(splashAdListener);
        }
    }
    
}
