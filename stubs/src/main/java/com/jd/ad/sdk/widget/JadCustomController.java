// Stand-in for the JD (JadYun) ad SDK (not served on Maven Central): the app's answers to privacy questions.
package com.jd.ad.sdk.widget;

public abstract class JadCustomController {
    public String getOaid() {
        return "";
    }
}
