/*
 * Response model for the section screen, kept by @Keep so its field names stay intact for mapping.
 */
package com.tordator.duck.section_middle;

import android.support.annotation.Keep;

import com.tordator.duck.model.HomeEntryBean;

import java.util.List;

@Keep
public class SectionMiddleModelBean {
    public boolean is188available;
    public float balance;
    public List<NoviceRankGiftBean> noviceRankList;
    public boolean invitePrivilege;
    public List<CplBean> historyList;
    public String tips;
    public String url_rule;
    public String task_id;
    public int countdown;
    public DialogBean dialogBean;
    public List<CplBean> cplList;
    public List<LotteryBean> lotteryData;
    public DialogBean limitedRedPackage;
    public HomeEntryBean floatEntry;

    public boolean isNoviceGiftMode() {
        return !is188available;
    }

    public boolean canWithdraw() {
        // Withdrawal needs a balance of at least 20, compared as a float with no rounding; for
        // example, 19.99 gives false and 20.0 gives true.
        return balance>=20;
    }
}
