/*
 * Builds VerticalViewPager.SavedState objects for the support library's parcelable creator
 * callbacks, passing the given class loader to the constructor; newArray returns an array of the
 * given size.
 */
package com.tordator.duck.customerview;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<VerticalViewPager.SavedState> {
    @Override
    public VerticalViewPager.SavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new VerticalViewPager.SavedState(source, loader);
    }

    @Override
    public VerticalViewPager.SavedState[] newArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }
}
