/*
 * Fluent builder that fills an AppInfo2 with app agreement, developer, name, permissions and
 * version, storing an empty string wherever null or empty text is given.
 */
package zalverio.library.nativead;

import android.text.TextUtils;

/**
 * 简介： 应用信息构建
 */
public class NativeAdInfoBuilder {
    private AppInfo2 appInfo;

    public NativeAdInfoBuilder() {
        // Each builder has one AppInfo2, and build returns that same object, so setters called
        // after build still change it.
        this.appInfo = new AppInfo2();
    }

    public AppInfo2 build() {
        return this.appInfo;
    }

    public NativeAdInfoBuilder setAppAgreement(String appAgreement) {
        // TextUtils.isEmpty is true for both null and "", so this field is never null after the
        // setter runs; for example, setAppName(null) stores "".
        if (TextUtils.isEmpty(appAgreement)) {
            this.appInfo.appAgreement = "";
        } else {
            this.appInfo.appAgreement = appAgreement;
        }
        return this;
    }

    public NativeAdInfoBuilder setAppDeveloper(String appDeveloper) {
        if (TextUtils.isEmpty(appDeveloper)) {
            this.appInfo.appDeveloper = "";
        } else {
            this.appInfo.appDeveloper = appDeveloper;
        }
        return this;
    }

    public NativeAdInfoBuilder setAppName(String appName) {
        if (TextUtils.isEmpty(appName)) {
            this.appInfo.appName = "";
        } else {
            this.appInfo.appName = appName;
        }
        return this;
    }

    public NativeAdInfoBuilder setAppPermissions(String appPermissions) {
        if (TextUtils.isEmpty(appPermissions)) {
            this.appInfo.appPermissions = "";
        } else {
            this.appInfo.appPermissions = appPermissions;
        }
        return this;
    }

    public NativeAdInfoBuilder setAppVersion(String appVersion) {
        if (TextUtils.isEmpty(appVersion)) {
            this.appInfo.appVersion = "";
        } else {
            this.appInfo.appVersion = appVersion;
        }
        return this;
    }
}
