/*
 * One APK download, split into THREADS byte ranges, each fetched by a DownloadThread. run() reads
 * the length with a HEAD request, preallocates the file and starts a thread per range that is not
 * yet done. Threads report back through addProgress, saveThreadProgress, onThreadComplete and
 * onFailed, which are synchronized on the task. Per-range offsets, total size and a done flag are
 * kept in the ff_downloads prefs under the task key, so a paused or killed download resumes. The
 * button text is derived from the status, the prefs and whether the package is installed.
 */
package com.ff.common.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.ff.common.CommonUtil;
import com.ff.common.host.HostHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One APK download split over DownloadThreads, with state, progress and button texts.
 * Thread progress is saved in prefs so a paused download resumes.
 */
public class DownloadTask {
    /**
     * status values; INSTALLED makes getProgress report 100 and isFinished report false.
     */
    public static final int IDLE = 0, WAITING = 1, DOWNLOADING = 2, PAUSED = 3, FINISHED = 4, FAILED = 5, INSTALLED = 6;
    /**
     * run() clears only the _t1 to _t3 entries, so the saved offsets only cover three parts.
     */
    static final int THREADS = 3;

    public String taskId;
    public String key;
    public String appName;
    public String url;
    public String packageName;
    public String downloadPage;
    public String type;
    public String tag;
    /**
     * Volatile because threads, the executor and the main thread all read it.
     */
    public volatile int status = IDLE;
    volatile long totalSize;
    volatile long downloadedSize;
    /**
     * Parts done, counting both those already complete when run() started and threads that
     * finished.
     */
    int finishedThreads;
    /**
     * Threads of the current run; stopThreads clears the list, so onThreadComplete from an older
     * thread is ignored.
     */
    final List<DownloadThread> threads = new ArrayList<>();
    DownloadManager.TaskListener taskListener;

    String defaultText = "立即下载", startText = "下载中", downloadText = "继续下载", finishedText = "立即安装",
            launchText = "打开应用", waitingText = "等待中";

    public DownloadTask() {
    }

    public DownloadTask(String url, String packageName, String appName) {
        this.url = url;
        // The url doubles as the key for prefs entries and for lookups.
        this.key = url;
        this.packageName = packageName;
        this.appName = appName;
    }

    public String extra;
    public String iconUrl;
    public String appId;
    /**
     * installHintEnabled is true by default.
     */
    boolean counted, reported, installHintEnabled = true;
    android.app.Dialog dialog;

