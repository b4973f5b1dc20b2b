/*
 * Requests self-rendered feed ads through ZKAdManagerHolder for one DataBean and returns the
 * outcome in two ways. excute unpacks the Object[] into fields, builds a ZkAdRequest for a single
 * ad (adding the ObvaDexAD annotation when present) and calls loadFeedAd with a FeedAdListener.
 * onNativeLoad wraps each result as ZkNativeAdData. When requestAdType is above 1 it sends each
 * one to transferCallBack; otherwise it sends them to listener as one list. An empty result is
 * rerouted into onAdError. Each stage is reported through dispatchAd and reportBi as "radac",
 * "rads" or "rade".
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
import com.obvadex.ad.util.SessionIdProvider;
import com.obvadex.zkad.bean.NativeInformationAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.FeedAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads self-rendered feed ads through ZKAdManagerHolder. excute expects obj as an Object[]: 0
 * Context, 1 ObvaDexAD, 2 DataBean list, 3 DnAdTransferCallBack, 4 position, 5
 * ObvaDexNativesListener, 6 tag, 7 adCount, 8 requestAdType.
 */
public class ZkNativeAdLoader extends AbstractAdTracker {
    private Context context;
    private ObvaDexAD obvaDexAd;
    private DnAdTransferCallBack transferCallBack;
    private String tag;
    private List<NewAdInfo.DataBean> dataBeans;
    private NewAdInfo.DataBean dataBean;
    private int position;
    private ObvaDexAdNative.ObvaDexNativesListener listener;
    /**
     * Starts empty, so the catch block reports empty extra info when excute fails before the
     * DataBean is read.
     */
    private String extraInfo = "";
    private ZkAdRequest adRequest;
    private int requestAdType = 1;
    /**
     * Requested slot count. onNativeLoad lowers it in place while failing the missing slots.
     */
    private int adCount;

