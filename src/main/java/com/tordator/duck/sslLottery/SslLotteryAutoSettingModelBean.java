/*
 * Holds the auto-participation settings response in public fields; @Keep on the class and both
 * nested types stops shrinking tools from removing or renaming them.
 */
package com.tordator.duck.sslLottery;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SslLotteryAutoSettingModelBean {
    public boolean auto;//自动参与状态true：自动参与已开启；false：自动参与未开启
    public long balance;
    public SettingInfo setting_info;
    public ParticipationInfo current_participation_info;
    /**
     * May be null; the settings screen then hides its participation panel.
     */
    public ParticipationInfo last_participation_info;

    @Keep
    public static class ParticipationInfo{
        public String participation_amount;
        public String expend;
        public String gain;
    }

    @Keep
    public static class SettingInfo{
        public String amount_per_period;
        public String period_amount;
        public String stop_gain;
        public List<SslLotteryTicketBean> my_ticket;
        public String my_ticket_random;
    }
}
