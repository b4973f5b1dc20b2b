/*
 * Plain holder for two string values, a QR code and a value meant for copying.
 */
package com.tordator.duck.bind_wx_official;

import android.support.annotation.Keep;

@Keep
public class BindWxOfficialBean {
    public String qr_code;
    public String copy_value;
}
