// Stand-in for the Pangle (CSJ) ad SDK (not served on Maven Central): scene constants passed to show calls.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    /**
     * Only one scene here; Pangle's enum lists many more.
     */
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
