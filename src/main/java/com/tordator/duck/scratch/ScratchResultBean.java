/*
 * Holds a scratch card outcome in public fields; winAll is its only logic.
 */
package com.tordator.duck.scratch;

import android.support.annotation.Keep;

import com.ff.common.model.LevelInfoBean;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

/**
 * Outcome of one scratched card: which of the six fields won, the reward text, and either an ssl
 * lottery coupon (1 normal, 2 senior) or an ad task to collect the gold. The level fields feed the
 * reward dialog.
 */
@Keep
public class ScratchResultBean extends LevelInfoBean {
    /**
     * The six slots default to false, so a slot left unfilled counts as not won.
     */
    public boolean[] result = new boolean[6];
    public String reward;
    public String tips;
    public int coupon_ssl;
    public DailySignTaskDetailBean taskInfo;

    public boolean winAll() {
        // A null or empty array counts as no win, rather than as winning every field.
        if (result == null || result.length == 0) return false;
        for (boolean win : result) {
            if (!win) return false;
        }
        return true;
    }
}
