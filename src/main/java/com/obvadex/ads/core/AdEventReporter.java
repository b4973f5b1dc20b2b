/*
 * Base for ad loaders that sends ad lifecycle events to two sinks: a dispatcher aimed at
 * AdDispatchTarget, and BiReporter. Each method checks whether it is on the main thread. If so, it
 * reports at once; if not, it posts the same work to the shared handler in AdConfig.
 */
package com.obvadex.ads.core;

import android.content.Context;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.NetworkUtil;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.reward.bi.AdDispatchTarget;

public abstract class AdEventReporter {
    /**
     * 上报广告事件
     */
    public void reportAdEvent(final Context context, final String event, final ObvaDexAD ad,
                              final NewAdInfo.DataBean dataBean, final String code, final String msg, final String requestId, final String extraInfo) {
        // Parameters are final so the posted Runnable can capture them. Both branches build the
        // same payload array, ending in the constant 6, so the target receives identical data
        // whichever thread called.
        if (NetworkUtil.isMainThread()) {
            //主线程中，直接上报
            ObvaDexDispatcher.dispatcher(AdDispatchTarget.class, new Object[]{context, event, ad, dataBean, code, msg, requestId, extraInfo, 6});
        } else {
            //非主线程中，放到主线程中去上报
            AdConfig.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    ObvaDexDispatcher.dispatcher(AdDispatchTarget.class, new Object[]{context, event, ad, dataBean, code, msg, requestId, extraInfo, 6});
                }
            });
        }
    }

    /**
     * 上报BI数据信息的方法
     *
     * @param platform       广告来源名称
     * @param requestId      当前请求的 id
     * @param ad             当前的ad 数据信息
     * @param type           事件类型
     * @param errorMsg       当前的错误反馈信息
     */
    public void reportBi(final String platform, final String requestId, final ObvaDexAD ad, final String type, final String errorMsg) {
        // A null ad drops the BI report on both branches. The label adds a fixed suffix to
        // platform, so "穿山甲" becomes "BI上报:穿山甲Draw流视频", whatever kind of ad the caller loads.
        if (NetworkUtil.isMainThread()) {
            if (ad != null) {
                BiReporter.report("BI上报:" + platform + "Draw流视频", requestId, ad.getPositionid(), type, errorMsg);
            }
        } else {
            //非主线程中，放到主线程中去上报
            AdConfig.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    if (ad != null) {
                        BiReporter.report("BI上报:" + platform + "Draw流视频", requestId, ad.getPositionid(), type, errorMsg);
                    }
                }
            });
        }
    }
}
