/*
 * Result of gaining water: a non-empty upgrade stage name means an upgrade, and finish() also
 * needs lastStage 4. For example, lastStage 4 with a name set is true, and lastStage 4 with an
 * empty name is false.
 */
package com.tordator.duck.gold_tree;

import android.support.annotation.Keep;

import com.ff.common.CommonUtil;

@Keep
public class GoldTreeGainWaterResultBean {

    public int lastStage;
    public String lastStageName;
    public String upgradeStageName;

    public boolean upgrade() {
        return !CommonUtil.isEmpty(upgradeStageName);
    }

    public boolean finish() {
        return lastStage == 4 && upgrade();
    }

}
