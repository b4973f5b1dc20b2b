/*
 * @Keep on both the outer and the nested class keeps their public fields from being removed or
 * renamed when the code is shrunk.
 */
package com.tordator.duck.gold_box;

import android.support.annotation.Keep;

import java.util.List;

/**
 * Gold box levels: the user's current level and, per level, the box capacity.
 */
@Keep
public class GoldBoxStrategyModelBean {
    public int currentLv;
    public List<GoldBoxStrategyLevelBean> levels;

    @Keep
    public static class GoldBoxStrategyLevelBean {
        public int lv;
        public String capacity;
    }
}
