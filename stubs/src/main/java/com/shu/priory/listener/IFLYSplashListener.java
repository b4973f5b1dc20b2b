// Stand-in for the iFlytek (shu.priory) ad SDK (not served on Maven Central): splash callbacks.
package com.shu.priory.listener;

import com.shu.priory.config.AdError;

public interface IFLYSplashListener {
    void onAdLoaded();

    void onAdFailed(AdError error);

    void onAdExposure();

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();

    void onConfirm();

    void onCancel();
}
