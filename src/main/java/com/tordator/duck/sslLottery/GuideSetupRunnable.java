/*
 * Draws a guide overlay on the engage screen around an anchor text view. run reads the anchor's
 * rectangle from the overlay layout, places two bitmap highlights relative to that rectangle, and
 * registers a click area on the same rectangle that GuideDismissListener handles. It reads the
 * anchor's on-screen bounds, which only hold real values once the anchor has been laid out.
 */
package com.tordator.duck.sslLottery;

import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import com.ff.common.ScreenMetrics;
import com.tordator.duck.R;
import com.tordator.duck.customerview.PartTransparentLayout;

// Builds the guide overlay that highlights the anchor view and forwards a click on it.
class GuideSetupRunnable implements Runnable {
    final SslLotteryEngageActivity activity;
    final View rootView;
    final TextView anchorView;

    GuideSetupRunnable(SslLotteryEngageActivity activity, View rootView, TextView anchorView) {
        this.activity = activity;
        this.rootView = rootView;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        PartTransparentLayout layout = rootView.findViewById(R.id.layout_part_transparent);
        // Resets the overlay before adding items, so this run starts from its own state.
        layout.reset();
        layout.setPaddings(10, 10, 10, 10);

        RectF anchorRect = layout.getViewRect(anchorView,false);
        PartTransparentLayout.HighlightItem highlight = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.guide_happytime_04),
                ScreenMetrics.getInstance().dpToPixels(300.0f), ScreenMetrics.getInstance().dpToPixels(170.0f));
        layout.addHighlight(highlight);
        highlight.setAnchorRect(anchorRect);
        highlight.anchorMode = 1;
        // Centres the 300dp-wide image horizontally on the anchor with x = (anchor width - 300dp)
        // / 2; for example, a 200px anchor with 300dp = 600px gives x = -200.
        highlight.x = (int) ((anchorRect.right - anchorRect.left - ScreenMetrics.getInstance().dpToPixels(300.0f)) / 2.0f);
        highlight.y = ScreenMetrics.getInstance().dpToPixels(-10.0f);

        PartTransparentLayout.HighlightItem highlight2 = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.pig_hand_blue),
                ScreenMetrics.getInstance().dpToPixels(54.0f), ScreenMetrics.getInstance().dpToPixels(54.0f));
        layout.addHighlight(highlight2);
        highlight2.setAnchorRect(anchorRect);
        highlight2.anchorMode = 2;
        highlight2.x = ScreenMetrics.getInstance().dpToPixels(-60.0f);
        highlight2.y = ScreenMetrics.getInstance().dpToPixels(10.0f);

        // The click area covers exactly the anchor rectangle, so only a tap on the highlighted
        // control triggers GuideDismissListener.
        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(anchorRect.left, anchorRect.top, anchorRect.right, anchorRect.bottom, new GuideDismissListener(GuideSetupRunnable.this, layout));

        layout.addClickArea(clickArea);

        // The overlay is shown and redrawn only after every item has been added.
        layout.setVisibility(View.VISIBLE);
        layout.invalidate();
    }
}
