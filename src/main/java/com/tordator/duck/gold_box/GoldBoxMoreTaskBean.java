/*
 * Extends the task bean with display texts, an icon and a bg code; isBgYellow treats bg 0 as
 * yellow and any other value as not.
 */
package com.tordator.duck.gold_box;

import android.support.annotation.Keep;

@Keep
public class GoldBoxMoreTaskBean extends GoldBoxTaskBean {
    public String title;
    public String subtitle;
    public String reward;
    public String btn_text;
    public String icon;
    public int bg;

    public boolean isBgYellow(){
        return bg == 0;
    }
}
