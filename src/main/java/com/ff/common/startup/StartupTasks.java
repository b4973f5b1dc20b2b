/*
 * init is guarded by a flag under the class lock, so loadPendingReports runs at most once per
 * process even when init is called again. start keeps no flag of its own and depends on the host's
 * isInitialized check.
 */
package com.ff.common.startup;

import com.ff.common.host.HostApp;
import com.ff.common.host.HostHolder;
import com.ff.common.http.HttpClient;

/**
 * Work that waits for the phone-state permission (Welcome.onGranted): init restores saved task
 * reports, start initialises the host's SDKs. Each runs once per process.
 */
public class StartupTasks {
    private static boolean initDone;

    public static synchronized void init() {
        if (initDone)
            return;
        initDone = true;
        HttpClient.loadPendingReports();
    }

    public static void start() {
        HostApp host = HostHolder.getHost();
        if (!host.isInitialized())
            host.initSdk();
    }
}
