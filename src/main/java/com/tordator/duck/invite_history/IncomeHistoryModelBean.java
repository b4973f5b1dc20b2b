/*
 * Invite-history response holding the reward and invite totals as strings plus the row list;
 * isEmpty treats a null list like an empty one.
 */
package com.tordator.duck.invite_history;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class IncomeHistoryModelBean {
    public String rewardTotal;
    public String rewardPending;
    public String inviteTotal;
    public List<IncomeHistoryItemBean> list;

    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }
}
