/*
 * Looks up the DownloadManager task for a package when that package is installed or removed, and
 * hands the task to updateTask.
 */
package com.ff.common.event;

import com.ff.common.dialog.DownloadManager;
import com.ff.common.dialog.DownloadTask;

/** Package installs/removals: the download buttons of that package's task refresh (open vs download). */
public class PackageEvents {
    public static void onInstalled(String packageName, boolean replacing) {
        refresh(packageName);
    }

    public static void onRemoved(String packageName, boolean replacing) {
        // A removal with replacing true is skipped, so only the install side refreshes then.
        if (!replacing) refresh(packageName);
    }

    static void refresh(String packageName) {
        DownloadTask task = DownloadManager.getInstance().getTask(packageName);
        // Packages with no known task are ignored.
        if (task != null) DownloadManager.getInstance().updateTask(task);
    }
}
