// Stand-in for the JD (JadYun) ad SDK (not served on Maven Central): the common part of its ads: load reports loaded and rendered with an "AD" placeholder view, which reports exposure when shown and a click when clicked.
package com.jd.ad.sdk.imp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.work.JadPlacementParams;

import stubs.sdk.AdStub;

public abstract class JadAd {
    protected final Context context;
    protected final JadPlacementParams params;
    protected JadListener listener;
    protected View view;

    protected JadAd(Context context, JadPlacementParams params, JadListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        view = AdStub.view(context, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        AdStub.onAttach(view, this::onShown);
        final View v = view;
        AdStub.post(() -> {
            if (listener != null) {
                listener.onAdLoadSuccess();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdRenderSuccess(v);
            }
        });
    }

    protected void onShown() {
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    protected void showIn(ViewGroup container) {
        if (view != null && container != null && view.getParent() != container) {
            AdStub.show(container, view);
        }
    }

    public void destroy() {
        listener = null;
        view = null;
    }
}
