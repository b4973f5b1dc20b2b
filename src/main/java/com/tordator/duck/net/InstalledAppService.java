/*
 * Builds a list of installed non-system apps from the package manager, each with its label,
 * package name and icon. apps is replaced at the start of each call. The method returns "200"
 * after a full pass, or null if any step throws.
 */
package com.tordator.duck.net;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ff.common.model.AppInfo;
import com.tordator.duck.application.MyApp;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppService {

    public List<AppInfo> apps;

    /**
     * <pre>
     * 功能描述 : 获取所有非系统应用
     * </pre>
     */
    public String loadInstalledApps() {
        String code = null;
        // Because apps is reset first, a failure leaves a partial or empty list rather than the
        // previous one.
        apps = new ArrayList<>();
        try {
            List<PackageInfo> packages = MyApp.getInstance().getPackageManager()
                    .getInstalledPackages(0);
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                // Packages with the FLAG_SYSTEM bit set are skipped, and every other package is
                // listed.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.appName = packageInfo.applicationInfo.loadLabel(
                            MyApp.getInstance().getPackageManager()).toString();
                    appInfo.packageName = packageInfo.packageName;
                    // Loading the label and icon reads each app's resources, so this loop gets
                    // slower as more apps are installed.
                    appInfo.icon = packageInfo.applicationInfo.loadIcon(MyApp.getInstance()
                            .getPackageManager());
                    apps.add(appInfo);
                }
            }
            code = "200";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return code;
    }
}
