/*
 * Shows a template ad served directly. render sizes and builds the default view of the ad,
 * registers it for exposure and clicks, then gives it to the listener. The close button of the
 * view removes it from its parent and reports onAdClose. The listener must be set before render,
 * since render reports success or failure synchronously. destroy can run at any time, including
 * more than once.
 */
package com.obvadex.zkad.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A direct feed-template ad: render() builds its plain view and reports through the interaction listener. */
public class ZKInfoTemplateAd {
    protected final Context context;
    protected final NativeInformationAd ad;
    protected final ZkAdRequest request;
    private InfoTempAdInteractionListener listener;
    private View adView;

    public ZKInfoTemplateAd(Context context, NativeInformationAd ad, ZkAdRequest request) {
        this.context = context;
        this.ad = ad;
        this.request = request;
    }

    public void setInfoTemplateListener(InfoTempAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Width comes from the requested dp width times density, or the full screen width when none is
     * set. For example, 360 dp at density 3.0 gives 1080 px.
     */
    public void render() {
        try {
            float dp = context.getResources().getDisplayMetrics().density;
            int width = request.getExpressViewWidth() > 0 ? (int) (request.getExpressViewWidth() * dp)
                    : context.getResources().getDisplayMetrics().widthPixels;
            // An unset height becomes 9/16 of the width in integer math, so a width of 1080 px
            // gives 607 px.
            int height = request.getExpressViewHeight() > 0 ? (int) (request.getExpressViewHeight() * dp) : width * 9 / 16;
            final View view = ad.buildView(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is removed before the listener hears onAdClose, so the listener
                    // sees it already detached.
                    destroy();
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            // Passing null click views makes the whole view clickable. Exposure fires when the
            // view is attached, which can be after render returns.
            ad.registerView((ViewGroup) view, null, new NativeInformationAd.NativeAdInteractionListener() {
                @Override
                public void onAdExposed() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            });
            // adView is set before onRenderSuccess, so getAdView already returns the view inside
            // that callback.
            adView = view;
            if (listener != null) {
                // The width passed is in pixels, the same value used in the layout params.
                listener.onRenderSuccess(view, width);
            }
        } catch (Throwable e) {
            if (listener != null) {
                // Any exception while building the view is reported to the listener as a render
                // failure with code 40005, not thrown.
                listener.onRenderFail("render failed: " + e.getMessage(), 40005);
            }
        }
    }

    public View getAdView() {
        return adView;
    }

    /** Takes the view off the screen. */
    public void destroy() {
        // Removes the view only when its parent is a ViewGroup; a view never attached is just
        // dropped.
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    public interface InfoTempAdInteractionListener {
        void onRenderSuccess(View view, int width);

        void onRenderFail(String msg, int code);

        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onError(String msg);
    }
}
