// Stand-in for the JD (JadYun) ad SDK (not served on Maven Central): a banner showing an "AD" placeholder.
package com.jd.ad.sdk.imp.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class BannerAd extends JadAd {
    public BannerAd(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }

    public void showAd(ViewGroup container) {
        showIn(container);
    }
}
