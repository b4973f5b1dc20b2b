// Stand-in for the Pangle (CSJ) ad SDK (not served on Maven Central): the dislike callback of express ads.
package com.bytedance.sdk.openadsdk;

public class TTAdDislike {
    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
