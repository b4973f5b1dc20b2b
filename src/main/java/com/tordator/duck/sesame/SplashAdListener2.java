/*
 * Relays splash ad events to DisplaySplashActivity; only a missing ad and a dismissal lead
 * anywhere, both into navigateNext.
 */
package com.tordator.duck.sesame;

import com.obvadex.b.main.ObvaDexAdNative;
import com.ff.common.DebugLogger;

class SplashAdListener2 implements ObvaDexAdNative.SplashListener {
    final  DisplaySplashActivity activity;

    SplashAdListener2(DisplaySplashActivity a){
        this.activity=a;
    }


    @Override
    public void onShow() {

    }

    @Override
    public void onNoAD(final String s) {
        DebugLogger.logInfo("sesame onNoAD: " + s);
        // Forcing the flag makes navigateNext go on at once, without waiting for onResume.
        activity.resumed=true;
        activity.navigateNext();
    }

    @Override
    public void onADDismissed() {
        DebugLogger.logInfo("sesame onADDismissed: ");
        // Goes through the gate, so navigation waits if the screen is paused.
        activity.navigateNext();
    }

    @Override
    public void onPresent() {
        DebugLogger.logInfo("onPresent: ");
    }

    @Override
    public void onClicked() {
        DebugLogger.logInfo("onClicked: ");
    }

    @Override
    public void extendExtra(String s) {
    }
}
