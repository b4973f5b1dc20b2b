// Stand-in for the JD (JadYun) ad SDK (not served on Maven Central): makes errors.
package com.jd.ad.sdk.model.error;

public class JadErrorBuilder {
    public static JadError buildError(int code, String message) {
        return new JadError(code, message);
    }
}
