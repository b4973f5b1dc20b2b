/*
 * Shows an integer in a TextView: setNumber stores the value and displays it as plain decimal
 * text.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountAnimationView extends TextView {
    int number;
    int duration=500;

    public CountAnimationView(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
    }

    /**
     * Returns the stored int widened to float.
     */
    public float getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
        this.setText(""+number);
    }



}
