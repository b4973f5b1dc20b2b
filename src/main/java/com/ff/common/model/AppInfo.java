/*
 * Holds an app's label, package name and icon for display in a list.
 */
package com.ff.common.model;

import android.graphics.drawable.Drawable;

/** An installed app shown in app lists. */
public class AppInfo {
    public String appName;
    public String packageName;
    public Drawable icon;
}
