/*
 * Frame view for one screenshot slot. It inflates a layout that holds an example image and a
 * screenshot image, loads the example from a URL and wires both images to click handlers. Tapping
 * the example starts a viewer task for the slot. Tapping the screenshot starts a system image
 * picker from the top activity, with the slot index as the request code, so the result goes back
 * to that activity.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.image.loader.ImageLoader2;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;

public class ScreenshotItemView extends FrameLayout {
    private ImageView exampleView;
    private Context context;
    private ImageView screenshotView;

    public ScreenshotItemView(Context context) {
        super(context);
        this.context = context;
        inflateLayout(context);
    }

    /**
     * Static bridge that lets ScreenshotClickListener reach the private pickImage.
     */
    static void access$4400(ScreenshotItemView itemView, int i) {
        itemView.pickImage(i);
    }

    public void setExample(String str) {
        ImageLoader2.getInstance().load(str, this.exampleView);
    }

    public void setScreenshotClick(int index) {
        this.screenshotView.setOnClickListener(new ScreenshotClickListener(this, index));
    }

    /**
     * Must run before any setter, because exampleView and screenshotView stay null until they are
     * found here.
     */
    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mc_cpa_screenshot_item, this);
        this.exampleView = (ImageView) findViewById(R.id.iv_example);
        this.screenshotView = (ImageView) findViewById(R.id.iv_screenshot);
    }

    public void bindTask(int index, AsoTaskInfo taskInfo) {
        this.exampleView.setOnClickListener(new ScreenshotExampleClickListener2(this, taskInfo, index));
    }

    public void showScreenshot() {
        this.screenshotView.setVisibility(VISIBLE);
    }

    private void pickImage(int i) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        ActivityTracker.getTopActivity().startActivityForResult(intent, i);
    }
}