    @Override
    public void excute(String token, Object obj) {
        try {
            AdLog.print("执行多牛自渲染信息流广告:" + System.currentTimeMillis());
            Object[] loadAdInfo = (Object[]) obj;
            adCount = (int) loadAdInfo[7];
            tag = (String) loadAdInfo[6];
            position = (int) loadAdInfo[4];
            context = (Context) loadAdInfo[0];
            obvaDexAd = (ObvaDexAD) loadAdInfo[1];
            requestAdType = (int) loadAdInfo[8];
            dataBeans = (List<NewAdInfo.DataBean>) loadAdInfo[2];
            transferCallBack = (DnAdTransferCallBack) loadAdInfo[3];
            listener = (ObvaDexAdNative.ObvaDexNativesListener) loadAdInfo[5];
            AdLog.log(true, "多牛自渲染信息流广告 requestAdType：" + requestAdType);
            dataBean = dataBeans.get(position);
            extraInfo = dataBean.getExtra_info();
            // The annotation is set on the builder only when present; both branches request
            // exactly one ad.
            if (obvaDexAd.getAnnotation() != null) {
                adRequest = new ZkAdRequest.Builder()
                        .setPositionId(dataBean.getUnionInfo().getPositionId())
                        .setCount(1)
                        .setAnnotation(obvaDexAd.getAnnotation())
                        .build();
            } else {
                adRequest = new ZkAdRequest.Builder()
                        .setPositionId(dataBean.getUnionInfo().getPositionId())
                        .setCount(1)
                        .build();
            }
            ZKAdManagerHolder.get().createZKAdNative().loadFeedAd(context, adRequest, new FeedAdListener() {
                @Override
                public void onAdExposed() {
                    // Exposure and click are only logged here and not reported.
                    AdLog.log(true, "多牛自渲染信息流广告 onAdExposed");
                }

                @Override
                public void onAdClicked() {
                    AdLog.log(true, "多牛自渲染信息流广告 onAdClicked");
                }

                @Override
                public void onAdError(int code, String message) {
                    AdLog.print("多牛自渲染信息流广告 onAdError:" + message);
                    // With requestAdType above 1, every requested slot is failed through onFeedError.
                    // Otherwise the list and position go back through onErrorInformation.
                    if (requestAdType > 1) {
                        if (transferCallBack != null) {
                            // Math.max guarantees at least one failure: adCount 0 or 1 gives one
                            // onFeedError(1, message), and adCount 3 gives three.
                            for (int i = 0; i < Math.max(adCount, 1); i++) {
                                transferCallBack.onFeedError(1, message);
                            }
                        }
                    } else {
                        if (transferCallBack != null) {
                            transferCallBack.onErrorInformation(dataBeans, position, code, message, tag);
                        }
                    }
                    // The SDK code is reported as text, for example "10002" in the empty-result
                    // case below.
                    dispatchAd(context, "rade", obvaDexAd, dataBean, code + "", message, tag, extraInfo);
                    reportBi("直客", tag, obvaDexAd, "rade", message);
                }

                @Override
                public void onNativeLoad(List<NativeInformationAd> ads) {
                    AdLog.print("多牛自渲染信息流广告 onNativeLoad");
                    // A null or empty list goes through onAdError with code 10002, so callers see
                    // the normal failure path and no "rads" report.
                    if (ads == null || ads.isEmpty()) {
                        onAdError(10002, "多牛SDK自渲染信息流未返回数据");
                        return;
                    }
                    List<ObvaDexAdNativeData> adNativeDataArrayList = new ArrayList<ObvaDexAdNativeData>();
                    for (NativeInformationAd nativeInformationAd : ads) {
                        ZkNativeAdData zkNativeAdData = new ZkNativeAdData(context, nativeInformationAd, obvaDexAd, dataBean, tag);
                        adNativeDataArrayList.add(zkNativeAdData);
                    }
                    //requestAdType 大于1时逐条回调给 transferCallBack
                    if (requestAdType > 1) {
                        for (ObvaDexAdNativeData adNativeData : adNativeDataArrayList) {
                            transferCallBack.onFeedScuccess(adNativeData);
                        }
                        // Only one ad was requested, so the rest of adCount counts as missing. For
                        // example, adCount 3 becomes 2 and two onFeedError(1, ...) calls follow,
                        // while adCount 1 fails nothing. The field keeps the reduced value.
                        if (adCount > 1) {
                            adCount = adCount - 1;
                            for (int i = 0; i < adCount; i++) {
                                transferCallBack.onFeedError(1, "多牛SDK自渲染信息流返回少了一条数据");
                            }
                        }
                    } else {
                        // List mode returns whatever arrived in a single Success call.
                        listener.Success(adNativeDataArrayList);
                    }
                    dispatchAd(context, "rads", obvaDexAd, dataBean, "", "", tag, extraInfo);
                    reportBi("直客", tag, obvaDexAd, "rads", "");
                }
            });
            // Reported as soon as loadFeedAd returns, independent of the listener callbacks.
            dispatchAd(context, "radac", obvaDexAd, dataBean, "", "", tag, extraInfo);
            reportBi("直客", tag, obvaDexAd, "radac", "");
        } catch (Throwable e) {
            e.printStackTrace();
            String exceptionMsg = SessionIdProvider.getThrowableInfo(e);
            try {
                if (requestAdType > 1) {
                    if (transferCallBack != null) {
                        // Same rule as onAdError: one failure per requested slot, and at least
                        // one.
                        for (int i = 0; i < Math.max(adCount, 1); i++) {
                            transferCallBack.onFeedError(1, "获取自渲染信息流广告广告发生了错误!");
                        }
                    }
                } else {
                    if (transferCallBack != null) {
                        transferCallBack.onErrorInformation(dataBeans, position, 10002, "获取自渲染信息流广告广告发生了错误!", tag);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // After the callbacks, "rade" is reported for the slot, and "adep" is reported with
            // the full exception text but no ad info or DataBean.
            dispatchAd(context, "rade", obvaDexAd, dataBean, "10010", "获取广告发生了异常错误！", tag, extraInfo);
            dispatchAd(context, "adep", null, null, "10010", exceptionMsg, tag, extraInfo);
            reportBi("直客", tag, obvaDexAd, "rade", "获取广告发生了异常错误！");
        }
    }
}