    public String getKey() {
        return key;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getStateText() {
        return getStatusText();
    }

    public boolean isCompleted() {
        return isFinished();
    }

    public boolean isWaiting() {
        return status == WAITING;
    }

    public boolean isNotInstalled() {
        return !isInstalled();
    }

    /** Installed but never opened since the download finished. */
    public boolean isNotOpened() {
        // False when the app is not installed; after launch writes the _opened flag it is false as
        // well.
        return isInstalled() && !getPrefs().getBoolean(key + "_opened", false);
    }

    public boolean isCounted() {
        return counted;
    }

    public void markReported() {
        // Reporting also marks the task counted.
        reported = true;
        counted = true;
    }

    public void setDialog(android.app.Dialog dialog) {
        this.dialog = dialog;
    }

    public void setInstallHintEnabled(boolean enabled) {
        installHintEnabled = enabled;
    }

    public void cancel() {
        DownloadManager.getInstance().cancel(key);
    }

    public String getTaskId() {
        return taskId;
    }

    public String getDownloadPage() {
        // Falls back to the download url when no page is given.
        return CommonUtil.isEmpty(downloadPage) ? url : downloadPage;
    }

    public String getApkName() {
        // Without a package name the file is named by the absolute value of the url hash, e.g. a
        // url hashing to -42 becomes 42.apk.
        String base = !CommonUtil.isEmpty(packageName) ? packageName : String.valueOf(Math.abs(String.valueOf(url).hashCode()));
        return base + ".apk";
    }

    public String getSavePath() {
        return new File(CommonUtil.getApkDirPath(), getApkName()).getAbsolutePath();
    }

    public int getProgress() {
        if (status == FINISHED || status == INSTALLED) return 100;
        // Long math, e.g. 500 of 2000 bytes gives 25; before the size is known the progress is 0.
        return totalSize <= 0 ? 0 : (int) (downloadedSize * 100 / totalSize);
    }

    public boolean isIdle() {
        return status == IDLE;
    }

    public boolean isDownloading() {
        // Waiting counts as downloading, so start does not queue the task twice.
        return status == DOWNLOADING || status == WAITING;
    }

    public boolean isPaused() {
        return status == PAUSED;
    }

    public boolean isFailed() {
        return status == FAILED;
    }

    public boolean isFinished() {
        // Outside a running download, a file on disk plus the _done flag also counts as finished,
        // even after a restart.
        return status == FINISHED || (status != DOWNLOADING && new File(getSavePath()).exists() && status != INSTALLED
                && getPrefs().getBoolean(key + "_done", false));
    }

    public boolean isInstalled() {
        return CommonUtil.isAppInstalled(packageName);
    }

    /** Text for the download button in the current state. */
    public String getStatusText() {
        // Installed wins over finished, which wins over the live states, so an installed app shows
        // the launch text even while a download runs.
        if (isInstalled()) return launchText;
        if (isFinished()) return finishedText;
        if (status == WAITING) return waitingText;
        if (status == DOWNLOADING) return getProgress() + "%";
        if (status == PAUSED || status == FAILED) return downloadText;
        return defaultText;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public String getFinishedText() {
        return finishedText;
    }

    public String getInstalledText() {
        return launchText;
    }

    public String getWaitingText() {
        return waitingText;
    }

    public void setDefaultText(String s) {
        defaultText = s;
    }

    public void setButtonText(String s) {
        defaultText = s;
    }

    public void setStartText(String s) {
        startText = s;
    }

    public void setDownloadText(String s) {
        downloadText = s;
    }

    public void setLaunchText(String s) {
        launchText = s;
    }

    static SharedPreferences getPrefs() {
        return HostHolder.getHost().getContext().getSharedPreferences("ff_downloads", Context.MODE_PRIVATE);
    }

    public int getThreadCount() {
        return THREADS;
    }

    void onLastThreadStart() {
    }

    synchronized void addProgress(int len) {
        // Notifies only when the whole percent changes, so there are at most about 100 posts per
        // download, not one per read.
        int before = getProgress();
        downloadedSize += len;
        if (getProgress() != before) DownloadManager.getInstance().notifyProgress(this);
    }

    synchronized void saveThreadProgress(int index, int downloaded) {
        // The total size is saved with each offset so that run() can tell whether the file changed
        // on the server.
        getPrefs().edit().putInt(key + "_t" + index, downloaded).putLong(key + "_size", totalSize).apply();
    }

    synchronized void onThreadComplete(DownloadThread thread) {
        if (thread != null && !threads.contains(thread)) return; // a thread of an earlier, paused run
        finishedThreads++;
        // Finishes only after all THREADS parts are in and the task is still downloading; a pause
        // in between stops it.
        if (finishedThreads < THREADS || status != DOWNLOADING) return;
        status = FINISHED;
        // The _done flag lets a later run() and isFinished skip the network.
        getPrefs().edit().putBoolean(key + "_done", true).apply();
        DownloadManager.getInstance().onTaskFinished(this);
    }

    synchronized void onFailed() {
        // Only the first failure is handled; failures from other threads are ignored.
        if (status == FAILED) return;
        status = FAILED;
        stopThreads();
        DownloadManager.getInstance().notifyProgress(this);
        if (taskListener != null) taskListener.onComplete();
    }

    void stopThreads() {
        // Not synchronized; it is reached from cancel, remove and onFailed.
        for (DownloadThread t : threads) t.stopDownload();
        threads.clear();
    }

    /** Blocking: reads the size, then starts the threads from their saved offsets. */
    void run() {
        try {
            File file = new File(getSavePath());
            // A finished file found on disk goes straight to the installer.
            if (getPrefs().getBoolean(key + "_done", false) && file.exists()) {
                status = FINISHED;
                DownloadManager.getInstance().onTaskFinished(this);
                return;
            }
            okhttp3.Response head = HostHolder.getHost().getHttpClient().newCall(new okhttp3.Request.Builder().url(url).head().build()).execute();
            // A missing Content-Length becomes -1 and fails below; a header that is not a number
            // throws and fails as well.
            long size = head.isSuccessful() ? Long.parseLong(head.header("Content-Length", "-1")) : -1;
            head.close();
            if (size <= 0) throw new java.io.IOException("no length");
            // A pause during the HEAD request leaves the status as set by cancel and ends here.
            if (status != WAITING) return; // paused while asking
            // A different size, or none saved, means the saved offsets don't fit, so they and the
            // file are dropped.
            if (getPrefs().getLong(key + "_size", -1) != size) {
                getPrefs().edit().remove(key + "_t1").remove(key + "_t2").remove(key + "_t3").apply();
                file.delete();
            }
            totalSize = size;
            // The file is sized up front so each thread can write its own range in place.
            java.io.RandomAccessFile raf = new java.io.RandomAccessFile(file, "rw");
            raf.setLength(size);
            raf.close();
            // The last part takes the remainder: 10 bytes give blocks of 3, 3 and 4.
            int block = (int) (size / THREADS);
            // Rebuilt from the saved offsets below, so resumed bytes count toward progress.
            downloadedSize = 0;
            finishedThreads = 0;
            status = DOWNLOADING;
            DownloadManager.getInstance().notifyProgress(this);
            for (int i = 1; i <= THREADS; i++) {
                int done = getPrefs().getInt(key + "_t" + i, 0);
                downloadedSize += done;
                // The last part's length is size - 2 * block, e.g. 4 in the example above.
                if (done >= (i == THREADS ? size - block * (THREADS - 1) : block)) { // this part is already in
                    finishedThreads++;
                    continue;
                }
                DownloadThread t = new DownloadThread(this, url, file, block, done, i);
                threads.add(t);
                t.start();
            }
            // With every part already saved there are no threads to finish it, so completion is
            // triggered here; finishedThreads already reached THREADS.
            if (threads.isEmpty()) onThreadComplete(null); // every part was already in
        } catch (Exception e) {
            // Any failure, from network to file or parsing, shows a toast and marks the task
            // failed.
            DownloadManager.getInstance().showMessage(this, "下载失败，请重试", true);
            onFailed();
        }
    }
}
