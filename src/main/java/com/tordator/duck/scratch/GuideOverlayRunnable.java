/*
 * Builds and shows the guide overlay on the scratch screen. It clears the part-transparent layout
 * and sets padding of 5 on each side. It then registers the brown card layout's rectangle as a
 * click area handled by GuideDismissListener, and adds a pointer bitmap placed relative to that
 * layout. Last, it makes the overlay visible and redraws it.
 */
package com.tordator.duck.scratch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.view.View;

import com.ff.common.ScreenMetrics;
import com.tordator.duck.R;
import com.tordator.duck.customerview.PartTransparentLayout;

class GuideOverlayRunnable implements Runnable {
    final ScratchActivity activity;

    GuideOverlayRunnable(ScratchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.transparentLayout.reset();
        this.activity.transparentLayout.setPaddings(5, 5, 5, 5);

        // The rectangle's four edges are copied once into the click area, so later moves of the
        // brown layout are not followed.
        RectF brownClickArea = this.activity.transparentLayout.getViewRect(this.activity.brownLayout, false);
        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(brownClickArea.left, brownClickArea.top,
                brownClickArea.right, brownClickArea.bottom, new GuideDismissListener(this));
        this.activity.transparentLayout.addClickArea(clickArea);
        Bitmap pointer = BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.guide_scratch_03);
        // The pointer bitmap is sized 300 x 173 dp, converted to pixels for the current screen
        // density.
        PartTransparentLayout.HighlightItem item = new PartTransparentLayout.HighlightItem(pointer
                , ScreenMetrics.getInstance().dpToPixels(300.0F), ScreenMetrics.getInstance().dpToPixels(173.0F));
        this.activity.transparentLayout.addHighlight(item);
        item.findViewRect(this.activity.brownLayout, false);
        item.anchorMode = 1;
        item.x = ScreenMetrics.getInstance().dpToPixels(20.0F);

        // Visibility and invalidate come last, after the click area and highlight are registered,
        // so the first draw already includes them.
        this.activity.transparentLayout.setVisibility(View.VISIBLE);
        this.activity.transparentLayout.invalidate();
    }
}
