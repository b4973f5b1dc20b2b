/*
 * Bubble data; GoldBoxActivity picks the slot by list index, not position.
 */
package com.tordator.duck.gold_box;

import android.support.annotation.Keep;

@Keep
public class GoldBoxBubbleBean extends GoldBoxTaskBean {
    public String title;
    public int position;
    public String reward;
    public boolean visible;
}
