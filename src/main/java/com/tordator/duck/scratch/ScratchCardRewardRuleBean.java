/*
 * Serializable record pairing a card amount with its reward and final reward strings.
 */
package com.tordator.duck.scratch;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class ScratchCardRewardRuleBean implements Serializable {
    public String amount;
    public String reward;//奖励
    public String rewardFinal;
}
