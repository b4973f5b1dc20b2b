/*
 * Forwards adapter notifications to the WheelView given at construction: a change calls
 * invalidateWheel(false) and an invalidation calls invalidateWheel(true).
 */
package com.tordator.duck.wheel_view;

import android.database.DataSetObserver;

class WheelAdapterObserver extends DataSetObserver
{
    final WheelView wheelView;

    WheelAdapterObserver(WheelView wheelview)
    {
        wheelView = wheelview;
    }

    public void onChanged()
    {
        wheelView.invalidateWheel(false);
    }

    public void onInvalidated()
    {
        wheelView.invalidateWheel(true);
    }
}
