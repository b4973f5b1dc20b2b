/*
 * Builds GradientDrawables with a solid fill and rounded corners, converting dp to pixels by
 * display density; the extra create names and applyStroke all forward to createRoundedDrawable and
 * setStroke.
 */
package com.yj.mcsdk.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded solid backgrounds in the theme colour; radius and stroke in dp.
 */
public class DrawableUtil {

    public static GradientDrawable createRoundedDrawable(Context context, int color, int radiusDp) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        // The radius is multiplied by density, e.g. 8 dp on a density 3.0 screen gives a 24 px
        // corner radius.
        d.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        return d;
    }

    public static GradientDrawable createRoundDrawable(Context context, int color, int radiusDp) {
        return createRoundedDrawable(context, color, radiusDp);
    }

    public static GradientDrawable createRoundRect(Context context, int color, int radiusDp) {
        return createRoundedDrawable(context, color, radiusDp);
    }

    public static GradientDrawable createRoundedBackground(Context context, int color, int radiusDp) {
        return createRoundedDrawable(context, color, radiusDp);
    }

    public static GradientDrawable createBackground(Context context, int color, int radiusDp) {
        return createRoundedDrawable(context, color, radiusDp);
    }

    public static void setStroke(Context context, GradientDrawable d, int widthDp, int color, float dashWidthDp, float dashGapDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Width is rounded to whole pixels because setStroke takes an int, e.g. 1 dp at density
        // 1.5 becomes 2 px; dash sizes stay float, and a dash width of 0 draws a solid line.
        d.setStroke(Math.round(widthDp * density), color, dashWidthDp * density, dashGapDp * density);
    }

    public static void applyStroke(Context context, GradientDrawable d, int widthDp, int color, float dashWidthDp, float dashGapDp) {
        setStroke(context, d, widthDp, color, dashWidthDp, dashGapDp);
    }
}
