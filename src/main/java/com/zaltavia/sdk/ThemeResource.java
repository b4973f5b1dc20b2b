/*
 * Empty type that Builder.setTheme passes on to ThemeManager.
 */
package com.zaltavia.sdk;

import com.yj.mcsdk.annotation.Keep;

@Keep
public class ThemeResource {
}
