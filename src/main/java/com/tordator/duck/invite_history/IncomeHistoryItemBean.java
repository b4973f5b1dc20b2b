/*
 * Plain data holder for one invite-history row; @Keep stops code shrinking from removing or
 * renaming its public fields.
 */
package com.tordator.duck.invite_history;

import android.support.annotation.Keep;

@Keep
public class IncomeHistoryItemBean {
    public String id;
    public String nickname;
    public String avatar;
    public String reward;
    public String amount_reward1;
    public String amount_reward2;
    public String time;
    public boolean active;
    public int level;
    public String title_reward1;
    public String title_reward2;
    public String gift_box_rank;
    public String activity_reward;
}
