/*
 * Serves one shared instance, and init must run before any load that misses the memory cache.
 * displayImage records the URL each view waits for and checks the memory LruCache, otherwise
 * handing the work to the worker pool. fetch reads file: and content: URIs through the content
 * resolver. Any other URL is downloaded once into a file named by TextCodec.hash of the URL and
 * decoded from there. The decoded bitmap goes into memory and is posted to the main thread.
 */
package com.yj.mcsdk.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.yj.mcsdk.core.codec.TextCodec;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.util.Logger;
import com.yj.mcsdk.util2.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs into ImageViews: memory cache, then the disk cache folder, then the
 * network; file: and content: images are read from the phone. Each view remembers the URL it waits for, so a recycled row never shows an old image.
 */
public class ImageLoader2 {
    public static final String TAG = "ImageLoader2";
    private static final ImageLoader2 INSTANCE = new ImageLoader2();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The budget is one eighth of the maximum heap, and sizeOf counts bitmap bytes, so both are in
     * bytes; a 256 MB heap gives 32 MB.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Weak keys let views that are no longer referenced drop out of the map.
     */
    private final java.util.Map<ImageView, String> targets = new java.util.WeakHashMap<>();
    private ImageConfig config;
    private ExecutorService executor;

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public synchronized void init(ImageConfig config) {
        this.config = config;
        this.executor = Executors.newFixedThreadPool(Math.max(1, config.poolSize));
    }

    public void load(String url, ImageView view) {
        displayImage(url, view);
    }

    public void display(String url, ImageView view) {
        displayImage(url, view);
    }

    public void displayImage(final String url, final ImageView view) {
        if (view == null) {
            return;
        }
        synchronized (targets) {
            // Recorded before the empty-URL and memory checks, so a later empty URL or a memory
            // hit also overrides a pending load for this view.
            targets.put(view, url);
        }
        if (url == null || url.length() == 0) {
            view.setImageDrawable(null);
            return;
        }
        Bitmap cached = memory.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // Memory hits and empty URLs still work before init; only a miss needs the pool.
        if (executor == null) {
            throw new IllegalStateException("ImageLoader2.init was not called");
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                // On any failure nothing is set, and the view keeps whatever it showed.
                if (bitmap == null) {
                    return;
                }
                // Every decoded bitmap, local ones included, enters the memory cache keyed by its
                // URL.
                memory.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If a recycled row asked for B after A, A's bitmap arrives while the map
                        // holds B, so it is dropped.
                        if (url.equals(targets.get(view))) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap fetch(String url) {
        if (url.startsWith("file:") || url.startsWith("content:")) {
            // an image on the phone (a picked screenshot): read through the content resolver, not cached
            InputStream in = null;
            try {
                in = ActivityTracker.getContext().getContentResolver().openInputStream(Uri.parse(url));
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Logger.logError(TAG, url + ": " + e);
                return null;
            } finally {
                IoUtils.closeQuietly(in);
            }
        }
        // An existing cache file is reused as is; nothing here expires it.
        File file = new File(config.cacheDir, TextCodec.hash(url));
        if (!file.isFile()) {
            HttpURLConnection conn = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                IoUtils.createDirectory(config.cacheDir.getPath());
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(8000);
                // Any non-2xx code returns null before a file is written.
                if (conn.getResponseCode() / 100 != 2) {
                    return null;
                }
                in = conn.getInputStream();
                // Downloading into a .tmp file and renaming it means a partial download is never
                // found under the final name.
                File temp = new File(file.getPath() + ".tmp");
                out = new FileOutputStream(temp);
                IoUtils.copyStream(in, out, null, 8192);
                out.close();
                out = null;
                temp.renameTo(file);
            } catch (Exception e) {
                Logger.logError(TAG, url + ": " + e);
                return null;
            } finally {
                IoUtils.closeQuietly(in);
                IoUtils.closeQuietly(out);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        // Returns null when the file cannot be decoded, in which case nothing is shown.
        return BitmapFactory.decodeFile(file.getPath());
    }
}
