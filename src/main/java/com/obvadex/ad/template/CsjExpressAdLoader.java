/*
 * Loads express (template) feed ads from the com.bytedance.sdk.openadsdk SDK and hands them to a
 * DnPreloadTempAdCallBack. The constructor selects the DataBean at the given position and reads
 * its position id, app id and extra info. preloadAd emits "radac", then initialises the SDK
 * through CsjSdkManager.init with that app id. Only its initSuccesss callback calls the private
 * loadAd, which requests adCount ads and wraps each one in a TouTiaoExpressAd. Every outcome goes
 * to the callback and also out through the inherited dispatchAdEvent and reportBi. This means
 * constructing the loader and then calling preloadAd is the only way to start a load.
 */
package com.obvadex.ad.template;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnPreloadTempAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.ad.banner2.AdEventDispatcher;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AppInfo2;
import com.obvadex.ad.util.CsjSdkManager;

import java.util.ArrayList;
import java.util.List;

public class CsjExpressAdLoader extends AdEventDispatcher {
    private ObvaDexAdNative.ObvaDexExpressTemplateListener listener;
    public ObvaDexAD obvaDexAd;
    private List<NewAdInfo.DataBean> adDataList;
    private int position = 0;
    private String requestId;
    private String positionId;
    private String appId;
    private String extraInfo;
    private NewAdInfo.DataBean dataBean;
    /**
     * The number of ads requested in one AdSlot. It is also the unit in which failures are
     * reported: a whole-request failure passes adCount to onError, while each missing ad passes 1.
     */
    private int adCount;
    private Activity activity;
    //穿山甲
    private TTAdNative mTTAdNative;
    //穿山甲
    private TTNativeExpressAd mTTShowAd;
    private String currentAppId;

    /**
     * Holds the shortfall between requested and returned ads and is recomputed on each successful
     * load. It is negative when the SDK returns more than adCount, and in that case no extra
     * errors are sent.
     */
    private int remainingCount;
    public CsjExpressAdLoader(Activity activity, ObvaDexAD obvaDexAD, ObvaDexAdNative.ObvaDexExpressTemplateListener listener, List<NewAdInfo.DataBean> adDataList, int position, String requestId, int adCount) {
        this.listener = listener;
        this.adDataList = adDataList;
        this.position = position;
        this.activity = activity;
        this.obvaDexAd = obvaDexAD;
        this.requestId = requestId;
        // position must be a valid index into adDataList, or get throws here. A null union info on
        // that bean would throw NullPointerException on the next lines.
        dataBean = adDataList.get(position);
        extraInfo = dataBean.getExtra_info();
        positionId = dataBean.getUnionInfo().getPositionId();
        appId = dataBean.getUnionInfo().getAppId();
        this.adCount = adCount;
        AdLog.log(true, "CSJ 信息流模板feedAdCount:" + adCount);
    }


