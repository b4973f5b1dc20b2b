/*
 * Adapts an array to WheelAdapter. getView reuses a recycled TextView when one is offered, or
 * builds a styled one, and fills it from getItemText, which subclasses override to change the
 * text. Observers are only registered and unregistered here; nothing in this class notifies them.
 */
package com.tordator.duck.wheel_view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel items from an array, one centred text row each.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    final Context context;
    final T[] items;
    private final DataSetObservable observable = new DataSetObservable();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    protected CharSequence getItemText(int index) {
        T item = items[index];
        // CharSequence items keep their styling; anything else goes through String.valueOf, so a
        // null item shows as "null".
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // An out-of-range index returns null instead of throwing.
        if (index < 0 || index >= getCount()) {
            return null;
        }
        TextView view = textView(convertView);
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getDropDownView(View convertView, ViewGroup parent) {
        TextView view = textView(convertView);
        // The drop-down view is a blank row in the same style.
        view.setText("");
        return view;
    }

    private TextView textView(View convertView) {
        // Only a TextView is reused; any other recycled view is ignored and a new one is built.
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Converts 8 dp of vertical padding to pixels; for example, density 3.0 gives 24 px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setLines(1);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
