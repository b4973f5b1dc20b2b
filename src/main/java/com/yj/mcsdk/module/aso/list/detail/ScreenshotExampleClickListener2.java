/*
 * Opens the example screenshot viewer when an example image is tapped, by starting a
 * SCREENSHOT_EXAMPLE_PAGE task with an ImageViewerAction handler.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.os.Bundle;
import android.view.View;

import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.aso.list.detail.task.ImageViewerAction;
import com.yj.mcsdk.task.TaskRegistry;

class ScreenshotExampleClickListener2 implements View.OnClickListener {
    final ScreenshotItemView itemView;

    final AsoTaskInfo taskInfo;

    final int index;

    ScreenshotExampleClickListener2(ScreenshotItemView itemView, AsoTaskInfo taskInfo, int index) {
        this.itemView = itemView;
        this.taskInfo = taskInfo;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The bundle carries the source marker "1", the whole task info and the tapped slot index,
        // and is handed to the task through TaskRegistry.create.
        bundle.putString("from", "1");
        bundle.putSerializable("data", this.taskInfo);
        bundle.putInt("index", this.index);
        TaskRegistry.create("SCREENSHOT_EXAMPLE_PAGE", bundle).setHandler(new ImageViewerAction()).build().start();
    }
}
