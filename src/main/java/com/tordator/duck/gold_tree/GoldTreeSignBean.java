/*
 * One day of the sign-in strip; the dialog reads isToday and finish, and sets finish after
 * signing.
 */
package com.tordator.duck.gold_tree;

import android.support.annotation.Keep;

@Keep
public class GoldTreeSignBean {

    public String day;
    public String reward;
    public boolean isToday;
    public boolean finish;

}
