/*
 * Exposure and click callbacks handed to ObvaDexAdNativeData.bindView.
 */
package com.obvadex.b.main.info;

public interface NativeAdListener {
    void onADExposed();

    void onADClicked();
}
