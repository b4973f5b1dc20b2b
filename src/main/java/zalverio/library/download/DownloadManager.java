/*
 * Keeps one DownloadInfo per ad key in a concurrent map shared by the controller's worker threads
 * and the UI. Lookups fall back to a linear scan by app package, returning the first match in map
 * iteration order.
 */
package zalverio.library.download;

import zalverio.library.download.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The app downloads of this process, by ad key. */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<String, DownloadInfo> downloads = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live map, not a copy, so changes made through it affect every lookup.
     */
    public Map<String, DownloadInfo> getDownloadMap() {
        return downloads;
    }

    /** By ad key, else by app package; null when neither is known. */
    public DownloadInfo getDownloadInfo(String adKey, String packageName) {
        if (adKey != null) {
            DownloadInfo info = downloads.get(adKey);
            if (info != null) {
                return info;
            }
        }
        // An empty package name never matches, so records whose package is still unknown are found
        // only by ad key.
        if (packageName != null && !packageName.isEmpty()) {
            for (DownloadInfo info : downloads.values()) {
                if (packageName.equals(info.getPackageName())) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * ConcurrentHashMap rejects null keys, so a record without an ad key can't be stored; a second
     * record for the same key replaces the first.
     */
    void put(DownloadInfo info) {
        downloads.put(info.getAdKey(), info);
    }

    public void onDownloadFailed(String adKey, String packageName) {
        DownloadInfo info = getDownloadInfo(adKey, packageName);
        if (info != null) {
            info.setStatus(-1);
        }
    }
}
