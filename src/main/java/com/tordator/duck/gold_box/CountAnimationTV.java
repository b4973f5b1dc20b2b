/*
 * A TextView that animates a float "number" property toward a target over `duration` milliseconds.
 * Each frame is shown with one decimal place, and a trailing ".0" is dropped.
 */
package com.tordator.duck.gold_box;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

public class CountAnimationTV extends TextView {

    /**
     * ObjectAnimator finds this field through getNumber/setNumber by the property name "number",
     * so those accessor names must stay as they are.
     */
    float number;
    int duration = 2000;

    public CountAnimationTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateNumber(float number) {

        // When the target equals the current value, no animator runs, but the text is still
        // refreshed.
        if (this.number == number) {
            setNumber(number);
            return;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "number", getNumber(), number);

        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        animator.start();
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;
        // For example, 3.0 becomes "3.0" and then "3", while 2.46 becomes "2.5". The default
        // locale picks the decimal separator.
        setText(String.format("%.1f", number));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        try {
            // Text that is not a String fails this cast; the exception is swallowed, and the view
            // keeps its previous text.
            String s = (String) text;
            if (s.endsWith(".0")) {
                text = s.substring(0, s.length() - 2);
            }
            super.setText(text, type);
        } catch (Exception e) {

        }
    }
}
