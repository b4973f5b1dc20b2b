/*
 * Implements CacheLimiter by refreshing a file's timestamp and then trimming its folder, leaving
 * the size rule to subclasses through accept().
 */
package zalverio.library.file.cache;

import zalverio.library.media.cache.proxy.file.CacheLimiter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Least-recently-used trimming of the cache folder: a touched file gets the current time, then the
 * oldest files are deleted until accept() holds. The work runs on one background thread.
 */
public abstract class FileCache implements CacheLimiter {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public void touch(File file) throws IOException {
        // The work goes to a single-thread executor, so trims never run side by side and the
        // caller doesn't wait for them.
        worker.submit(new FileDeleteTask(this, file));
    }

    void touchInBackground(File file) throws IOException {
        // A file that doesn't exist is not an error here; its folder is still trimmed.
        if (file.exists() && !file.setLastModified(System.currentTimeMillis())) {
            throw new IOException("can't touch " + file);
        }
        File dir = file.getParentFile();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        // Every file in the folder is a candidate, the touched one included, in the order
        // FileTimeComparator gives.
        List<File> list = new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, new FileTimeComparator());
        long total = 0;
        for (File f : list) {
            total += f.length();
        }
        int count = list.size();
        // Stops at the first file for which accept holds, and the totals shrink only when a delete
        // succeeds. With files of 60, 50 and 30 MB and an accept that wants at most 100 MB,
        // deleting the first leaves 80 MB and the loop stops.
        for (File f : list) {
            if (accept(f, total, count)) {
                break;
            }
            long length = f.length();
            if (f.delete()) {
                total -= length;
                count--;
            }
        }
    }

    protected abstract boolean accept(File file, long totalSize, int totalCount);
}
