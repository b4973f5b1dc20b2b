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
    public void dispatchAd(Context context, String adId, ObvaDexAD obvaDexAD, NewAdInfo.DataBean dataBean, String errorCode, String eventCode, String errorDesc, String eventDesc) {
        // Same as AbstractAdReport.dispatchAd: the event name is fixed at 5. Dispatch is
        // synchronous on the main thread and posted to the AdConfig handler otherwise.
        if (NetworkUtil.isMainThread()) {
            ObvaDexDispatcher.dispatcher(AdDispatchTarget.class, context, adId, obvaDexAD, dataBean, errorCode, eventCode, errorDesc, eventDesc, 5);
        } else {
            AdConfig.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    ObvaDexDispatcher.dispatcher(AdDispatchTarget.class, context, adId, obvaDexAD, dataBean, errorCode, eventCode, errorDesc, eventDesc, 5);
                }
            });
        }

    }

    /**
     * 上报Bi
     */
    public void reportBi(final String pageName, final String eventName, final ObvaDexAD obvaDexAD, final String map_key, final String map_value) {
        // The label sent is "BI上报:" + pageName + "信息流自渲染". Nothing is reported when obvaDexAD is
        // null, on either path.
        if (NetworkUtil.isMainThread()) {
            if (obvaDexAD != null) {
                BiReporter.report("BI上报:" + pageName + "信息流自渲染", eventName, obvaDexAD.getPositionid(), map_key, map_value);
            }
        } else {
            AdConfig.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    if (obvaDexAD != null) {
                        BiReporter.report("BI上报:" + pageName + "信息流自渲染", eventName, obvaDexAD.getPositionid(), map_key, map_value);
                    }
                }
            });
        }
    }

}
