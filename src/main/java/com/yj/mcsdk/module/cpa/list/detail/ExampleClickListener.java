/*
 * Opens the screenshot example page for one example image. On click it puts the "from" marker "2",
 * the serialized task info and the image index into a Bundle, then starts the registered page task
 * with an image viewer action.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.os.Bundle;
import android.view.View;

import com.yj.mcsdk.module.aso.list.detail.task.ImageViewerAction;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.task.TaskRegistry;

class ExampleClickListener implements View.OnClickListener {

    final ScreenshotItemView owner;

    final CpaTaskInfo info;

    final int index;

    ExampleClickListener(ScreenshotItemView owner, CpaTaskInfo info, int index) {
        this.owner = owner;
        this.info = info;
        this.index = index;
    }

    @Override
    public void onClick(View v) {

        Bundle data = new Bundle();
        data.putString("from", "2");
        data.putSerializable("data", info);
        data.putInt("index", index);

        TaskRegistry.create("SCREENSHOT_EXAMPLE_PAGE", data).addAction(new ImageViewerAction()).build().start();
    }
}
