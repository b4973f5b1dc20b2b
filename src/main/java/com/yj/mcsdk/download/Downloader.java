/*
 * Downloads files with OkHttp. Request.Builder collects the client, URL, directory, tag and
 * progress listener, and build() does the whole transfer on the calling thread. It writes to a
 * ".tmp" file, renames the file when finished, and returns the path or null. DownloadManager runs
 * such builds one after another on a single background thread.
 */
package com.yj.mcsdk.download;

import com.yj.mcsdk.http.UploadSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * File downloads (APKs) by GET; a request runs on the calling thread and returns the saved
 * path, reporting progress as it goes.
 */
public class Downloader {

    /**
     * percent goes from 0 to 100. It stays 0 when the length is unknown, and total is then the
     * body's reported length.
     */
    public interface ProgressListener {
        void onProgress(int percent, long done, long total);
    }

    public static class Request {
        public static class Builder {
            private final OkHttpClient client;
            private final String url;
            private String directory;
            private Object tag;
            private ProgressListener listener;

            public Builder(OkHttpClient client, String url) {
                this.client = client;
                this.url = url;
                // The tag defaults to the URL until setTag replaces it.
                this.tag = url;
            }

            public Builder setDirectory(String directory) {
                this.directory = directory;
                return this;
            }

            public Builder setTag(Object tag) {
                this.tag = tag;
                return this;
            }

            public Builder setListener(ProgressListener listener) {
                this.listener = listener;
                return this;
            }

            /**
             * An alias of setListener.
             */
            public Builder setProgressListener(ProgressListener listener) {
                return setListener(listener);
            }

            /**
             * Downloads into the directory under the URL's file name (".tmp" until complete).
             * Returns the file path, or null when it fails.
             */
            public String build() {
                // Blocks for the whole transfer, so it must not run on the main thread.
                Response response = null;
                try {
                    // The tag is attached under the Object.class key of the OkHttp request.
                    okhttp3.Request request = new okhttp3.Request.Builder().url(url).get().tag(Object.class, tag).build();
                    response = client.newCall(request).execute();
                    // Any non-2xx response gives null.
                    if (!response.isSuccessful() || response.body() == null) {
                        return null;
                    }
                    File dir = new File(directory);
                    // The directory is created when missing; if that fails, the result is null.
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        return null;
                    }
                    // The name is the last path segment without its query. For example,
                    // "/a/app.apk?v=2" gives "app.apk".
                    String name = url.substring(url.lastIndexOf('/') + 1);
                    int q = name.indexOf('?');
                    if (q >= 0) name = name.substring(0, q);
                    // An empty name, such as a URL ending in "/", becomes the hex URL hash plus
                    // ".apk".
                    if (name.length() == 0) name = Integer.toHexString(url.hashCode()) + ".apk";
                    File target = new File(dir, name);
                    // Bytes go to a ".tmp" file, so a partial download never appears under the
                    // final name.
                    File temp = new File(dir, name + ".tmp");
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(temp);
                    try {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int lastPct = -1;
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // Example: 500,000 of 2,000,000 bytes is 25%.
                            int pct = total > 0 ? (int) (done * 100 / total) : 0;
                            // The listener is called only when the percentage changes, so at most
                            // 101 times for a known length and once, at 0, when the length is
                            // unknown.
                            if (listener != null && pct != lastPct) {
                                lastPct = pct;
                                listener.onProgress(pct, done, total);
                            }
                        }
                    } finally {
                        // Streams close even when a read or write fails.
                        out.close();
                        in.close();
                    }
                    // An existing target is deleted first so the rename can take its name.
                    if (target.exists()) target.delete();
                    return temp.renameTo(target) ? target.getAbsolutePath() : null;
                } catch (IOException e) {
                    return null;
                } finally {
                    // The response is always closed, which releases its connection.
                    if (response != null) response.close();
                }
            }

            public String execute() {
                return build();
            }
        }
    }

    /**
     * Background downloads into the app's external files folder.
     */
    public static class DownloadManager {
        private static final DownloadManager INSTANCE = new DownloadManager();
        /**
         * A single thread, so queued downloads run one at a time in order.
         */
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public static DownloadManager getInstance() {
            return INSTANCE;
        }

        public void enqueue(final String url) {
            // Files are saved to a "download" folder inside the app's cache directory.
            final String dir = com.yj.mcsdk.manager.ActivityTracker.getApplicationContext().getCacheDir() + "/download";
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The saved path and any failure are not passed back to the caller of enqueue.
                    UploadSupport.download(url).setDirectory(dir).build();
                }
            });
        }
    }
}
