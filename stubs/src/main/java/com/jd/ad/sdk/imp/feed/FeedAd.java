// Stand-in for the JD (JadYun) ad SDK (not served on Maven Central): a feed ad whose rendered view is an "AD" placeholder.
package com.jd.ad.sdk.imp.feed;

import android.content.Context;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class FeedAd extends JadAd {
    public FeedAd(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }
}
