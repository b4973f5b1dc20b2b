/*
 * Result stored in DdLotteryApi.reportResult after a report; position 0 marks the first ticket.
 */
package com.tordator.duck.dd_lottery;

import android.support.annotation.Keep;

@Keep
public class LotteryReportResultBean {
    public String time;
    public String ticket;
    public int position;

    public boolean isFirstTicket() {
        return 0 == position;
    }
}
