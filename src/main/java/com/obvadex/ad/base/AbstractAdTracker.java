package com.obvadex.ad.base;

import android.content.Context;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.IEvent;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.NetworkUtil;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.reward.bi.AdDispatchTarget;

/**
 * 上报基类
 */
public abstract class AbstractAdTracker implements IEvent {
    /**
     * Re-declared abstract so that every tracker must handle events itself.
     */
    @Override
    public abstract void excute(final String s, final Object data);

    /**
     * 上报广告的各个环节,在主线程分发
     */
    public void dispatchAd(Context context, String event, ObvaDexAD obvaDexAD, NewAdInfo.DataBean dataBean, String code, String msg, String requestId, String extraInfo) {
        // Same as AbstractAdReport.dispatchAd: the event kind is fixed at 5. Dispatch is
        // synchronous on the main thread and posted to the AdConfig handler otherwise.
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
        // The label sent is "BI上报:" + platform + "信息流自渲染". Nothing is reported when obvaDexAD is
        // null, on either path.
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
