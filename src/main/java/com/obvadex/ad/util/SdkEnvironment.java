/*
 * refreshConfig runs before init with the context. Logging stays on unless the obvadex.log system
 * property holds something other than "true", compared case-insensitively.
 */
package com.obvadex.ad.util;

import android.content.Context;

import com.obvadex.ad.config.AdConfig;

/** Reads the SDK's settings that come from the environment (system properties) into AdConfig. */
public class SdkEnvironment {
    public static void init(Context context) {
        AdConfig.refreshConfig();
        AdConfig.init(context, true);
        AdLog.enabled = Boolean.parseBoolean(System.getProperty("obvadex.log", "true"));
    }
}
