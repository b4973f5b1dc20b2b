/*
 * Writes to two shared places in AdConfig: the single rewardSourceTag, which every reward
 * overwrites, and a per-position entry keyed "reward_" plus the position id.
 */
package com.obvadex.ad.util;

import com.obvadex.ad.config.AdConfig;

/** Remembers the request id that last delivered a reward for a position (used when reporting the reward). */
public class RewardRecorder {
    public static void record(String requestId, String positionId) {
        AdConfig.getInstance().rewardSourceTag = requestId;
        AdConfig.requestIds.put("reward_" + positionId, requestId);
        AdLog.d(true, "reward source " + requestId + " for position " + positionId);
    }
}
