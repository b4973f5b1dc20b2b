// Stand-in for the Kuaishou ad SDK (not served on Maven Central): a draw (vertical video) ad whose view is an "AD" placeholder; shown when attached, a click reports a click.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stubs.sdk.AdStub;

public class KsDrawAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        View v = AdStub.view(context, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        AdStub.onAttach(v, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        return v;
    }
}
