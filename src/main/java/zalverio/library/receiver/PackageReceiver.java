/*
 * Reacts to package added and removed broadcasts by matching the package name in the intent data
 * against the DownloadInfo entries held by DownloadManager. On install, entries are offered the
 * name in map iteration order until one's onInstalled returns true. On removal, every entry with
 * status 2 or 3 and the same package name gets onUninstalled. Exceptions raised inside are caught
 * and printed.
 */
package zalverio.library.receiver;

import zalverio.library.download.DownloadManager;
import zalverio.library.download.model.DownloadInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * 功能：应用安装删除的广播接收器
 */
public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // The package name is read from the intent's data URI, so a broadcast without data
            // carries nothing to match.
            if (intent.getData() == null) {
                return;
            }

            //安装
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                //监听安装广播
                Map<String, DownloadInfo> map = DownloadManager.getInstance().getDownloadMap();
                if (map == null || map.isEmpty()) {
                    return;
                }
                // The scheme-specific part of a package URI is the bare name, for example
                // "package:com.foo" gives "com.foo".
                String packageName = intent.getData().getSchemeSpecificPart();
                for (Map.Entry<String, DownloadInfo> item : map.entrySet()) {
                    DownloadInfo info = item.getValue();
                    if (info != null) {
                        // A true result ends the scan, so at most one entry claims a given
                        // install; false passes the name to the next entry.
                        if (info.onInstalled(packageName)) {
                            return;
                        }
                    }
                }
                // Returning here keeps an added broadcast from reaching the removal branch.
                return;
            }

            //卸载
            if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                //监听卸载广播，此时参数为应用的包名
                String pkgName = intent.getData().getSchemeSpecificPart();
                if (pkgName == null) {
                    return;
                }
                Map<String, DownloadInfo> deleteMap = DownloadManager.getInstance().getDownloadMap();
                if (deleteMap != null && deleteMap.size() > 0) {
                    for (Map.Entry<String, DownloadInfo> item : deleteMap.entrySet()) {
                        DownloadInfo delete = item.getValue();
                        if (delete != null) {
                            // Unlike install, removal does not stop at the first match: every
                            // entry in status 2 or 3 whose package name equals the removed one is
                            // notified.
                            if (delete.getStatus() == 2 || delete.getStatus() == 3) {
                                if (pkgName.equals(delete.getPackageName())) {
                                    delete.onUninstalled();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
