/*
 * Holds the level bonus data of a reward, and reports whether there is a real multiplier to show.
 */
package com.ff.common.model;

import java.io.Serializable;

/** Level bonus shown with a reward: user level, multiplier text and reward detail. */
public class LevelInfoBean implements Serializable {
    public int level;
    public String levelMultiplied;
    public String rewardDetail;

    public LevelInfoBean() {
    }

    public LevelInfoBean(int level, String levelMultiplied, String rewardDetail) {
        this.level = level;
        this.levelMultiplied = levelMultiplied;
        this.rewardDetail = rewardDetail;
    }

    public boolean haveLevelMultiple() {
        // True only with a multiplier that is not empty or "0" and a non-empty reward detail; e.g.
        // "2" with any detail is true, while "0" is always false.
        return levelMultiplied != null && levelMultiplied.length() > 0 && !"0".equals(levelMultiplied)
                && rewardDetail != null && rewardDetail.length() > 0;
    }
}
