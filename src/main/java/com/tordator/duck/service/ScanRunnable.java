/*
 * Checks once per run which app is in the foreground, for TopApplicationScanService. It ends the
 * service when the target package is in front, when the app's own package is in front, when usage
 * access is missing on Android 5.0 and later, when stopRequested is set, or after 120 checks. Only
 * the target match stores a value, in the static matchedPackage; in every other case the same
 * runnable is posted again after 5000 ms.
 */
package com.tordator.duck.service;

import android.os.Build;

import com.ff.common.CommonUtil;
import com.ff.common.service.GetTopTaskService;

class ScanRunnable implements Runnable {

    final TopApplicationScanService service;

    ScanRunnable(TopApplicationScanService service) {
        this.service = service;
    }

    public void run() {
        // Drops any other queued posts so only one scan is ever pending.
        this.service.handler.removeCallbacksAndMessages(null);
        if (TopApplicationScanService.stopRequested) {
            this.service.stopSelf();

            return;
        }
        service.scanCount = service.scanCount + 1;
        boolean available = CommonUtil.hasUsagePermission();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //安卓5.0以上
            if (available) {
                String topPackage = GetTopTaskService.getTopPackage(service, 60000);
                if (service.targetPackage.equals(topPackage)) {
                    TopApplicationScanService.matchedPackage = topPackage;
                    service.stopSelf();
                    return;
                } else if (service.getPackageName().equals(topPackage)) {
                    service.stopSelf();
                    return;
                }
            } else {
                service.stopSelf();
                return;
            }
        } else {
            String topPackage = service.getTopPackageName();
            if (service.targetPackage.equals(topPackage)) {
                TopApplicationScanService.matchedPackage = topPackage;
                service.stopSelf();
                return;
            } else if (service.getPackageName().equals(topPackage)) {
                service.stopSelf();
                return;
            }
        }
        // The first check runs 3000 ms after start, so check 120 comes at 3000 + 119 × 5000 =
        // 598000 ms.
        if (service.scanCount >= 120) {
            service.stopSelf();
        } else {
            service.scheduleScan(5000);
        }
    }
}
