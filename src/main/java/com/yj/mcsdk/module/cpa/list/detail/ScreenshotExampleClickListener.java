/*
 * Opens an image viewer over a list of example screenshots at the tapped index. It does this by
 * starting a SCREENSHOT_EXAMPLE_PAGE task with a bundle.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.os.Bundle;
import android.view.View;

import com.yj.mcsdk.module.aso.list.detail.task.ImageViewerAction;
import com.yj.mcsdk.task.TaskRegistry;

import java.util.ArrayList;

/**
 * 截图示例
 */

class ScreenshotExampleClickListener implements View.OnClickListener {

    final int position;
    final CpaStepItemView owner;
    final ArrayList screenshots;
    ScreenshotExampleClickListener(CpaStepItemView cpaStepItemView, ArrayList arrayList, int i) {
        this.owner = cpaStepItemView;
        this.screenshots = arrayList;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The bundle carries the source tag "3", the list under "data" and the start index. The
        // list is stored as a Serializable, which ArrayList satisfies, though its element types
        // are not checked.
        bundle.putString("from", "3");
        bundle.putSerializable("data", screenshots);
        bundle.putInt("index", position);
        TaskRegistry.create("SCREENSHOT_EXAMPLE_PAGE", bundle)
                .then(new ImageViewerAction())
                .getTask()
                .start();
    }

}
