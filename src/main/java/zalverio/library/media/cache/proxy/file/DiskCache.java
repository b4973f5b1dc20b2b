/*
 * Stores one url's bytes in a file and serves reads from it while more bytes are still being
 * appended. The constructor picks the finished file if one exists, or else the ".download" temp
 * file. write() appends to the temp file, and read() and length() answer from whatever is there so
 * far. complete() closes the temp file, renames it to the final name and reopens it read-only.
 * Every public method is synchronized on the instance, so reads, appends and the rename never
 * overlap.
 */
package zalverio.library.media.cache.proxy.file;

import zalverio.library.media.cache.proxy.CacheSource;
import zalverio.library.media.cache.proxy.ProxyException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * One url's bytes on disk: appended to "name.download" while loading, renamed to the final name
 * by complete().
 */
public class DiskCache implements CacheSource {
    private static final String TEMP_POSTFIX = ".download";
    private final CacheLimiter limiter;
    /**
     * Switches from the temp path to the final path in complete(); isCompleted() looks only at
     * this name.
     */
    private File file;
    /**
     * Reassigned by each open(); it is read-only once the name no longer ends in the postfix.
     */
    private RandomAccessFile data;

    public DiskCache(File file, CacheLimiter limiter) throws ProxyException {
        this.limiter = limiter;
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new ProxyException("can't create cache folder " + dir);
        }
        // A file that already has its final name counts as complete. Otherwise bytes go to
        // "name.download", and "rw" mode keeps any bytes an earlier run left there, so length()
        // reports how far that run got.
        this.file = file.exists() ? file : new File(file.getParentFile(), file.getName() + TEMP_POSTFIX);
        open();
    }

    @Override
    public synchronized long length() throws ProxyException {
        try {
            return data.length();
        } catch (IOException e) {
            throw new ProxyException("error reading length of " + file, e);
        }
    }

    @Override
    public synchronized int read(byte[] buffer, long offset, int length) throws ProxyException {
        try {
            data.seek(offset);
            // Returns -1 when offset is at or past the current end, as RandomAccessFile.read does.
            return data.read(buffer, 0, length);
        } catch (IOException e) {
            throw new ProxyException("error reading " + file, e);
        }
    }

    /** Appends the first count bytes of buffer. */
    @Override
    public synchronized void write(byte[] buffer, int count) throws ProxyException {
        if (isCompleted()) {
            throw new ProxyException("cache " + file + " is already complete");
        }
        try {
            // Seeks to the end first, because a read() may have moved the shared file pointer;
            // without this the bytes would overwrite data in the middle.
            data.seek(data.length());
            data.write(buffer, 0, count);
        } catch (IOException e) {
            throw new ProxyException("error writing " + file, e);
        }
    }

    @Override
    public synchronized void open() throws ProxyException {
        try {
            data = new RandomAccessFile(file, isCompleted() ? "r" : "rw");
        } catch (IOException e) {
            throw new ProxyException("error opening " + file, e);
        }
    }

    @Override
    public synchronized void close() throws ProxyException {
        try {
            data.close();
            // Runs only after the file is closed, so the limiter sees it settled; an IOException
            // from either step becomes a ProxyException.
            limiter.touch(file);
        } catch (IOException e) {
            throw new ProxyException("error closing " + file, e);
        }
    }

    /** Marks the download finished: the temp file takes its final name. */
    public synchronized void complete() throws ProxyException {
        if (isCompleted()) {
            return;
        }
        close();
        String name = file.getName();
        // Cuts the postfix off the name: "a.mp4.download" becomes "a.mp4".
        File done = new File(file.getParentFile(), name.substring(0, name.length() - TEMP_POSTFIX.length()));
        if (!file.renameTo(done)) {
            throw new ProxyException("error renaming " + file + " to " + done);
        }
        file = done;
        // Reopens under the new name; isCompleted() is now true, so the mode is "r" and later
        // write() calls throw.
        open();
    }

    @Override
    public synchronized boolean isCompleted() {
        return !file.getName().endsWith(TEMP_POSTFIX);
    }

    public File getFile() {
        return file;
    }
}
