// Stand-in for the Pangle (CSJ) ad SDK (not served on Maven Central): an express ad whose view is a plain "AD" placeholder; render reports success and exposure (with adstub.renderfail naming csj it reports a render failure instead), a click reports a click.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubs.sdk.AdStub;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private static final int INTERACTION_LANDING_PAGE = 3;

    private final Context context;
    private final AdSlot slot;
    private final Map<String, Object> extra = new HashMap<>();
    private View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        extra.put("request_id", UUID.randomUUID().toString());
    }

    public View getExpressAdView() {
        if (view == null) {
            view = AdStub.view(context, () -> {
                if (listener != null) {
                    listener.onAdClicked(view, INTERACTION_LANDING_PAGE);
                }
            });
        }
        return view;
    }

    /**
     * Always 3 in this stub, whereas the real SDK returns the interaction type of the served ad,
     * which differs between ads.
     */
    public int getInteractionType() {
        return INTERACTION_LANDING_PAGE;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extra;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty body, so this stub never reports video events, unlike the real SDK, which calls this
     * listener as a video ad loads and plays.
     */
    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void render() {
        final View v = getExpressAdView();
        if (AdStub.renderFail("csj")) {
            AdStub.post(() -> {
                if (listener != null) {
                    listener.onRenderFail(v, "render failed", 107);
                }
            });
            return;
        }
        AdStub.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(v, slot.expressWidth, slot.expressHeight);
            }
        }, () -> {
            if (listener != null) {
                listener.onAdShow(v, INTERACTION_LANDING_PAGE);
            }
        });
    }

    /** Shows the ad in a dialog; closing it reports the dismissal. */
    public void showInteractionExpressAd(Activity activity) {
        AdStub.dialog(activity, getExpressAdView(), () -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }

    public void destroy() {
        listener = null;
        view = null;
    }
}
