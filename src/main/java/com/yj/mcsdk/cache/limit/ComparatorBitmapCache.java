package com.yj.mcsdk.cache.limit;

import android.graphics.Bitmap;

import com.yj.mcsdk.cache.BitmapCache;

import java.util.Collection;
import java.util.Comparator;

/**
 * Decorator for {@link BitmapCache}. Before a bitmap is put, a cached entry whose key the comparator considers
 * equal to the new key is removed.
 */
public class ComparatorBitmapCache implements BitmapCache {

    private final BitmapCache delegate;
    private final Comparator<String> comparator;

    public ComparatorBitmapCache(BitmapCache delegate, Comparator<String> comparator) {
        this.delegate = delegate;
        this.comparator = comparator;
    }

    /**
     * At most one entry is evicted: the first key the comparator reports equal to the new one. The
     * delegate's own put decides whether the put succeeds.
     */
    @Override
    public boolean putBitmap(String key, Bitmap bitmap) {
        String cached = null;

        /**
         * lookup and removal are synchronized on the delegate
         */
        synchronized (delegate) {
            // keys() is scanned while holding the delegate's monitor, so other code that locks the
            // delegate cannot change it during the scan.
            for (String k : delegate.keys()) { // iterate over cache keys
                if (comparator.compare(key, k) == 0) { // comparator decides whether the keys match
                    cached = k;
                    break;
                }
            }
            //if cache have the same key , will remove it ; if not remove nothing
            if (cached != null) {
                delegate.removeBitmap(cached);
            }
        }
        // The put runs after the lock is released. The given key is stored, not the matched one.
        return delegate.putBitmap(key, bitmap);
    }

    @Override
    public Bitmap getBitmap(String key) {
        return delegate.getBitmap(key);
    }

    @Override
    public Bitmap removeBitmap(String key) {
        return delegate.removeBitmap(key);
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }
}
