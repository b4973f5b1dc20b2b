/*
 * JSON model for the login-info reply, kept intact by @Keep. state 1 makes isCheckingState true
 * and 3 makes isCheckingFailState true; any other value matches neither. A non-empty nickname
 * marks a bound WeChat account.
 */
package com.tordator.duck.login;

import android.support.annotation.Keep;

import com.ff.common.CommonUtil;

@Keep
class LoginV2ActivityModelBean
{
    public String failReason;
    public int state;
    public String wx_avatar;
    public String wx_nick_name;

    public boolean haveBoundWx()
    {
        return !CommonUtil.isEmpty(wx_nick_name);
    }

    public boolean isCheckingFailState()
    {
        return state == 3;
    }

    public boolean isCheckingState()
    {
        return state == 1;
    }
}
