/*
 * Contract for storing images on disk under a URL key, either as an encoded Bitmap or as a copied
 * stream, and for finding the file that holds a URL's entry.
 */
package com.yj.mcsdk.image.cache.disk;

import android.graphics.Bitmap;

import com.yj.mcsdk.util2.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 磁盘缓存
 */
public interface DiskCache {
    
    boolean saveBitmap(String url, Bitmap bitmap) throws IOException;
    
    boolean saveStream(String imageUri, InputStream inputStream, IoUtils.ProgressListener listener)
            throws IOException;
    
    File getFile(String imageUri);
}
