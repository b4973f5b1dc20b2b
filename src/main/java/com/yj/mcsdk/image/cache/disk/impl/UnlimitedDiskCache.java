/*
 * Disk cache that adds no size limit or eviction of its own; all storing and lookup comes from
 * BaseDiskCache.
 */
package com.yj.mcsdk.image.cache.disk.impl;

import com.yj.mcsdk.cache.key.FileNameGenerator;

import java.io.File;

/**
 * 无限量的磁盘缓存
 */
public class UnlimitedDiskCache extends BaseDiskCache {
    
    public UnlimitedDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
    
}
