/*
 * A fixed 48 dp square labelled "AD", in white text on a translucent blue background. Its pixel
 * size is computed once from the screen density; at density 2.75, 48 dp gives 132 px for both
 * fields.
 */
package com.obvadex.admediation.fw.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The round debug button of the float window; viewWidth/viewHeight are its size in px. */
public class FloatView extends TextView {
    public int viewWidth;
    public int viewHeight;

    public FloatView(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        viewWidth = (int) (48 * dp);
        viewHeight = (int) (48 * dp);
        setText("AD");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xCC3366CC);
    }
}
