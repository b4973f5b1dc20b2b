/*
 * Runs each ad's app download as a small state machine kept in a DownloadInfo that DownloadManager
 * shares by ad key. download() looks at the current status and either does nothing, opens the
 * installer, launches the app, or marks the record loading and queues load() on a two-thread
 * worker. load() streams the file into a .part file beside the target and renames it when done. It
 * then fills in a missing package name from the archive, sets status 1 and may install. Every
 * state change is announced with broadcast(), which needs AdmAdConfig to hold a context.
 */
package zalverio.library.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import zalverio.library.cache.proxy.core.CacheUtils;
import zalverio.library.config.AdmAdConfig;
import zalverio.library.download.model.DownloadInfo;
import zalverio.library.task.UrlReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads ad apps (resuming a partial file), tells DownloadStatusView through broadcasts
 * "&lt;package&gt;.admobile.action.download.&lt;state&gt;", reports the ad's load urls when done,
 * and opens the installer, or the app once installed.
 */
public class DownloadController {
    private static final DownloadController INSTANCE = new DownloadController();
    /**
     * Two fixed threads, so at most two downloads transfer at once; further ones wait in the
     * executor's queue.
     */
    private final ExecutorService worker = Executors.newFixedThreadPool(2);

    public static DownloadController getInstance() {
        return INSTANCE;
    }

    public void download(String adKey, String url, String packageName, boolean install) {
        download(null, adKey, url, packageName, install);
    }

    /**
     * Any status except loading (0) becomes paused (4), so download() falls into its default
     * branch and starts a new transfer, even for a file already downloaded or installed; an
     * unknown download is simply started.
     */
    public void retry(String adKey, String url, String packageName, boolean install) {
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(adKey, packageName);
        if (info != null && info.getStatus() != 0) {
            info.setStatus(4);
        }
        download(null, adKey, url, packageName, install);
    }

    public void download(String adId, String adKey, String url, String packageName, boolean install) {
        Context context = AdmAdConfig.getInstance().getContext();
        if (context == null || url == null) {
            throw new IllegalStateException("ad library not initialised");
        }
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(adKey, packageName);
        // The target file name comes from CacheUtils.computeKey(url) plus .apk; load() looks for
        // the matching .part file beside it to resume.
        if (info == null) {
            info = new DownloadInfo(adId, adKey, url, packageName, new File(folder(context), CacheUtils.computeKey(url) + ".apk"));
            DownloadManager.getInstance().put(info);
        }
        // The install flag is overwritten on each call and read by load() only after the transfer,
        // so the latest caller's choice wins.
        info.install = install;
        // Loading (0) is ignored, so a second tap never starts a duplicate. Downloaded (1) goes to
        // the installer only when install is true. Installed (2) and opened (3) launch the app.
        // -2, -1 and 4 start or restart the transfer.
        switch (info.getStatus()) {
            case 0:
                return;
            case 1:
                if (install) {
                    installApk(context, info);
                }
                return;
            case 2:
            case 3:
                openApp(context, info);
                return;
            default:
                // Status is set to loading before the task is queued, so a second call made while
                // the task still waits in the queue already returns at case 0.
                info.setStatus(0);
                broadcast("loading", info);
                final DownloadInfo task = info;
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        load(task);
                    }
                });
        }
    }

    /**
     * Prefers the app's external Downloads folder and falls back to admobile_download in the
     * internal cache when getExternalFilesDir returns null.
     */
    private static File folder(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "admobile_download");
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * Runs on the worker thread. Any exception, including an HTTP status other than 200 or 206 or
     * a failed rename, ends in status -1 and a failed broadcast, and the .part file stays for the
     * next attempt.
     */
    private void load(DownloadInfo info) {
        Context context = AdmAdConfig.getInstance().getContext();
        File part = new File(info.getFile().getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            long done = part.exists() ? part.length() : 0;
            conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Resumes from the bytes already on disk: with 1000 bytes in the .part file the
            // request asks for bytes=1000-.
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IllegalStateException("HTTP " + code);
            }
            // Only a 206 answer continues the file; a 200 means the server sent the whole file, so
            // the count restarts at 0 and the .part file is overwritten.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            // With 1000 bytes kept and a 206 body of 4000 bytes the total becomes 5000; with a 200
            // it is just the content length.
            info.setTotalSize(done + conn.getContentLength());
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(part, append);
            byte[] buf = new byte[16 * 1024];
            int n;
            long lastBroadcast = 0;
            try {
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    info.setCurrentSize(done);
                    long now = System.currentTimeMillis();
                    // Progress broadcasts go out at most once per 300 ms, while currentSize is
                    // updated after every chunk.
                    if (now - lastBroadcast > 300) {
                        lastBroadcast = now;
                        broadcast("progress.update", info);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // The .apk name appears only once the body has been read to its end.
            if (!part.renameTo(info.getFile())) {
                throw new IllegalStateException("can't keep " + info.getFile());
            }
            // An empty package name is filled from the downloaded archive so that
            // DownloadInfo.onInstalled and openApp can match the app later.
            PackageInfo pkg = context.getPackageManager().getPackageArchiveInfo(info.getFile().getPath(), 0);
            if (pkg != null && info.getPackageName().isEmpty()) {
                info.setPackageName(pkg.packageName);
            }
            // Status 1 is set before the success broadcast and the load report, and installation
            // comes last, so receivers already see the downloaded state.
            info.setStatus(1);
            broadcast("success", info);
            new UrlReporter(info.getAdKey()).reportLoad();
            if (info.install) {
                installApk(context, info);
            }
        } catch (Exception e) {
            info.setStatus(-1);
            broadcast("failed", info);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * From Android N on, the file goes through a FileProvider whose authority is the host package
     * plus .admobile.fileprovider. The host manifest must declare it, else getUriForFile throws
     * and the download is marked failed.
     */
    private void installApk(Context context, DownloadInfo info) {
        try {
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".admobile.fileprovider", info.getFile())
                    : Uri.fromFile(info.getFile());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            info.setStatus(-1);
            broadcast("failed", info);
        }
    }

    /**
     * Without a launch intent for the package nothing happens and the status stays as it was.
     */
    private void openApp(Context context, DownloadInfo info) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(info.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
            info.setStatus(3);
            broadcast("opened", info);
        }
    }

    /** Sends "&lt;package&gt;.admobile.action.download.&lt;state&gt;" with the ad key, app package and progress. */
    public void broadcast(String state, DownloadInfo info) {
        // Broadcasts are dropped silently when no context is set; setPackage limits delivery to
        // receivers inside the host app.
        Context context = AdmAdConfig.getInstance().getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context.getPackageName() + ".admobile.action.download." + state);
        intent.setPackage(context.getPackageName());
        intent.putExtra("extraCurrentAdKey", info.getAdKey());
        intent.putExtra("extraAppPackageName", info.getPackageName());
        intent.putExtra("extraCurPos", info.getCurrentSize());
        intent.putExtra("extraMaxPos", info.getTotalSize());
        context.sendBroadcast(intent);
    }
}
