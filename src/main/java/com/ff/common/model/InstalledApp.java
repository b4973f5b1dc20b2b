/*
 * A serializable record of an installed package: its package name, display name and first install
 * time, all set once by the constructor.
 */
package com.ff.common.model;

import java.io.Serializable;

/** An installed package with its label and first install time. */
public class InstalledApp implements Serializable {
    public String packageName;
    public String appName;
    public long firstInstallTime;

    public InstalledApp(String packageName, String appName, long firstInstallTime) {
        this.packageName = packageName;
        this.appName = appName;
        this.firstInstallTime = firstInstallTime;
    }
}
