// Stand-in for the JD (JadYun) ad SDK (not served on Maven Central): an interstitial shown as a dialog with an "AD" placeholder; closing it reports dismissed.
package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;
import android.content.Context;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

import stubs.sdk.AdStub;

public class InterstitialAd extends JadAd {
    public InterstitialAd(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }

    /** Shows in the given activity, or in the one the ad was made with when null. */
    public void showAd(Activity activity) {
        Activity a = activity != null ? activity : context instanceof Activity ? (Activity) context : null;
        if (a == null || view == null) {
            return;
        }
        AdStub.dialog(a, view, () -> {
            if (listener != null) {
                listener.onAdDismissed();
            }
        });
    }
}
