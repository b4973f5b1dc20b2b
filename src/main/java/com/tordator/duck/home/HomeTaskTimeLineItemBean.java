/*
 * One timeline step with a title and reward; a nonzero multipliedLevel marks a level multiple.
 */
package com.tordator.duck.home;

import android.support.annotation.Keep;

@Keep
public class HomeTaskTimeLineItemBean {
    public int multipliedLevel;
    public String reward;
    public String title;

    public boolean haveLevelMultiple() {
        return multipliedLevel != 0;
    }
}
