/*
 * Detail data for one card type: the reward rules and the cards left to scratch. haveCard treats
 * null as empty, and popCard returns the first card without removing it.
 */
package com.tordator.duck.scratch;

import android.support.annotation.Keep;

import com.ff.common.model.LevelInfoBean;

import java.util.List;

@Keep
public class ScratchDetailModelBean extends LevelInfoBean {
    public List<ScratchCardRewardRuleBean> rewardRules;
    public List<ScratchCardBean> cards;


    public boolean haveCard() {
        return cards != null && !cards.isEmpty();
    }

    public ScratchCardBean popCard() {
        try {
            // An empty or null list throws here; the trace is printed and null is returned.
            return cards.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void removeCard(ScratchCardBean card) {
        // Removes the first equal element; a card not in the list leaves it unchanged.
        cards.remove(card);
    }
}
