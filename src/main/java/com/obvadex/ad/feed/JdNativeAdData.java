/*
 * Wraps one loaded JadNativeAd and its JadMaterialData as ObvaDexAdNativeData. Title, description
 * and images come from the material, and the remaining getters return fixed values. bindView
 * registers the caller's views with the ad. Close events are ignored, and the DataBean's extra
 * info is read at the moment each event is reported.
 */
package com.obvadex.ad.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.NativeAdListener;
import com.obvadex.ad.base.AbstractAdReport;
import com.obvadex.ad.util.AdLog;
import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;

import java.util.List;

/**
 * Adapts a loaded JadNativeAd and its JadMaterialData to ObvaDexAdNativeData. Exposure and click
 * events go to the caller's listener first, and are then reported as "exads" and "ckads".
 */
public class JdNativeAdData extends AbstractAdReport implements ObvaDexAdNativeData {
    private JadNativeAd nativeAd;
    private JadMaterialData materialData;
    private ObvaDexAD adInfo;
    private NewAdInfo.DataBean dataBean;
    private String tag;
    private Context context;

    /**
     * The context passed here, not the one passed to bindView, is used for every dispatchAd
     * report.
     */
    public JdNativeAdData(Context context, JadNativeAd nativeAd, JadMaterialData materialData, ObvaDexAD adInfo, NewAdInfo.DataBean dataBean, String tag) {
        this.nativeAd = nativeAd;
        this.materialData = materialData;
        this.adInfo = adInfo;
        this.dataBean = dataBean;
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void bindView(final Context activity, ViewGroup container, FrameLayout ad_logo, List<View> clickViews, final NativeAdListener adListener) {
        JadNativeAdInteractionListener listener = new JadNativeAdInteractionListener() {
            @Override
            public void nativeAdBecomeVisible(JadNativeAd ad) {
                AdLog.log(true, "京东信息流自渲染广告 onADExposed");
                // adListener may be null; the reports below run either way.
                if (adListener != null) {
                    adListener.onADExposed();
                }
                dispatchAd(context, "exads", adInfo, dataBean, "", "", tag, dataBean.getExtra_info());
                reportBi("京东", tag, adInfo, "exads", "");
            }

            @Override
            public void nativeAdDidClick(JadNativeAd ad, View view) {
                AdLog.log(true, "京东信息流自渲染广告 onADClicked");
                if (adListener != null) {
                    adListener.onADClicked();
                }
                dispatchAd(context, "ckads", adInfo, dataBean, "", "", tag, dataBean.getExtra_info());
                reportBi("京东", tag, adInfo, "ckads", "");
            }

            @Override
            public void nativeAdDidClose(JadNativeAd ad, View view) {

            }

        };
        nativeAd.registerNativeView((Activity) activity, container, clickViews, null, listener);

    }

    @Override
    public void destroy() {
        // The null check lets destroy run on an instance constructed without an ad.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public String getIconUrl() {
        // No icon is provided; callers get an empty string.
        return "";
    }

    @Override
    public String getTitle() {
        return materialData.getAdTitle();
    }

    @Override
    public String getDese() {
        return materialData.getAdDescription();
    }

    @Override
    public int getAppScore() {
        return 0;
    }

    @Override
    public boolean isAPP() {
        return true;
    }

    @Override
    public String getImgUrl() {
        // Returns the first material image, or an empty string when the list is null or empty.
        // getImgList below returns the list unchanged, so it may be null.
        if (materialData.getAdImages() != null && materialData.getAdImages().size() > 0) {
            return materialData.getAdImages().get(0);
        }
        return "";
    }
    @Override
    public List<String> getImgList() {
        return materialData.getAdImages();
    }

    @Override
    public void bindImageViews(List<ImageView> imageViews, int errorImgId) {

    }

    @Override
    public String getLogoUrl() {
        return "https://cdn.example/ad-material/file/6f02c788b2abf23fe507737f1416a044.png";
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
        return 15;
    }
}
