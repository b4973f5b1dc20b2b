/*
 * Summary of the user's scratch cards for three types, with counts, reward text and two home
 * entries. Each have check treats only counts above zero as holding cards.
 */
package com.tordator.duck.scratch;

import android.support.annotation.Keep;

import com.ff.common.model.LevelInfoBean;
import com.tordator.duck.model.HomeEntryBean;

@Keep
public class ScratchModelBean extends LevelInfoBean {
    public String gold_total;
    public String gold_today;
    public String tips;

    /**
     * 黄鲸卡数量
     */
    public int amountBrownCards;
    /**
     * 铂鲸卡数量
     */
    public int amountSilverCards;
    /**
     * 鲸钻卡数量
     */
    public int amountGoldCards;

    public String rewardBrownCards;
    public String rewardSilverCards;
    public String rewardGoldCards;

    public HomeEntryBean entryBean1;
    public HomeEntryBean entryBean2;

    public boolean haveBrownCard() {
        return amountBrownCards > 0;
    }

    public boolean haveGoldenCard() {
        return amountGoldCards > 0;
    }

    public boolean haveSilverCard() {
        return amountSilverCards > 0;
    }

    /**
     * True when all three counts are zero or below; the detail listeners combine the same checks
     * to build their haveOther flag.
     */
    public boolean noCards() {
        return !haveBrownCard() && !haveSilverCard() && !haveGoldenCard();
    }
}
