/*
 * The builder keeps the application context when there is one, so the config holds no Activity.
 * build() fixes the cache folder as imageloader/Cache under the app's cache dir. poolSize defaults
 * to 3, and ImageLoader2 raises values below 1 to 1.
 */
package com.yj.mcsdk.image.loader;

import android.content.Context;

import java.io.File;

/**
 * Settings of ImageLoader2: worker pool size and disk cache folder.
 */
public class ImageConfig {
    final int poolSize;
    final File cacheDir;

    private ImageConfig(Builder b) {
        this.poolSize = b.poolSize;
        this.cacheDir = new File(b.context.getCacheDir(), "imageloader/Cache");
    }

    public static class Builder {
        private final Context context;
        private int poolSize = 3;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setPoolSize(int poolSize) {
            this.poolSize = poolSize;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
