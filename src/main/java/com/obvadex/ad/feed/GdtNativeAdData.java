/*
 * Wraps one loaded NativeUnifiedADData together with the mediation's ad record and request tag.
 * bindView installs the event listener and then binds the views; its callbacks feed dispatchAd and
 * reportBi from AbstractAdReport. The getters read straight from the network object and return
 * fixed values where it offers none. destroy and resume pass through, so the caller drives the
 * ad's lifecycle.
 */
package com.obvadex.ad.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvadex.ad.base.AbstractAdReport;
import com.obvadex.ad.util.AdLog;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.NativeAdListener;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.zkad.bean.NativeInformationAd;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

/**
 * Adapts a GDT self-render ad to ObvaDexAdNativeData. The container must be a NativeAdContainer
 * for GDT to track it; exposure and click go to the caller's listener, then to the reports.
 */
public class GdtNativeAdData extends AbstractAdReport implements ObvaDexAdNativeData {
    private final Context context;
    private final NativeUnifiedADData nativeAd;
    private final ObvaDexAD adInfo;
    private final NewAdInfo.DataBean dataBean;
    private final String tag;

    public GdtNativeAdData(Context context, NativeUnifiedADData nativeAd, ObvaDexAD adInfo, NewAdInfo.DataBean dataBean, String tag) {
        this.context = context;
        this.nativeAd = nativeAd;
        this.adInfo = adInfo;
        this.dataBean = dataBean;
        this.tag = tag;
    }

    @Override
    public void bindView(Context activity, ViewGroup container, FrameLayout adLogo, List<View> clickViews, final NativeAdListener adListener) {
        // The listener is installed before the views are bound, so it is in place for any event
        // that follows binding.
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                AdLog.log(true, "优量汇信息流自渲染广告 onADExposed");
                if (adListener != null) {
                    adListener.onADExposed();
                }
                // dataBean is dereferenced for its extra info and so must be non-null. The tag is
                // sent as the request id of both the event and the BI line.
                dispatchAd(context, "exads", adInfo, dataBean, "", "", tag, dataBean.getExtra_info());
                reportBi("广点通", tag, adInfo, "exads", "");
            }

            @Override
            public void onADClicked() {
                AdLog.log(true, "优量汇信息流自渲染广告 onADClicked");
                if (adListener != null) {
                    adListener.onADClicked();
                }
                dispatchAd(context, "ckads", adInfo, dataBean, "", "", tag, dataBean.getExtra_info());
                reportBi("广点通", tag, adInfo, "ckads", "");
            }

            @Override
            public void onADError(AdError error) {
                // Errors after binding are only logged; neither the caller's listener nor the
                // reports hear of them.
                AdLog.log(true, "优量汇信息流自渲染广告 onADError");
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // A container of any other type is passed as null instead of failing a cast. The logo
        // layout params are used only when they are FrameLayout params; otherwise null is passed.
        NativeAdContainer adContainer = container instanceof NativeAdContainer ? (NativeAdContainer) container : null;
        FrameLayout.LayoutParams logoParams = adLogo != null && adLogo.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) adLogo.getLayoutParams() : null;
        nativeAd.bindAdToView(activity, adContainer, logoParams, clickViews);
    }

    @Override
    public void bindImageViews(List<ImageView> imageViews, int errorImgId) {
        if (imageViews != null && !imageViews.isEmpty()) {
            // Only the first image view is filled, with the main image URL; further views are left
            // untouched. A null or empty list does nothing.
            NativeInformationAd.loadInto(imageViews.get(0), nativeAd.getImgUrl(), errorImgId);
        }
    }

    @Override
    public void destroy() {
        nativeAd.destroy();
    }

    @Override
    public void resume() {
        nativeAd.resume();
    }

    @Override
    public String getIconUrl() {
        return nativeAd.getIconUrl();
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDese() {
        return nativeAd.getDesc();
    }

    @Override
    public int getAppScore() {
        // No score is read from the ad; 0 is always returned.
        return 0;
    }

    @Override
    public boolean isAPP() {
        return nativeAd.isAppAd();
    }

    @Override
    public String getImgUrl() {
        return nativeAd.getImgUrl();
    }

    @Override
    public List<String> getImgList() {
        // Always exactly one entry, the main image URL, even when that URL is null.
        return Collections.singletonList(nativeAd.getImgUrl());
    }

    @Override
    public String getLogoUrl() {
        return "";
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public int getAdPatternType() {
        return nativeAd.getAdPatternType();
    }

    @Override
    public int getAdFrom() {
        // Fixed source code for this adapter; KsNativeAdData returns 16 and ZkNativeAdData 0 for
        // the same getter.
        return 5;
    }
}
