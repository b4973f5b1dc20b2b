/*
 * Keeps whether the screenshot guide task is done as a boolean in the host's default shared
 * preferences. It reads false until markScreenshotTaskDone writes true, and nothing here clears
 * the flag.
 */
package com.tordator.duck.guide;

import android.preference.PreferenceManager;

import com.ff.common.host.HostHolder;

public class PrefGuideStatus implements GuideStatus {

    public static String screenshotTaskKey = "guide_screenshot_task";

    public boolean isScreenshotTaskDone() {
        return PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext())
                .getBoolean(screenshotTaskKey, false);
    }

    public void markScreenshotTaskDone() {
        // apply updates the in-memory value at once, so a following read sees true even before the
        // disk write ends.
        PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext())
                .edit().putBoolean(screenshotTaskKey, true).apply();
    }
}
