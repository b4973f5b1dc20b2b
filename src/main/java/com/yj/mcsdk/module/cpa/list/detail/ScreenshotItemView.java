/*
 * One screenshot slot that pairs an example image with a target for the user's own screenshot. The
 * setters attach click listeners that carry the slot index. A click on the screenshot calls
 * pickImage, which launches a system content picker from the top activity.
 * ScreenshotResultCallback later matches the request code to this child's position and loads the
 * picked image into it.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.image.loader.ImageLoader2;

public class ScreenshotItemView extends FrameLayout {

    private ImageView exampleImage, screenshotImage;
    private Context context;

    public ScreenshotItemView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public void hideScreenshot() {
        // INVISIBLE keeps the slot's space in the layout, so the example image does not shift.
        screenshotImage.setVisibility(View.INVISIBLE);
    }

    public void setExample(String image) {
        ImageLoader2.getInstance().displayImage(image, exampleImage);
    }

    public void setScreenshotClick(int index) {
        screenshotImage.setOnClickListener(new ScreenshotClickListener(this, index));
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mc_cpa_screenshot_item, this);
        exampleImage = (ImageView) findViewById(R.id.iv_example);
        screenshotImage = (ImageView) findViewById(R.id.iv_screenshot);
    }

    public void setExampleClick(int index, CpaTaskInfo info) {
        exampleImage.setOnClickListener(new ExampleClickListener(this, info, index));
    }

    public void showScreenshot() {
        screenshotImage.setVisibility(View.VISIBLE);
    }


    /**
     * The index becomes the request code. Activity returns a result only for a request code of
     * zero or more, so a negative index would get nothing back.
     */
    void pickImage(int index) {
        Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
        mIntent.setType("image/*");
        Activity activity = ActivityTracker.getTopActivity();
        activity.startActivityForResult(mIntent, index);
    }
}
