// Stand-in for the Mintegral ad SDK (not served on Maven Central): init result.
package com.mintegral.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail();
}
