/*
 * Animates a float shown in a TextView from 0 up to a target over 500 ms, displaying two decimal
 * places at each step.
 */
package com.tordator.duck.customerview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

public class CountView extends TextView {
    float number;
    int duration=500;

    public CountView(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);

    }


    public void animateNumber(float number) {
        // ObjectAnimator finds setNumber(float) by the property name "number" and calls it on
        // every frame, so that setter's name and float parameter must stay as they are.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "number", 0, number);
        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;
        // String.format uses the default locale, so the decimal separator follows it.
        this.setText(String.format("%.2f", number));
    }

}
