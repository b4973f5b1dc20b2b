/*
 * Holds the data for a transfer-out screen. idCard being present is what signals that an ID card
 * step is needed.
 */
package com.tordator.duck.model;

import java.io.Serializable;

public class TransferOutQuantityBean {

    public WithdrawQuest withdrawQuest;

    public double amount;
    public String amount_show;
    public String amount_sub_show;
    public String amount_cny;
    public int withdrawTimeToday;
    public String withdrawTimeTodayInfo;
    public int tag;
    public HomeEntryBean entryBean;

    public IDCard idCard;

    /**
     * This nested type is Serializable, while the outer class does not declare Serializable.
     */
    public static class IDCard implements Serializable {

        public int state;
        public String info;
        public String explain;
        public String agreement_url;
        public boolean needUpload;

        /**
         * Only state 1 counts as checking.
         */
        public boolean isCheckingState(){
            return state == 1;
        }
    }

    /**
     * Checks only whether idCard is present, not its state or needUpload.
     */
    public boolean  needIDCard() {
        return idCard != null;
    }
}
