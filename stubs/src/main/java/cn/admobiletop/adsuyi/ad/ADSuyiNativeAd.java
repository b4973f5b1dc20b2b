// Stand-in for the ADSuyi ad SDK (not served on Maven Central): loads native feed ads with placeholder content.
package cn.admobiletop.adsuyi.ad;

import android.app.Activity;

import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.admobiletop.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiNativeAdListener;

import java.util.ArrayList;
import java.util.List;

import stubs.sdk.AdStub;

public class ADSuyiNativeAd {
    private ADSuyiNativeAdListener listener;

    public ADSuyiNativeAd(Activity activity) {
    }

    /**
     * The options are dropped, while the ADSuyi SDK applies them to its requests; the posId passed
     * to loadAd is ignored too.
     */
    public void setLocalExtraParams(ADSuyiExtraParams params) {
    }

    public void setListener(ADSuyiNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String posId, final int count) {
        final ADSuyiNativeAdListener l = listener;
        if (l == null) {
            return;
        }
        if (AdStub.noFill("adsuyi")) {
            AdStub.post(() -> l.onAdFailed(new cn.admobiletop.adsuyi.ad.error.ADSuyiError(-1, "no fill")));
            return;
        }
        AdStub.post(() -> {
            List<ADSuyiNativeAdInfo> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new ADSuyiNativeFeedAdInfo(l));
            }
            l.onAdReceive(ads);
        });
    }
}
