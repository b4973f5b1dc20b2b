/*
 * Static stream and file helpers. copyStream copies in buffer-sized chunks and reports progress to
 * an optional listener that can stop the copy early. The close helpers swallow exceptions, and the
 * file helpers delete trees recursively and create directories, files and parent folders.
 */
package com.yj.mcsdk.util2;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Provides general I/O helper methods for copying, draining and closing streams.
 *
 */
public final class IoUtils {

    public interface ProgressListener {
        boolean onProgress(int current, int total);
    }

    public static boolean copyStream(InputStream in, OutputStream os, ProgressListener listener, int bufferSize)
            throws IOException {
        int current = 0;
        // available() is only an estimate and may be 0, in which case the fallback below becomes
        // the progress total.
        int total = in.available();
        if (total <= 0) {
            total = 512000; // 500 KB
        }

        byte[] data = new byte[bufferSize];

        // The listener is called once with 0 before any byte is read, so it can stop the copy
        // immediately.
        if (shouldAbort(listener, current, total)) {
            return false;
        }

        // Neither stream is closed here; on an early return the output is also left unflushed.
        for (int count; (count = in.read(data, 0, bufferSize)) != -1; ) {
            os.write(data, 0, count);
            current += count;
            if (shouldAbort(listener, current, total)) {
                return false;
            }
        }
        os.flush();
        return true;
    }

    private static boolean shouldAbort(ProgressListener listener, int current, int total) {
        // A false from the listener stops the copy only while under 75%: with total 1000, a
        // refusal at 800 bytes (80%) is ignored and copying continues.
        return listener != null && !listener.onProgress(current, total) && current * 100 / total < 75;
    }

    /**
     * Reads and closes input stream without result.
     */
    public static void drainAndClose(InputStream is) {
        // Reads in 32 KB chunks and discards them until end of stream.
        byte[] bytes = new byte[32 * 1024];
        try {
            while (is.read(bytes, 0, bytes.length) != -1) {
                // do nothing
            }
        } catch (IOException e) {
            // do nothing
        } finally {
            // Runs even when a read fails, so the stream is always closed.
            closeQuietly(is);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                /* don't care */
            }
        }
    }


    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    /** Deletes a file or a folder with its content; true when nothing is left. */
    public static boolean delete(java.io.File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                // Child results are ignored; any child that could not be removed makes the final
                // delete of the folder fail.
                delete(child);
            }
        }
        // The result reflects only the top file or folder.
        return file.delete();
    }

    public static boolean createDirectory(String path) {
        java.io.File dir = new java.io.File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Makes an empty file, replacing any file or folder of that name. */
    public static boolean createFile(java.io.File file) {
        try {
            // Clears any existing file or folder first, so createNewFile can succeed.
            delete(file);
            java.io.File parent = file.getParentFile();
            // Parents are created when missing; the result is false if that or the creation fails.
            return (parent == null || parent.isDirectory() || parent.mkdirs()) && file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static java.io.BufferedWriter buffer(java.io.Writer writer) {
        // Reuses a writer that is already buffered instead of wrapping it again.
        return writer instanceof java.io.BufferedWriter ? (java.io.BufferedWriter) writer : new java.io.BufferedWriter(writer);
    }

}
