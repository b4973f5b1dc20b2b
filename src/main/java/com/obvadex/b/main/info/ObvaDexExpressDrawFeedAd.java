/*
 * CsjExpressDrawFeedAd implements this: its adFrom returns 3, and it ignores
 * setCanInterruptVideoPlay and setSlideIntervalTime.
 */
package com.obvadex.b.main.info;

import android.app.Activity;
import android.view.View;

import java.util.Map;

/** A draw (full-screen vertical video) feed ad. */
public interface ObvaDexExpressDrawFeedAd {
    View getExpressAdView();

    void render();

    void destroy();

    int adFrom();

    int getInteractionType();

    int getImageMode();

    Map<String, Object> getMediaExtraInfo();

    void showInteractionExpressAd(Activity activity);

    void setCanInterruptVideoPlay(boolean canInterruptVideoPlay);

    void setSlideIntervalTime(int millisecond);

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setVideoAdListener(ExpressVideoAdListener listener);

    /**
     * Empty sub-interfaces of the express ad's listeners, so a draw listener can be passed
     * wherever the express listener type is expected.
     */
    interface ExpressAdInteractionListener extends ObvaDexNativeExpressAd.ExpressAdInteractionListener {
    }

    interface ExpressVideoAdListener extends ObvaDexNativeExpressAd.ExpressVideoAdListener {
    }
}
