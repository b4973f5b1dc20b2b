/*
 * Vertical, centred LinearLayout that shows up to fourteen avatars as circular 30dp icons in two
 * horizontal rows of seven. setData rebuilds both rows from a list of image URLs and hands each
 * icon to the shared ImageLoader. The second row sits 10dp below the first.
 */
package com.tordator.duck.dd_lottery;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ff.common.ScreenMetrics;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.customerview.CircularImage;

import java.util.List;

public class DdLotteryAvatarsLayout extends LinearLayout {

    public DdLotteryAvatarsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DdLotteryAvatarsLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Both constructors call this, so the rows stack top to bottom and centre whether the view is
     * inflated with or without a default style.
     */
    private void initView() {
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
    }

    public void setData(List<String> avatars) {
        // A null or empty list returns before removeAllViews, so the rows from the previous call
        // stay on screen.
        if (avatars == null || avatars.isEmpty()) {
            return;
        }
        removeAllViews();

        LayoutParams lyParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout layout0 = new LinearLayout(this.getContext());
        layout0.setOrientation(LinearLayout.HORIZONTAL);
        layout0.setLayoutParams(lyParams);

        LayoutParams lyParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lyParams2.topMargin = ScreenMetrics.getInstance().dpToPixels(10.0F);
        LinearLayout layout1 = new LinearLayout(this.getContext());
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setLayoutParams(lyParams2);

        // The loop stops at fourteen or at the list size, whichever comes first. For example, 9
        // URLs put indices 0–6 in the first row and 7 and 8 in the second.
        for (int i = 0; i < 14; i++) {
            if (i >= avatars.size()) {
                break;
            }
            String url = avatars.get(i);
            ImageView view = new CircularImage(getContext());
            LayoutParams svlyParams = new LayoutParams(ScreenMetrics.getInstance().dpToPixels(30.0F), ScreenMetrics.getInstance().dpToPixels(30.0F));
            svlyParams.leftMargin = ScreenMetrics.getInstance().dpToPixels(3.0F);
            svlyParams.rightMargin = ScreenMetrics.getInstance().dpToPixels(3.0F);
            view.setLayoutParams(svlyParams);

            if (i < 7) {
                layout0.addView(view);
            } else {
                layout1.addView(view);
            }

            ImageLoader.getInstance().loadIcon(url, view, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
        }

        // Both rows are added even when there are fewer than eight URLs, so an empty second row
        // still carries its 10dp top margin.
        addView(layout0);
        addView(layout1);
    }
}
