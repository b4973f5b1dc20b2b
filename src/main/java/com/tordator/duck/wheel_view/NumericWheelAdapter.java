/*
 * Formats every number as a string once, in the constructor, and lets the base adapter show them.
 * The optional label is appended at display time.
 */
package com.tordator.duck.wheel_view;

import android.content.Context;

/**
 * Wheel items minValue..maxValue, formatted with format (e.g. "%02d") and followed by a label.
 */
public class NumericWheelAdapter extends ArrayWheelAdapter<String> {
    private String label;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context, values(minValue, maxValue, format));
    }

    private static String[] values(int minValue, int maxValue, String format) {
        // An inverted range gives an empty array rather than a negative size. For example, 1..12
        // gives 12 entries and 5..4 gives none.
        String[] values = new String[Math.max(0, maxValue - minValue + 1)];
        for (int i = 0; i < values.length; i++) {
            // With "%02d" and minValue 0, entry 7 is "07"; without a format it is "7".
            values[i] = format != null ? String.format(format, minValue + i) : Integer.toString(minValue + i);
        }
        return values;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Because the label is joined here, setLabel changes rows drawn afterwards without
        // rebuilding the values.
        return label == null ? items[index] : items[index] + label;
    }
}