    /**
     * Reached only from initSuccesss, so the SDK has been initialised for appId before any native
     * object is created.
     */
    private void loadAd(final DnPreloadTempAdCallBack callback) {
        // 创建TTAdNative对象
        mTTAdNative = CsjSdkManager.getInstance().createAdNative(activity);
        // The express view size comes from obvaDexAd and the code id from the selected bean's
        // union info. setAdCount asks the SDK for up to adCount ads in one request.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(obvaDexAd.getExpressViewWidth(), obvaDexAd.getExpressViewHeight())
                .setSupportDeepLink(AdConfig.getInstance().supportDeepLink)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                AdLog.log(true, "穿山甲信息流模板广告 加载失败：" + s);
                if (callback != null) {
                    callback.onError(adCount, s);
                }

                // The SDK's numeric error code is turned into a string with i + "" so it fits the
                // string-typed dispatcher argument.
                dispatchAdEvent(activity, "rade", obvaDexAd, dataBean, i + "", s + "", requestId, extraInfo);
                reportBi("穿山甲", requestId, obvaDexAd, "rade", s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                AdLog.log(true, "穿山甲信息流模板广告 list:" + (list == null ? 0 : list.size()));
                // An empty or null list fails all adCount slots through the callback only. This
                // branch sends neither a "rade" event nor a BI report.
                if (list == null || list.size() == 0) {

                    if (callback != null) {
                        callback.onError(adCount, "SDK服务器返回的数据列表数据为空!");
                    }

                } else {
                    // For example, with adCount 3 and one ad returned, remainingCount is 2. The
                    // callback then gets one onScuccess followed by two onError(1, "CSJ NO AD")
                    // calls, three results in all.
                    remainingCount = adCount - list.size();
                    List<ObvaDexNativeExpressAd> obvaDexNativeExpressAdList = new ArrayList<>();
                    for (TTNativeExpressAd ttNativeExpressAd : list) {
                        TouTiaoExpressAd touTiaoExpressAd = new TouTiaoExpressAd(activity, ttNativeExpressAd, obvaDexAd, dataBean, requestId);
                        obvaDexNativeExpressAdList.add(touTiaoExpressAd);
                    }
                    // All successes are delivered before the "rads" event and before the shortfall
                    // errors. A callback that counts results sees the successes first.
                    for(ObvaDexNativeExpressAd expressAd : obvaDexNativeExpressAdList) {
                        if (callback != null) {
                            callback.onScuccess(expressAd);
                        }
                    }
                    dispatchAdEvent(activity, "rads", obvaDexAd, dataBean, "", "", requestId, extraInfo);
                    reportBi("穿山甲", requestId, obvaDexAd, "rads", "");
                    // This sends one error per missing ad instead of a single error carrying the
                    // count, which keeps successes and failures summing to adCount whenever the
                    // SDK returns no more than requested.
                    if(remainingCount > 0){
                        for(int i = 0;i < remainingCount;i++){
                            if (callback != null) {
                                callback.onError(1, "CSJ NO AD");
                            }
                        }
                    }

                }
            }
        });
    }


    /**
     * Synchronous failures are caught below and reported with code "10002". Asynchronous init
     * failures come back through initFail with "10018", and load failures come back with the SDK's
     * own code.
     */
    public void preloadAd(final DnPreloadTempAdCallBack callback) {
        // "radac" is dispatched before any SDK work starts, so it is sent even when init then
        // throws.
        dispatchAdEvent(activity, "radac", obvaDexAd, dataBean, "", "", requestId, extraInfo);
        AdLog.log(true, "TT appid:" + appId);
        AdLog.log(true, "TT position:" + positionId);
        try {
            currentAppId = AppInfo2.getAppId();
            // currentAppId is read from AppInfo2 before init. In this class it is only logged.
            AdLog.log(true,"当前App正在使用穿山甲的的appID:"+currentAppId);
            // A download_tip of 0 passes false to CsjSdkManager.init, and any other value passes
            // true. Apart from that flag, the two branches run identical callbacks, so a change to
            // one must be mirrored in the other.
            if(dataBean.getDownload_tip() == 0){
                CsjSdkManager.init(activity, appId, false, new DnCsjInitCallBack() {
                    @Override
                    public void initFail(String error) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + error);
                        if (callback != null) {
                            callback.onError(adCount, error);
                        }
                        dispatchAdEvent(activity, "rade", obvaDexAd, dataBean, "10018", error + "", requestId, extraInfo);
                        reportBi("穿山甲", requestId, obvaDexAd, "rade", error);
                    }

                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadAd(callback);
                    }
                });
            }else{
                CsjSdkManager.init(activity, appId, true, new DnCsjInitCallBack() {
                    @Override
                    public void initFail(String error) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + error);
                        if (callback != null) {
                            callback.onError(adCount, error);
                        }
                        dispatchAdEvent(activity, "rade", obvaDexAd, dataBean, "10018", error + "", requestId, extraInfo);
                        reportBi("穿山甲", requestId, obvaDexAd, "rade", error);
                    }

                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadAd(callback);
                    }
                });
            }
        } catch (Exception e) {
            // Only exceptions thrown synchronously by AppInfo2 or CsjSdkManager.init land here.
            // Failures inside the SDK callbacks do not.
            e.printStackTrace();
            String error = e.getMessage();
            if (callback != null) {
                callback.onError(adCount, error);
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, dataBean, "10002", error + "", requestId, extraInfo);
            reportBi("穿山甲", requestId, obvaDexAd, "rade", error);
        }
        // The "radac" BI report is sent last. On a synchronous failure it therefore follows the
        // "rade" report, and on the normal path it is sent right after init is started and before
        // the asynchronous init result arrives.
        reportBi("穿山甲", requestId, obvaDexAd, "radac", "");
    }


}
