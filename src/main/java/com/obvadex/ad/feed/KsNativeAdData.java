/*
 * Wraps one KsNativeAd with the mediation's ad record and request tag. bindView registers the
 * container and click views with the network in one call. The network's show and click callbacks
 * notify the caller, then call dispatchAd and reportBi. Image getters are built from the network's
 * image list, filtered to valid entries, with the app icon as fallback. destroy and resume do
 * nothing, so no network lifecycle is driven from here.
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
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapts a Kuaishou self-render ad to ObvaDexAdNativeData; exposure and click go to the caller's
 * listener, then to the reports.
 */
public class KsNativeAdData extends AbstractAdReport implements ObvaDexAdNativeData {
    private final Context context;
    private final KsNativeAd nativeAd;
    private final ObvaDexAD adInfo;
    private final NewAdInfo.DataBean dataBean;
    private final String tag;

    public KsNativeAdData(Context context, KsNativeAd nativeAd, ObvaDexAD adInfo, NewAdInfo.DataBean dataBean, String tag) {
        this.context = context;
        this.nativeAd = nativeAd;
        this.adInfo = adInfo;
        this.dataBean = dataBean;
        this.tag = tag;
    }

    @Override
    public void bindView(Context activity, ViewGroup container, FrameLayout adLogo, List<View> clickViews, final NativeAdListener adListener) {
        // The container is passed as given, with no type requirement; the activity and adLogo
        // arguments are not used by this adapter.
        nativeAd.registerViewForInteraction(container, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdShow(KsNativeAd ad) {
                AdLog.log(true, "快手信息流自渲染广告 onADExposed");
                if (adListener != null) {
                    adListener.onADExposed();
                }
                dispatchAd(context, "exads", adInfo, dataBean, "", "", tag, dataBean.getExtra_info());
                reportBi("快手", tag, adInfo, "exads", "");
            }

            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                AdLog.log(true, "快手信息流自渲染广告 onADClicked");
                if (adListener != null) {
                    adListener.onADClicked();
                }
                dispatchAd(context, "ckads", adInfo, dataBean, "", "", tag, dataBean.getExtra_info());
                reportBi("快手", tag, adInfo, "ckads", "");
            }
        });
    }

    @Override
    public void bindImageViews(List<ImageView> imageViews, int errorImgId) {
        if (imageViews != null && !imageViews.isEmpty()) {
            // Goes through getImgUrl, so an ad with no valid image loads its app icon into the
            // first view instead.
            NativeInformationAd.loadInto(imageViews.get(0), getImgUrl(), errorImgId);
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
        return nativeAd.getAppIconUrl();
    }

    @Override
    public String getTitle() {
        return nativeAd.getAppName();
    }

    @Override
    public String getDese() {
        return nativeAd.getAdDescription();
    }

    @Override
    public int getAppScore() {
        return 0;
    }

    @Override
    public boolean isAPP() {
        // Every ad from this adapter is reported as an app ad, without asking the network object.
        return true;
    }

    @Override
    public String getImgUrl() {
        List<String> urls = imageUrls();
        // For example, images [invalid, A, B] give A, while a null or all-invalid list gives the
        // icon URL.
        return urls.isEmpty() ? nativeAd.getAppIconUrl() : urls.get(0);
    }

    @Override
    public List<String> getImgList() {
        List<String> urls = imageUrls();
        // Never empty: the filtered image list is returned whole, or else a one-item list of the
        // icon URL.
        return urls.isEmpty() ? Collections.singletonList(nativeAd.getAppIconUrl()) : urls;
    }

    /**
     * Builds a new list on every call, keeping the network's order and skipping null entries and
     * those whose isValid() is false.
     */
    private List<String> imageUrls() {
        List<String> urls = new ArrayList<>();
        List<KsImage> images = nativeAd.getImageList();
        if (images != null) {
            for (KsImage image : images) {
                if (image != null && image.isValid()) {
                    urls.add(image.getImageUrl());
                }
            }
        }
        return urls;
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
        // Fixed at 1 rather than read from the ad.
        return 1;
    }

    @Override
    public int getAdFrom() {
        return 16;
    }
}
