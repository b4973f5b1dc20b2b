/*
 * Requests self-rendered feed ads from NativeUnifiedAD for one entry of a mediation list and
 * returns the results in one of two ways. excute unpacks the Object[] into fields, picks the
 * DataBean at position, initializes the SDK with that entry's app id and starts loadData. The
 * anonymous listener reads those same fields when onNoAD or onADLoaded fires. When requestAdType
 * is above 1, results and failures go to transferCallBack one at a time; otherwise the whole list
 * goes to listener, or the error goes to onErrorInformation. Each stage is reported through
 * dispatchAd and reportBi as "radac", "rads" or "rade".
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
import com.obvadex.ad.util.AdSdkInitializer;
import com.obvadex.ad.util.SessionIdProvider;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads self-rendered feed ads with NativeUnifiedAD. excute takes the same Object[] layout as
 * ZkNativeAdLoader: 0 Context, 1 ObvaDexAD, 2 DataBean list, 3 DnAdTransferCallBack, 4 position, 5
 * listener, 6 tag, 7 adCount, 8 requestAdType.
 */
public class GdtNativeAdLoader extends AbstractAdTracker {

    private NativeUnifiedAD nativeAd;
    private Context context;
    private ObvaDexAD obvaDexAd;
    private String tag;
    private List<NewAdInfo.DataBean> dataBeans;
    private NewAdInfo.DataBean dataBean;
    private int position;
    private String positionId;
    private DnAdTransferCallBack transferCallBack;
    private Object[] params;
    private ObvaDexAdNative.ObvaDexNativesListener listener;
    /**
     * Requested count minus delivered count, set on each onADLoaded; a positive value becomes that
     * many single-slot failures.
     */
    private int remainingCount;
    /**
     * The default 1 stays in effect if excute throws before index 8 is read, which sends the catch
     * block down the onErrorInformation path.
     */
    private int requestAdType = 1;
    private int adCount;
    private String extraInfo;

    @Override
    public void excute(String token, Object obj) {
        AdLog.print("执行优量汇信息流自渲染广告:" + System.currentTimeMillis());
        try {
            // Every call overwrites these fields and the listener reads them later, so a second
            // excute on the same instance changes what an earlier pending callback sees.
            params = (Object[]) obj;
            tag = (String) params[6];
            position = (int) params[4];
            adCount = (int) params[7];
            context = (Context) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            requestAdType = (int) params[8];
            dataBeans = (List<NewAdInfo.DataBean>) params[2];
            transferCallBack = (DnAdTransferCallBack) params[3];
            listener = (ObvaDexAdNative.ObvaDexNativesListener) params[5];
            AdLog.log(true, "GDT自渲染信息流广告 requestAdType：" + requestAdType);
            // position must be a valid index into dataBeans; otherwise the exception goes to the
            // catch block, which reports code 10002.
            dataBean = dataBeans.get(position);
            positionId = dataBean.getUnionInfo().getPositionId();
            extraInfo = dataBean.getExtra_info();
            String appid = dataBean.getUnionInfo().getAppId();
            AdSdkInitializer.init(context, appid);
            nativeAd = new NativeUnifiedAD(context, positionId, new NativeADUnifiedListener() {
                @Override
                public void onNoAD(AdError adError) {
                    // A null adError leaves code 0 and an empty message, so the callbacks and
                    // reports below still run.
                    String errMsg = "";
                    int code = 0;
                    if (adError != null) {
                        code = adError.getErrorCode();
                        errMsg = adError.getErrorMsg();
                    }
                    AdLog.log(true, "优量汇信息流自渲染广告 errMsg:" + errMsg);
                    // Callback failures are caught so that the "rade" reports below run
                    // regardless.
                    try {
                        if (requestAdType > 1) {
                            if (transferCallBack != null) {
                                // All adCount slots are failed in a single call here, unlike the
                                // one-per-slot calls in onADLoaded.
                                transferCallBack.onFeedError(adCount, "" + errMsg);
                            }
                        } else {
                            if (transferCallBack != null) {
                                transferCallBack.onErrorInformation(dataBeans, position, code, errMsg, tag);
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    dispatchAd(context, "rade", obvaDexAd, dataBean, "10003", errMsg, tag, extraInfo);
                    reportBi("广点通", tag, obvaDexAd, "rade", errMsg);
                }

                @Override
                public void onADLoaded(List<NativeUnifiedADData> adData) {
                    AdLog.log(true, "优量汇信息流自渲染广告list:" + adData.size());
                    // Example: adCount 3 with 2 ads returned gives 1, so two onFeedScuccess calls
                    // are followed by one onFeedError(1, ...). More ads than requested gives a
                    // negative value and no failures.
                    remainingCount = adCount - adData.size();
                    List<ObvaDexAdNativeData> adNativeDataArrayList = new ArrayList<ObvaDexAdNativeData>();
                    for (NativeUnifiedADData nativeUnifiedADData : adData) {
                        // Each SDK item is wrapped with the same ad info, DataBean and tag, so
                        // every item reports under one identity.
                        GdtNativeAdData gdtNativeAdData = new GdtNativeAdData(context, nativeUnifiedADData, obvaDexAd, dataBean, tag);
                        adNativeDataArrayList.add(gdtNativeAdData);
                    }
                    //requestAdType 大于1时逐条回调，缺少的条数按失败回调
                    if (requestAdType > 1) {
                        for (ObvaDexAdNativeData adNativeData : adNativeDataArrayList) {
                            transferCallBack.onFeedScuccess(adNativeData);
                        }
                        if (remainingCount > 0) {
                            for (int i = 0; i < remainingCount; i++) {
                                transferCallBack.onFeedError(1, "优量汇自渲染返回少了一条数据！");
                            }
                        }
                    } else {
                        // In list mode the whole batch goes out in one Success call, even when
                        // fewer than adCount came back.
                        listener.Success(adNativeDataArrayList);
                    }
                    dispatchAd(context, "rads", obvaDexAd, dataBean, "", "", tag, extraInfo);
                    reportBi("广点通", tag, obvaDexAd, "rads", "");
                }

            });
            nativeAd.loadData(adCount);
            // "radac" is reported as soon as loadData returns, without waiting for either listener
            // callback.
            dispatchAd(context, "radac", obvaDexAd, dataBean, "", "", tag, extraInfo);
            reportBi("广点通", tag, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            String exceptionMsg = SessionIdProvider.getThrowableInfo(e);
            try {
                if (requestAdType > 1) {
                    if (transferCallBack != null) {
                        transferCallBack.onFeedError(adCount, "获取自渲染信息流广告广告发生了错误!");
                    }
                } else {
                    if (transferCallBack != null) {
                        transferCallBack.onErrorInformation(dataBeans, position, 10002, "获取自渲染信息流广告广告发生了错误!", tag);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Two reports follow: "rade" for this ad slot, and "adep" with no ad info or DataBean,
            // carrying the full exception text from getThrowableInfo.
            dispatchAd(context, "rade", obvaDexAd, dataBean, "10010", "获取广告发生了异常错误！", tag, extraInfo);
            dispatchAd(context, "adep", null, null, "10010", exceptionMsg, tag, extraInfo);
            reportBi("广点通", tag, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
