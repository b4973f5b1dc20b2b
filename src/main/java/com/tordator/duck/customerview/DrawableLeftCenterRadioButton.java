/*
 * Centres a radio button's left compound drawable and its text together horizontally by shifting
 * the canvas before the normal drawing.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class DrawableLeftCenterRadioButton extends RadioButton {
    public DrawableLeftCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableLeftCenterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = this.getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // Measures the whole string as a single line of text.
                float textWidth = getPaint().measureText(this.getText().toString()); //text width
                int drawablePadding = this.getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Example: a 300px-wide button with 100px of text, a 40px drawable and 10px of
                // padding has a 150px body, so it shifts by (300-150)/2 = 75.
                canvas.translate((this.getWidth() - bodyWidth) / 2, 0);
            }
        }

        // The translate has to come before super.onDraw so that both the drawable and the text
        // move.
        super.onDraw(canvas);
    }
}
