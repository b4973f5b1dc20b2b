/*
 * Loads self-rendered feed ads from the JD ad SDK for one entry of a mediation ad list and passes
 * the results to the caller's callbacks. excute unpacks the parameter array into fields,
 * initialises the SDK with the entry's app id, and starts a feed load whose anonymous callback
 * later reads those same fields, so they must stay set until it fires. requestAdType picks the
 * reporting path: above 1, each ad and each shortfall goes to the transfer callback one at a time;
 * otherwise the whole list goes to the natives listener. Each stage is also recorded through
 * dispatchAd and reportBi under a stage code.
 */
package com.obvadex.ad.feed;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.ad.base.AbstractAdTracker;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.SessionIdProvider;
import com.jd.ad.sdk.JadAdNative;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.jd.ad.sdk.model.error.JadErrorBuilder;
import com.jd.ad.sdk.widget.JadCustomController;

import java.util.ArrayList;
import java.util.List;

/**
 * @Despciption:京东信息流自渲染广告
 */

public class JdNativeAdExecutor extends AbstractAdTracker {
    private String sourceTag;
    private DnAdTransferCallBack transferCallback;
    private NewAdInfo.DataBean adInfo;
    private List<NewAdInfo.DataBean> adInfos;
    private ObvaDexAdNative.ObvaDexNativesListener nativesListener;
    private ObvaDexAD obvaDexAd;
    private int adIndex;
    private Object[] params;
    private String positionId;
    private String appId;
    private String extraInfo;
    private Activity activity;
    private int adCount;
    private int missingCount;
    /**
     * Starts at 1, so if the array fails before slot 8 is read, the catch block takes the
     * single-request branch (unless an earlier call on this instance already set it).
     */
    private int requestAdType = 1;
    @Override
    public void excute(String adName, Object paceData) {
        AdLog.debug("执行京东信息流自渲染广告:" + System.currentTimeMillis());
        try {
            // paceData must be an Object[] of at least nine slots: 0 Activity, 1 ObvaDexAD, 2 ad
            // list, 3 transfer callback, 4 index, 5 natives listener, 6 source tag, 7 count, 8
            // request type. A wrong type or a short array throws and lands in the catch below.
            params = (Object[]) paceData;
            sourceTag = (String) params[6];
            adIndex = (int) params[4];
            adCount = (int) params[7];
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            requestAdType = (int) params[8];
            adInfos = (List<NewAdInfo.DataBean>) params[2];
            transferCallback = (DnAdTransferCallBack) params[3];
            nativesListener = (ObvaDexAdNative.ObvaDexNativesListener) params[5];
            // adIndex picks the entry. An out-of-range index or a missing union info throws here
            // and is handled by the catch block as a general failure.
            adInfo = adInfos.get(adIndex);
            appId = adInfo.getUnionInfo().getAppId();
            positionId = adInfo.getUnionInfo().getPositionId();
            extraInfo = adInfo.getExtra_info();
            AdLog.log(true,"JD自渲染信息流广告 requestAdType："+requestAdType);
            JadYunSdkConfig config = new JadYunSdkConfig.Builder()
                    .setAppId(appId)
                    .setEnableLog(true)
                    .build();//sdk初始化
            JadYunSdk.init(activity.getApplication(), config);
            // The OAID controller is installed only when the shared config holds a non-empty
            // value. getOaid reads the config on each call rather than keeping the value from now.
            if (!TextUtils.isEmpty(AdConfig.getInstance().oaid)) {
                JadYunSdk.setCustomController(new JadCustomController() {
                    @Override
                    public String getOaid() {
                        return AdConfig.getInstance().oaid;
                    }
                });
            }
            // Height keeps a 1.66 aspect ratio: 360 / 1.66 is about 216.87, which the int cast
            // cuts to 216.
            int width = 360;
            int height = (int) (width / 1.66);
            JadNativeSlot slot = new JadNativeSlot.Builder()
                    .setPlacementId(positionId)//广告位ID
                    .setImageSize(width, height)//广告大小
                    .setSupportDeepLink(false)//是否支持deeplink
                    .build();
            // The callback may run after this call returns, so the radac report below only records
            // that the request was made, whatever its outcome.
            JadAdNative.getInstance().loadFeedAd(activity, slot, new JadNativeAdCallback() {
                @Override
                public void nativeAdDidFail(JadNativeAd jadNativeAd, JadError jadError) {
                    // These defaults let a null error still be reported, with code 0 and an empty
                    // message.
                    String msg = "";
                    int code = 0;
                    if (jadError != null) {
                        code = jadError.getCode();
                        msg = jadError.getMessage();
                    }
                    AdLog.log(true,"JD自渲染信息流请求失败："+msg);
                    try {
                        // In the multi-ad path all adCount ads are reported as failed in one call.
                        // The single path passes the list, index, code and message instead.
                        if(requestAdType > 1){//如果是多条流广  那么走 这个回调
                            if(transferCallback != null){
                                transferCallback.onFeedError(adCount, ""+msg);
                            }
                        }else{
                            if(transferCallback != null){
                                transferCallback.onErrorInformation(adInfos,adIndex,code, msg, sourceTag);
                            }
                        }
                    }catch (Throwable e2){
                        e2.printStackTrace();
                    }
                    dispatchAd(activity, "rade", obvaDexAd, adInfo,
                            "10003", msg, sourceTag, extraInfo);
                    reportBi("京东",sourceTag,obvaDexAd,"rade",msg);
                }

                @Override
                public void nativeAdDidLoad(JadNativeAd jadNativeAd) {
                    // A null ad, an empty list and a null first item are each sent through
                    // nativeAdDidFail with code -1, so they are reported like a real load failure
                    // and the success path never runs.
                    if (jadNativeAd == null) {
                        nativeAdDidFail(jadNativeAd, JadErrorBuilder.buildError(-1, "load ad is empty"));
                        return;
                    }
                    List<JadMaterialData> dataList = jadNativeAd.getDataList();
                    if (dataList == null || dataList.isEmpty() || dataList.get(0) == null) {
                        nativeAdDidFail(jadNativeAd, JadErrorBuilder.buildError(-1, "load ad is empty"));
                        return;
                    }
                    AdLog.log(true,"JD自渲染信息流返回数量："+dataList.size());
                    // Counts requested ads that did not arrive: adCount 3 with 2 returned gives 1.
                    // If more arrive than requested the value is negative and no shortfall is
                    // reported.
                    missingCount = adCount - dataList.size();
                    List<ObvaDexAdNativeData> newAdInfoList = new ArrayList<>();
                    for (JadMaterialData materialData : dataList) {
                        // Each material item gets its own wrapper, and every wrapper shares the
                        // same JadNativeAd.
                        newAdInfoList.add(new JdNativeAdData(activity, jadNativeAd, materialData, obvaDexAd,
                                adInfo, sourceTag));
                    }
                    // Multi path: one success call per ad, then one onFeedError(1, ...) per
                    // missing ad, so the caller receives adCount results in total when fewer come
                    // back.
                    if(requestAdType > 1){
                        for(ObvaDexAdNativeData obvaDexAdNativeData : newAdInfoList) {
                            transferCallback.onFeedScuccess(obvaDexAdNativeData);//返回数据
                        }
                        if(missingCount >0){
                            for (int i = 0; i < missingCount; i++) {
                                transferCallback.onFeedError(1,"京东自渲染信息流返回少了一条数据！");
                            }
                        }
                    }else{
                        // Single path hands the whole list to the listener in one call.
                        nativesListener.Success(newAdInfoList);//接口返回数据
                    }
                    dispatchAd(activity, "rads", obvaDexAd, adInfo,
                            "", "", sourceTag, extraInfo);
                    reportBi("京东",sourceTag,obvaDexAd,"rads","");
                }
            });
            dispatchAd(activity, "radac", obvaDexAd, adInfo,
                    "", "", sourceTag, extraInfo);
            reportBi("京东",sourceTag,obvaDexAd,"radac","");
        } catch (Throwable throwable) {
            // Any throw while unpacking, initialising or starting the load lands here. The stack
            // trace is kept as text for the adep report.
            String errorMsg = SessionIdProvider.getStackTraceString(throwable);
            try{
                if(requestAdType > 1){
                    if(transferCallback != null){
                        transferCallback.onFeedError(adCount, "获取自渲染信息流广告广告发生了错误!");
                    }
                }else{
                    if(transferCallback != null){
                        transferCallback.onErrorInformation(adInfos,adIndex,10002, "获取自渲染信息流广告广告发生了错误!", sourceTag);
                    }
                }
            }catch (Throwable e2){
                e2.printStackTrace();
            }
            // Two reports go out: rade for this ad entry, and adep carrying the stack trace with
            // no ad objects.
            dispatchAd(activity, "rade", obvaDexAd, adInfo,
                    "10010", "获取广告发生了异常错误！", sourceTag, extraInfo);
            dispatchAd(activity, "adep", null, null,
                    "10010", errorMsg, sourceTag, extraInfo);
            reportBi("京东",sourceTag,obvaDexAd,"rade","获取广告发生了异常错误！");
        }
    }

}
