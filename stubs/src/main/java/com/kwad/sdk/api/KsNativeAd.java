// Stand-in for the Kuaishou ad SDK (not served on Maven Central): a self-render placeholder ad; registering reports one exposure, a click on a click view reports a click.
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import stubs.sdk.AdStub;

public class KsNativeAd {

    public String getAdDescription() {
        return "AD";
    }

    public String getAppName() {
        return "AD";
    }

    public String getAppIconUrl() {
        return "";
    }

    /** The ad's picture: the ad server stand-in's placeholder picture. */
    public List<KsImage> getImageList() {
        return java.util.Collections.singletonList(new KsImage(System.getProperty("obvadex.api.base", "http://localhost:8081") + "/api/ad/creative.png"));
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onAdClicked(view, KsNativeAd.this);
                    }
                });
            }
        }
        AdStub.post(() -> {
            if (listener != null) {
                listener.onAdShow(KsNativeAd.this);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}
