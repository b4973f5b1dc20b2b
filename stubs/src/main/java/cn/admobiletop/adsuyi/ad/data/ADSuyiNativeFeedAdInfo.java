// Stand-in for the ADSuyi ad SDK (not served on Maven Central): a self-render feed ad with placeholder texts and, as its image, the placeholder picture of the ad server stand-in (stubs/adserver, /api/ad/creative.png under the setting obvadex.api.base); no media; registering its views reports exposure, clicks report a click or a close.
package cn.admobiletop.adsuyi.ad.data;

import android.view.View;
import android.view.ViewGroup;

import cn.admobiletop.adsuyi.ad.listener.ADSuyiNativeAdListener;

import stubs.sdk.AdStub;

public class ADSuyiNativeFeedAdInfo extends ADSuyiNativeAdInfo {
    public ADSuyiNativeFeedAdInfo(ADSuyiNativeAdListener listener) {
        super(listener);
    }

    public String getTitle() {
        return "AD";
    }

    public String getDesc() {
        return "AD";
    }

    public String getCtaText() {
        return "查看详情";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return System.getProperty("obvadex.api.base", "http://localhost:8081") + "/api/ad/creative.png";
    }

    /** The platform logo resource; the placeholder has none. */
    public int getPlatformIcon() {
        return 0;
    }

    public boolean hasMediaView() {
        return false;
    }

    public View getMediaView(ViewGroup parent) {
        return AdStub.view(parent.getContext(), null);
    }

    public void registerCloseView(View closeView) {
        closeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClose(this);
            }
        });
    }

    public void registerViewForInteraction(ViewGroup adView, View... clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick(this);
                }
            });
        }
        // Exposure is posted at once and adView is not used, whereas the ADSuyi SDK reports
        // exposure when the ad is seen on screen.
        AdStub.post(() -> {
            if (listener != null) {
                listener.onAdExpose(this);
            }
        });
    }
}
