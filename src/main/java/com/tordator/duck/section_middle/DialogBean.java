/*
 * Payload for a popup dialog whose kind is the string code in type, "0" to "6". Each isX method
 * puts the literal first in equals, so a null or unknown type makes all of them return false.
 */
package com.tordator.duck.section_middle;

import android.support.annotation.Keep;

@Keep
public class DialogBean {
    public String id;
    public String title;
    public String reward;
    public String type;
    public String invitedAvatar;
    public String invitedNickname;
    public float balance;
    public int countdown;

    public boolean isInitialRedPackage() {
        return "0".equals(type);
    }

    public boolean isRewardType() {
        return "1".equals(type);
    }

    public boolean isTimeLimitedRedPackage() {
        return "2".equals(type);
    }

    public boolean isRedPackageRainType() {
        return "3".equals(type);
    }

    public boolean isFortuneType() {
        return "4".equals(type);
    }

    public boolean isInvitePrivilegeType() {
        return "5".equals(type);
    }

    public boolean isInviteSuccessType() {
        return "6".equals(type);
    }
}
