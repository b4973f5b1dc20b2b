package com.yj.mcsdk.cache;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * Interface for bitmap cache
 *
 */
public interface BitmapCache {

    /**
     * Puts bitmap into cache by key
     *
     * @return <b>true</b> - if value was put into cache successfully, <b>false</b> - if value was <b>not</b> put into
     * cache
     */
    boolean putBitmap(String key, Bitmap bitmap);

    /** Removes bitmap for incoming key */
    Bitmap removeBitmap(String key);

    /** Returns bitmap which is cached for key */
    Bitmap getBitmap(String key);

    /** Returns all keys of bitmap which cached */
    Collection<String> keys();
}
