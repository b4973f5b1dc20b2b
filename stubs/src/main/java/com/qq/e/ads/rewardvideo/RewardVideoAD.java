// Stand-in for the GDT (Tencent YLH) ad SDK (not served on Maven Central): a reward video that loads at once and "plays" at once: shown, exposed, completed, rewarded, closed.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubs.sdk.AdStub;

public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (AdStub.noFill("gdt")) {
            AdStub.post(() -> listener.onError(new com.qq.e.comm.util.AdError(5004, "no fill")));
            return;
        }
        AdStub.post(() -> {
            loaded = true;
            listener.onADLoad();
        }, listener::onVideoCached);
    }

    public void showAD() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final Map<String, Object> reward = new HashMap<>();
        reward.put("transId", UUID.randomUUID().toString());
        AdStub.post(listener::onADShow, listener::onADExpose, listener::onVideoComplete,
                () -> listener.onReward(reward), listener::onADClose);
    }
}
