/*
 * A ListView that, whatever height spec it gets, measures as if allowed nearly unlimited height,
 * so it takes the full height of all its rows and can sit inside a scrolling parent.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForScrollView extends ListView {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so all items show inside a ScrollView
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits in the 30 size bits of a MeasureSpec; the width spec passes
        // through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
