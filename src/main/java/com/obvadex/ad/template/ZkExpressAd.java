/*
 * Adapts a ZKInfoTemplateAd to ObvaDexNativeExpressAd, sending destroy, getExpressAdView and
 * render straight to the wrapped ad. setExpressInteractionListener installs one
 * InfoTempAdInteractionListener that relays render results to the caller. For show, click and
 * close, that listener also calls the inherited dispatchAdRequest and reportBi, tagged "exads",
 * "ckads" and "adclose". The render outcome reaches the caller only through that listener, and
 * setVideoAdListener does nothing.
 */
package com.obvadex.ad.template;

import android.content.Context;
import android.view.View;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ad.util.AdLog;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.zkad.bean.ZKInfoTemplateAd;

/**
 * Describe：多牛信息流广告
 */
public class ZkExpressAd extends AdTemplateNotifier implements ObvaDexNativeExpressAd {
    private Context context;
    private ZKInfoTemplateAd zkAd;
    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean dataBean;
    private String requestId;

    public ZkExpressAd(Context context, ZKInfoTemplateAd zkAd, ObvaDexAD obvaDexAd, NewAdInfo.DataBean dataBean, String requestId) {
        this.context = context;
        this.zkAd = zkAd;
        this.obvaDexAd = obvaDexAd;
        this.dataBean = dataBean;
        this.requestId = requestId;
    }

    @Override
    public void destroy() {
        zkAd.destroy();
    }

    @Override
    public View getExpressAdView() {
        return zkAd.getAdView();
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void render() {
        AdLog.log(true, "多牛信息流模板广告 render");
        // The log line comes before delegation, so a render attempt is logged even if the wrapped
        // ad then fails.
        zkAd.render();
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {

    }

    @Override
    public void setExpressInteractionListener(final ExpressAdInteractionListener expressListener) {
        zkAd.setInfoTemplateListener(new ZKInfoTemplateAd.InfoTempAdInteractionListener() {
            // The render handlers call expressListener without a null check or try block. The
            // listener passed to setExpressInteractionListener must therefore be non-null, and
            // anything it throws propagates into the wrapped ad's callback.
            @Override
            public void onRenderSuccess(View view, int width) {
                AdLog.log("多牛信息流模板广告 onRenderSuccess");
                expressListener.onRenderSuccess();
            }

            @Override
            public void onRenderFail(String message, int code) {
                AdLog.log("多牛信息流模板广告 onRenderFail:" + message);
                expressListener.onRenderFail(message, code);
            }

            @Override
            public void onAdShow() {
                // One try block covers the listener call, dispatch and reporting together. If the
                // listener throws, the event is neither dispatched nor reported; the error is
                // printed and swallowed, and the same holds for click and close.
                try {
                    AdLog.log("多牛信息流模板广告 onAdShow");
                    expressListener.onAdShow();
                    dispatchAdRequest(context, "exads", obvaDexAd, dataBean, "", "", requestId, dataBean.getExtra_info());
                    reportBi("直客",requestId,obvaDexAd,"exads","");

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClick() {
                try {
                    AdLog.log("多牛信息流模板广告onAdClicked");
                    expressListener.onAdClicked();
                    dispatchAdRequest(context, "ckads", obvaDexAd, dataBean, "", "", requestId, dataBean.getExtra_info());
                    reportBi("直客",requestId,obvaDexAd,"ckads","");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClose() {
                try {
                    AdLog.log("多牛信息流模板广告 onAdClose");
                    expressListener.onAdClose();
                    dispatchAdRequest(context, "adclose", obvaDexAd, dataBean, "", "", requestId, dataBean.getExtra_info());
                    reportBi("直客",requestId,obvaDexAd,"adclose","");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    @Override
    public int getAdFrom() {
        return 0;
    }
}
