package com.obvadex.ad.base;

import android.content.Context;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.NetworkUtil;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.reward.bi.AdDispatchTarget;

/**
 * 上报基类
 */
public abstract class AbstractAdReport {

    /**
     * 上报广告的各个环节,在主线程分发
     */
    public void dispatchAd(Context context, String event, ObvaDexAD obvaDexAD, NewAdInfo.DataBean dataBean, String code, String msg, String requestId, String extraInfo) {
        // The event kind is fixed at 5 here, so callers cannot choose it as they can in
        // AbstractAdRequest.dispatchAd. Off the main thread the dispatch is posted and runs later.
        if (NetworkUtil.isMainThread()) {
            ObvaDexDispatcher.dispatcher(AdDispatchTarget.class, context, event, obvaDexAD, dataBean, code, msg, requestId, extraInfo, 5);
        } else {
            AdConfig.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    ObvaDexDispatcher.dispatcher(AdDispatchTarget.class, context, event, obvaDexAD, dataBean, code, msg, requestId, extraInfo, 5);
                }
            });
        }

    }

    /**
     * 上报Bi
     */
    public void reportBi(final String platform, final String requestId, final ObvaDexAD obvaDexAD, final String event, final String msg) {
        // A null obvaDexAD reports nothing. It is checked again inside the posted Runnable, which
        // sees the same final reference.
        if (NetworkUtil.isMainThread()) {
            if (obvaDexAD != null) {
                BiReporter.report("BI上报:" + platform + "信息流自渲染", requestId, obvaDexAD.getPositionid(), event, msg);
            }
        } else {
            AdConfig.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    if (obvaDexAD != null) {
                        BiReporter.report("BI上报:" + platform + "信息流自渲染", requestId, obvaDexAD.getPositionid(), event, msg);
                    }
                }
            });
        }
    }
}
