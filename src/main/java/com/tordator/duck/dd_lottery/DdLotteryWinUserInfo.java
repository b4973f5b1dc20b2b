/*
 * One winner in the detail screen's winner list. myself marks the current user.
 */
package com.tordator.duck.dd_lottery;

import android.support.annotation.Keep;

@Keep
public class DdLotteryWinUserInfo {
    public String avatar;
    public String ticket;
    public String id;
    public boolean myself;
}
