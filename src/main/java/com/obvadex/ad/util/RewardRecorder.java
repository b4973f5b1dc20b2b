package com.obvadex.ad.util;

import com.obvadex.ad.config.AdConfig;

/** Remembers which source last delivered a reward for a position (used when reporting the reward). */
public class RewardRecorder {
    public static void record(String source, String positionId) {
        AdConfig.getInstance().rewardSourceTag = source;
        AdConfig.requestIds.put("reward_" + positionId, source);
        AdLog.d(true, "reward source " + source + " for position " + positionId);
    }
}
