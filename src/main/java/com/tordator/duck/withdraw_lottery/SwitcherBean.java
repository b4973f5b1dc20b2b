/*
 * One row of the switcher list: an avatar value for the image loader, a nickname and two message
 * texts.
 */
package com.tordator.duck.withdraw_lottery;

import android.support.annotation.Keep;

@Keep
public class SwitcherBean {
    public String avatar;
    public String msg;
    public String msg2;
    public String nickname;

}
