/*
 * Download callback attached to a reward video ad that only writes log lines for the paused,
 * failed, finished and installed states. It ignores the idle and active states and, unlike the
 * container listener, shows no toasts.
 */
package com.tordator.duck.chuanshanjia;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.ff.common.DebugLogger;

class DownloadStatusListener implements TTAppDownloadListener {
    final RewardVideoLoader owner;

    DownloadStatusListener(RewardVideoLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onIdle() {

    }

    /**
     * Active progress is not logged, so repeated progress updates produce no output.
     */
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        DebugLogger.logInfo("下载暂停，点击下载区域继续");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        DebugLogger.logInfo("下载失败，点击下载区域重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        DebugLogger.logInfo("下载完成，点击下载区域重新下载");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        DebugLogger.logInfo("安装完成，点击下载区域打开");
    }
}
