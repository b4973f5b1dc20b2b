/*
 * Plain data holder for a withdraw prompt; @Keep stops code shrinking from removing it.
 */
package com.tordator.duck.model;

import android.support.annotation.Keep;

@Keep
public class WithdrawQuest {
    public String img;
    public String title;
    public String btnText;

    public HomeEntryBean entryBean;
}
