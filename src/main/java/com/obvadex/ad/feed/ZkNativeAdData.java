/*
 * Wraps one NativeInformationAd from the direct-ad engine with the mediation's ad record and
 * request tag. bindView registers the container and click views with the engine. The engine's
 * exposure and click callbacks drive both the caller's listener and the dispatchAd and reportBi
 * reports. The getters read the engine object directly and expose a single image; destroy and
 * resume do nothing.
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

import java.util.Collections;
import java.util.List;

/**
 * Adapts a direct (ZK) feed ad to ObvaDexAdNativeData. Exposure and click go to the caller's
 * listener first, and are then reported as "exads" and "ckads".
 */
public class ZkNativeAdData extends AbstractAdReport implements ObvaDexAdNativeData {
    private final Context context;
    private final NativeInformationAd nativeAd;
    private final ObvaDexAD adInfo;
    private final NewAdInfo.DataBean dataBean;
    private final String tag;

    public ZkNativeAdData(Context context, NativeInformationAd nativeAd, ObvaDexAD adInfo, NewAdInfo.DataBean dataBean, String tag) {
        this.context = context;
        this.nativeAd = nativeAd;
        this.adInfo = adInfo;
        this.dataBean = dataBean;
        this.tag = tag;
    }

    @Override
    public void bindView(Context activity, ViewGroup container, FrameLayout adLogo, List<View> clickViews, final NativeAdListener adListener) {
        // The activity and adLogo arguments are ignored; only the container and click views reach
        // the engine.
        nativeAd.registerView(container, clickViews, new NativeInformationAd.NativeAdInteractionListener() {
            @Override
            public void onAdExposed() {
                AdLog.log(true, "多牛自渲染信息流广告 onADExposed");
                if (adListener != null) {
                    adListener.onADExposed();
                }
                // dataBean must be non-null, since its extra info is read on every event. The tag
                // serves as the request id of both the event and the BI line.
                dispatchAd(context, "exads", adInfo, dataBean, "", "", tag, dataBean.getExtra_info());
                reportBi("直客", tag, adInfo, "exads", "");
            }

            @Override
            public void onAdClicked() {
                AdLog.log(true, "多牛自渲染信息流广告 onADClicked");
                if (adListener != null) {
                    adListener.onADClicked();
                }
                dispatchAd(context, "ckads", adInfo, dataBean, "", "", tag, dataBean.getExtra_info());
                reportBi("直客", tag, adInfo, "ckads", "");
            }
        });
    }

    @Override
    public void bindImageViews(List<ImageView> imageViews, int errorImgId) {
        if (imageViews != null && !imageViews.isEmpty()) {
            // Only the first view is filled; a null or empty list does nothing.
            NativeInformationAd.loadInto(imageViews.get(0), nativeAd.getImageUrl(), errorImgId);
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void resume() {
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
        return 0;
    }

    @Override
    public boolean isAPP() {
        // Always false, so ads from this source are never flagged as app ads.
        return false;
    }

    @Override
    public String getImgUrl() {
        return nativeAd.getImageUrl();
    }

    @Override
    public List<String> getImgList() {
        // Always one entry, the single image URL, even if that URL is null.
        return Collections.singletonList(nativeAd.getImageUrl());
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
        return 1;
    }

    @Override
    public int getAdFrom() {
        // Fixed source code; 5 and 16 in the other two adapters distinguish them from this one.
        return 0;
    }
}
