// Stand-in for the JD (JadYun) ad SDK (not served on Maven Central): a self-render placeholder ad; registering its views reports it visible, a click on a click view reports a click, on a close view a close.
package com.jd.ad.sdk.core.an;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import stubs.sdk.AdStub;

public class JadNativeAd {
    private final List<JadMaterialData> data = new ArrayList<>();
    private JadNativeAdInteractionListener listener;

    public JadNativeAd() {
        data.add(new JadMaterialData());
    }

    public List<JadMaterialData> getDataList() {
        return data;
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews, List<View> closeViews,
                                   JadNativeAdInteractionListener interactionListener) {
        listener = interactionListener;
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.nativeAdDidClick(this, view);
                    }
                });
            }
        }
        if (closeViews != null) {
            for (View v : closeViews) {
                v.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.nativeAdDidClose(this, view);
                    }
                });
            }
        }
        AdStub.post(() -> {
            if (listener != null) {
                listener.nativeAdBecomeVisible(this);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
