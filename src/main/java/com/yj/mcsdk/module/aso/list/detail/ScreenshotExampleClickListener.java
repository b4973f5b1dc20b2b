/*
 * Opens the example image viewer for one screenshot slot. A click packs the task info and the slot
 * index into a Bundle under the keys "data" and "index", then runs a one-step
 * SCREENSHOT_EXAMPLE_PAGE chain with ImageViewerAction.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.os.Bundle;
import android.view.View;

import com.yj.mcsdk.module.aso.list.detail.task.ImageViewerAction;
import com.yj.mcsdk.task.TaskRegistry;

class ScreenshotExampleClickListener implements View.OnClickListener {
    final AsoTaskBoostTestActivity activity;
    final int index;
    ScreenshotExampleClickListener(AsoTaskBoostTestActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        // The task info goes in as Serializable, so AsoTaskInfo must stay Serializable for this to
        // compile.
        data.putSerializable("data", activity.taskInfo);
        data.putInt("index", index);
        TaskRegistry.create("SCREENSHOT_EXAMPLE_PAGE", data)
                .add(new ImageViewerAction())
                .build()
                .start();
    }
}
