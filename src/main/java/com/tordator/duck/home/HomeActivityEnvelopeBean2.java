/*
 * Holds a progress text and a state code, where 1 means pending and 2 pending tomorrow.
 */
package com.tordator.duck.home;

import android.support.annotation.Keep;

@Keep
public class HomeActivityEnvelopeBean2 {
    public String progress;
    public int state;

    public boolean isPendingState() {
        return state == 1;
    }

    public boolean isPendingTomorrowState() {
        return state == 2;
    }
}
