/*
 * Defines what a wheel view needs from its data source: an item count, views for indexed items, a
 * drop-down view, and registration of observers for data changes.
 */
package com.tordator.duck.wheel_view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelAdapter
{

    public abstract int getCount();

    public abstract View getDropDownView(View view, ViewGroup viewgroup);

    public abstract View getView(int i, View view, ViewGroup viewgroup);

    public abstract void registerDataSetObserver(DataSetObserver datasetobserver);

    public abstract void unregisterDataSetObserver(DataSetObserver datasetobserver);
}
