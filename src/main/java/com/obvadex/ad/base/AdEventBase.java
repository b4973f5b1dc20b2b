/*
 * Gives the loader bases two reporting paths: reportAdEvent hands an ad event to ObvaDexDispatcher
 * with AdDispatchTarget as the target, and reportBi writes a BI line through BiReporter. The
 * dispatch, and any callback passed to onMain, runs on the main thread, using the shared
 * main-thread Handler held by AdConfig.
 */
package com.obvadex.ad.base;

import android.content.Context;

import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.NetworkUtil;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.reward.bi.AdDispatchTarget;

/** Event reporting shared by the per-type loader bases: ad events to the server, BI lines. */
public abstract class AdEventBase {

    /**
     * The dispatch is wrapped in a Runnable so it always runs on the main thread. It runs at once
     * when already there; otherwise it is posted and runs after this method returns. The trailing
     * 1 is passed unchanged for every event.
     */
    public void reportAdEvent(final Context context, final String eventType, final ObvaDexAD ad, final NewAdInfo.DataBean dataBean,
                              final String code, final String msg, final String requestId, final String extraInfo) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                ObvaDexDispatcher.dispatcher(AdDispatchTarget.class, context, eventType, ad, dataBean, code, msg, requestId, extraInfo, 1);
            }
        };
        if (NetworkUtil.isMainThread()) {
            r.run();
        } else {
            AdConfig.getInstance().mainHandler.post(r);
        }
    }

    /**
     * A null ad is dropped silently, because the position id is read from it. The channel is
     * prefixed to the tag given to BiReporter.
     */
    public void reportBi(String channel, String requestId, ObvaDexAD ad, String event, String msg) {
        if (ad != null) {
            BiReporter.report("BI上报:" + channel, requestId, ad.getPositionid(), event, msg);
        }
    }

    /** Runs on the main thread, now or posted. */
    protected static void onMain(Runnable r) {
        if (NetworkUtil.isMainThread()) {
            r.run();
        } else {
            AdConfig.getInstance().mainHandler.post(r);
        }
    }
}
