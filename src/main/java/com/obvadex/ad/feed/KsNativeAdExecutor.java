/*
 * Loads self-rendered feed ads from the Kuaishou SDK for one entry of a mediation ad list and
 * passes them to the caller. excute fills fields from the parameter array, initialises the shared
 * SDK manager if needed, and requests adCount ads with the entry's position id; the anonymous
 * listener later reads those fields. When requestAdType is above 1, each ad and each missing one
 * goes to the transfer callback on its own; other values send the list to the natives listener.
 * Stages are recorded through dispatchAd and reportBi.
 */
package com.obvadex.ad.feed;

import android.content.Context;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.ad.base.AbstractAdTracker;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AdSdkManager;
import com.obvadex.ad.util.SessionIdProvider;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * @Despciption:快手信息流自渲染广告
 */

public class KsNativeAdExecutor extends AbstractAdTracker {
    private Context context;
    private ObvaDexAD obvaDexAd;
    private List<NewAdInfo.DataBean> adInfos;
    private int adIndex;
    private Object[] params;
    private String sourceTag;
    private NewAdInfo.DataBean adInfo;
    private DnAdTransferCallBack transferCallback;
    private ObvaDexAdNative.ObvaDexNativesListener nativesListener;
    private String positionId;
    /**
     * Starts as an empty string, which the catch block's reports carry if the call fails before
     * the entry is read.
     */
    private String extraInfo = "";
    private int adCount;
    private int missingCount;
    private int requestAdType = 1;
    @Override
    public void excute(String adName, Object paceData) {
        AdLog.log(true, "执行快手信息流自渲染广告:" + System.currentTimeMillis());
        try {
            // Uses the same nine-slot layout as the JD executor, except slot 0 only needs to be a
            // Context.
            params = (Object[]) paceData;
            sourceTag = (String) params[6];
            adIndex = (int) params[4];
            adCount = (int) params[7];
            context = (Context) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            requestAdType = (int) params[8];
            adInfos = (List<NewAdInfo.DataBean>) params[2];
            transferCallback = (DnAdTransferCallBack) params[3];
            nativesListener = (ObvaDexAdNative.ObvaDexNativesListener) params[5];
            AdLog.log(true, "KS自渲染信息流广告 requestAdType："+requestAdType);
            adInfo = adInfos.get(adIndex);
            positionId = adInfo.getUnionInfo().getPositionId();
            extraInfo = adInfo.getExtra_info();
            // The manager's initialized flag stops the SDK from being initialised again on later
            // requests. The app id comes from whichever entry triggers the first initialisation.
            if(!AdSdkManager.getInstance().initialized) {
                AdSdkManager.getInstance().init(context, adInfo.getUnionInfo().getAppId());//初始化快手广告
            }
            // The position id must parse as a long. A null or non-numeric id throws here and is
            // reported by the catch block. adNum asks for all adCount ads in one request.
            KsScene scene = new KsScene.Builder(Long.parseLong(positionId))
                    .adNum(adCount)
                    .build();
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int i, String s) {
                    AdLog.log(true, "快手信息流自渲染广告:errmsg:" + s + "code:" + i);
                    // In the multi path, adCount separate onFeedError(1, ...) calls are made, one
                    // per requested ad. The catch block instead makes a single
                    // onFeedError(adCount, ...) call.
                    if(requestAdType > 1){
                        for (int z = 0;z < adCount;z ++){
                            transferCallback.onFeedError(1, "KS No Ad");//错误回调
                        }
                    }else{
                        if(transferCallback != null){
                            transferCallback.onErrorInformation(adInfos,adIndex,i, s, sourceTag);
                        }
                    }
                    dispatchAd(context, "rade", obvaDexAd, adInfo,
                            "" + i, "" + s, sourceTag, extraInfo);
                    reportBi("快手",sourceTag,obvaDexAd,"rade",s);
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> aDapters) {
                    // A null or empty list is reported to the caller as a failure. Unlike onError,
                    // it returns without sending a rade report.
                    if (aDapters == null || aDapters.isEmpty()) {
                        AdLog.log(true, "快手信息流自渲染广告 广告数据为空");
                        if(requestAdType > 1){
                            for (int z = 0;z < adCount;z ++){
                                transferCallback.onFeedError(1, "快手自渲染信息流少了一条数据！");//错误回调
                            }
                        }else{
                            if(transferCallback != null){
                                transferCallback.onErrorInformation(adInfos,adIndex, 10003
                                        , "联盟服务器返回的数据列表数据为空!", sourceTag);
                            }
                        }
                        return;
                    }
                    // Example: adCount 3 with 1 ad returned gives missingCount 2, so two
                    // onFeedError calls follow the single success call.
                    missingCount = adCount - aDapters.size();
                    List<ObvaDexAdNativeData> newAdInfoList = new ArrayList<>();
                    for (KsNativeAd nativeAd : aDapters) {
                        newAdInfoList.add(new KsNativeAdData(context, nativeAd, obvaDexAd, adInfo, sourceTag));
                    }
                    if(requestAdType > 1){
                        for(ObvaDexAdNativeData obvaDexAdNativeData : newAdInfoList) {
                            transferCallback.onFeedScuccess(obvaDexAdNativeData);//原生返回数据
                        }
                        AdLog.log(true, "快手信息流自渲染广告 onADLoaded： success");
                        if(missingCount >0){
                            for (int i = 0; i < missingCount; i++) {
                                transferCallback.onFeedError(1, "KS No Ad");
                            }
                        }
                    }else{
                        // Single path delivers the whole list in one call and reports no
                        // shortfall.
                        nativesListener.Success(newAdInfoList);//接口返回数据
                    }
                    dispatchAd(context, "rads", obvaDexAd, adInfo,
                            "", "", sourceTag, extraInfo);
                    reportBi("快手",sourceTag,obvaDexAd,"rads","");
                }
            });
            dispatchAd(context, "radac", obvaDexAd, adInfo,
                    "", "", sourceTag, extraInfo);
            reportBi("快手",sourceTag,obvaDexAd,"radac","");
        } catch (Throwable e) {
            // The stack trace is printed and also kept as text for the adep report.
            e.printStackTrace();
            String errorMsg = SessionIdProvider.getStackTraceString(e);
            try{
                if(requestAdType > 1){
                    if(transferCallback != null){
                        // Multi path reports all adCount ads as failed in one call.
                        transferCallback.onFeedError(adCount, "SDK服务器返回的数据列表数据为空!");
                    }
                }else{
                    if(transferCallback != null){
                        transferCallback.onErrorInformation(adInfos,adIndex,10002, "获取自渲染信息流广告广告发生了错误!", sourceTag);
                    }
                }
            }catch (Throwable e2){
                e2.printStackTrace();
            }
            // Sends rade for this entry, then adep with the stack trace and no ad objects.
            dispatchAd(context, "rade", obvaDexAd, adInfo,
                    "10010", "获取广告发生了异常错误！", sourceTag, extraInfo);
            dispatchAd(context, "adep", null, null,
                    "10010", errorMsg, sourceTag, extraInfo);
            reportBi("快手",sourceTag,obvaDexAd,"rade","获取广告发生了异常错误！");
        }


    }


}
