/*
 * Holder for a mini-program's appId, path and miniId fields. @Keep preserves the field names for
 * reflective mapping.
 */
package com.tordator.duck.wxapi;

import android.support.annotation.Keep;

@Keep
public class WxMiniProgramBean {

    public String appId;
    public String path;
    public String miniId;

}
