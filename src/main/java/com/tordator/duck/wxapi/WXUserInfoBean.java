/*
 * Gson-mapped user fields returned by the bind and check endpoints. @Keep stops code shrinking
 * from renaming them.
 */
package com.tordator.duck.wxapi;

import android.support.annotation.Keep;

@Keep
public class WXUserInfoBean {
    public String user_id;
    public String name;
    public String avatar;
}
