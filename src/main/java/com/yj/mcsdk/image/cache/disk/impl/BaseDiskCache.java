/*
 * Image cache on disk that maps each URL to a file named by a FileNameGenerator, inside cacheDir
 * or a reserve directory. Both save methods first write a sibling ".tmp" file. They rename it to
 * the target only when the write succeeded and delete it otherwise.
 */
package com.yj.mcsdk.image.cache.disk.impl;

import android.graphics.Bitmap;

import com.yj.mcsdk.image.cache.disk.DiskCache;
import com.yj.mcsdk.cache.key.FileNameGenerator;
import com.yj.mcsdk.util2.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BaseDiskCache implements DiskCache {

    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    protected final File cacheDir;
    protected final File reserveCacheDir;
    protected final FileNameGenerator fileNameGenerator;
    /**
     * Size in bytes (32 KB) of the buffer used for the file output stream and for the stream copy.
     */
    protected int bufferSize = 32768;
    protected Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
    /**
     * Quality hint passed to Bitmap.compress; the default PNG format is lossless and ignores it.
     */
    protected int compressQuality = 100;
    public BaseDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        if (cacheDir == null) {
            throw new IllegalArgumentException("cacheDir argument must be not null");
        }
        if (fileNameGenerator == null) {
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        }

        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    @Override
    public File getFile(String imageUri) {
        return this.buildFile(imageUri);
    }

    protected File buildFile(String key) {
        String fileName = this.fileNameGenerator.generateKey(key);
        File dir = this.cacheDir;
        // Switches to the reserve directory only when cacheDir is missing and cannot be created,
        // and the reserve exists or can be made; otherwise cacheDir is used even if mkdirs failed.
        if (!this.cacheDir.exists() && !this.cacheDir.mkdirs() && this.reserveCacheDir != null && (this.reserveCacheDir.exists() || this.reserveCacheDir.mkdirs())) {
            dir = this.reserveCacheDir;
        }

        return new File(dir, fileName);
    }

    @Override
    public boolean saveStream(String url, InputStream inputStream, IoUtils.ProgressListener listener) throws IOException {
        File file = this.buildFile(url);
        File tmpFile = new File(file.getAbsolutePath() + ".tmp");
        boolean loaded = false;

        try {
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), this.bufferSize);
            try {
                loaded = IoUtils.copyStream(inputStream, os, listener, this.bufferSize);
            } finally {
                IoUtils.closeQuietly(os);
            }
        } finally {
            // Runs even when copyStream throws. A failed copy or a failed rename marks the save as
            // not loaded and removes the temporary file, and any exception still reaches the
            // caller.
            if (loaded && !tmpFile.renameTo(file)) {
                loaded = false;
            }
            if (!loaded) {
                tmpFile.delete();
            }

        }

        return loaded;
    }

    @Override
    public boolean saveBitmap(String url, Bitmap bitmap) throws FileNotFoundException {
        File file = this.buildFile(url);
        File tmpFile = new File(file.getAbsolutePath() + ".tmp");
        // Opened outside the try, so a FileNotFoundException reaches the caller before there is
        // anything to clean up.
        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), this.bufferSize);

        boolean savedSuccessfully;
        try {
            savedSuccessfully = bitmap.compress(this.compressFormat, this.compressQuality, os);
        } catch (Throwable e) {
            IoUtils.closeQuietly(os);
            tmpFile.delete();
            throw e;
        }
        IoUtils.closeQuietly(os);

        if (savedSuccessfully && !tmpFile.renameTo(file)) {
            savedSuccessfully = false;
        }

        if (!savedSuccessfully) {
            tmpFile.delete();
        }

        // Recycled on both success and failure once compress has returned, so callers must not use
        // the bitmap afterwards; if compress throws, it is not recycled.
        bitmap.recycle();
        return savedSuccessfully;
    }
}
