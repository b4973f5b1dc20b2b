// Stand-in for the Mintegral ad SDK (not served on Maven Central): splash load callbacks.
package com.mintegral.msdk.out;

public interface MTGSplashLoadListener {
    void onLoadSuccessed(int reqType);

    void onLoadFailed(String msg, int reqType);
}
