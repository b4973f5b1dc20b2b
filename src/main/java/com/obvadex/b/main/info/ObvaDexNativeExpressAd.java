/*
 * Declares the contract for an express ad that its network builds and renders: the caller calls
 * render, then shows the view from getExpressAdView, and releases it with destroy. The caller sets
 * the two listener types to receive render, display, click and close events, plus events from the
 * video inside the ad.
 */
package com.obvadex.b.main.info;

import android.view.View;

/** A template (express) ad rendered by its network. */
public interface ObvaDexNativeExpressAd {
    void render();

    void destroy();

    View getExpressAdView();

    int getInteractionType();

    int getAdFrom();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setVideoAdListener(ExpressVideoAdListener listener);

    /**
     * Receives the render result and the display lifecycle for the ad view. The ad's own video
     * events go to the video listener.
     */
    interface ExpressAdInteractionListener {
        void onRenderSuccess();

        void onRenderFail(String msg, int code);

        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }

    /**
     * Receives playback events for video ads. It has its own onAdShow and onAdClicked callbacks,
     * separate from the interaction listener.
     */
    interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, String msg);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onClickRetry();

        void onAdShow();

        void onAdClicked();
    }
}
