/*
 * Holds the state of one ad app download, written by the download worker and read by the UI and
 * broadcast code. Status moves from idle to loading and then to downloaded or failed. onInstalled
 * and onUninstalled move it on to installed and back to idle, each announcing the change through
 * DownloadController.broadcast.
 */
package zalverio.library.download.model;

import zalverio.library.download.DownloadController;
import zalverio.library.task.UrlReporter;

import java.io.File;

/**
 * One app download of an ad. status: -2 idle, -1 failed, 0 loading, 1 downloaded, 2 installed,
 * 3 opened, 4 paused.
 */
public class DownloadInfo {
    private final String adId;
    private final String adKey;
    private final String url;
    private String packageName;
    private final File file;
    /**
     * status and the sizes are volatile so the worker's updates are seen by other threads without
     * locking; updates are plain writes, not compare-and-set.
     */
    private volatile int status = -2;
    private volatile long totalSize;
    private volatile long currentSize;
    /**
     * Set by each DownloadController.download call and read once the transfer ends to decide
     * whether to open the installer.
     */
    public boolean install;

    public DownloadInfo(String adId, String adKey, String url, String packageName, File file) {
        this.adId = adId;
        this.adKey = adKey;
        this.url = url;
        // A null package becomes an empty string, which the rest of the code treats as not yet
        // known.
        this.packageName = packageName == null ? "" : packageName;
        this.file = file;
    }

    public String getAdId() { return adId; }

    public String getAdKey() { return adKey; }

    public String getUrl() { return url; }

    public String getPackageName() { return packageName; }

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public File getFile() { return file; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public long getTotalSize() { return totalSize; }

    public void setTotalSize(long totalSize) { this.totalSize = totalSize; }

    public long getCurrentSize() { return currentSize; }

    public void setCurrentSize(long currentSize) { this.currentSize = currentSize; }

    /** A package was installed: if it is this download's app, it counts as installed and is reported. */
    public boolean onInstalled(String installedPackage) {
        // Only a finished download (status 1) with a known, matching package counts; a repeat call
        // returns false because the status is already 2.
        if (status != 1 || packageName.isEmpty() || !packageName.equals(installedPackage)) {
            return false;
        }
        status = 2;
        DownloadController.getInstance().broadcast("installed", this);
        new UrlReporter(adKey).reportInstall();
        return true;
    }

    /** The installed app was removed again: the download starts over. */
    public void onUninstalled() {
        // Going back to -2 means the next download() call takes its default branch and transfers
        // the app again.
        status = -2;
        DownloadController.getInstance().broadcast("idel", this);
    }
}
