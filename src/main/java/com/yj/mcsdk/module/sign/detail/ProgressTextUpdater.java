/*
 * Turns download-progress events from the event bus into the activity's start button label by
 * comparing the downloaded megabytes with the task's package size.
 */
package com.yj.mcsdk.module.sign.detail;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.yj.mcsdk.util.EventBus;

class ProgressTextUpdater implements EventBus.EventCallback {
    final SignTaskDetailActivity activity;

    ProgressTextUpdater(SignTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object arg) {
        updateProgress((HashMap<String, String>) arg);
    }

    public void updateProgress(HashMap<String, String> map) {
        String downloaded = map.get("downloaded");
        String totalSize = activity.taskInfo.getPackageSize();
        if (totalSize == null) {
            return;
        }
        // Strips letters from the size text so it parses as a number, e.g. "12.5M" becomes "12.5".
        Pattern pattern = Pattern.compile("[a-zA-z]");
        Matcher matcher = pattern.matcher(totalSize);
        totalSize = matcher.replaceAll("").trim();

        if (downloaded != null) {
            Double d = Double.valueOf(downloaded);
            // At or above the total, the label switches to the completed text; an event with no
            // "downloaded" entry leaves the label unchanged.
            if (d < Double.valueOf(totalSize)) {
                activity.startButton.setText("应用下载中 " + downloaded + "M/" + totalSize + "M");
            } else {
                activity.startButton.setText("应用下载完成");
            }
        }
    }
}
