/*
 * Formats the current time using the device's default time zone. A new SimpleDateFormat is built
 * on each call, so no formatter is shared between threads.
 */
package com.yj.mcsdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** Request time as "yyyy-MM-dd HH:mm:ss". */
    public static String getReqTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
