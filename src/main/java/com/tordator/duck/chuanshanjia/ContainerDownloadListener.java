/*
 * Download callback for container ads that shows a long toast for each state. The toasts report
 * that the download started, failed, finished, paused or installed, and ask the user to tap to
 * retry, install, continue or open. The idle state shows nothing.
 */
package com.tordator.duck.chuanshanjia;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.ff.common.ToastUtils;

class ContainerDownloadListener implements TTAppDownloadListener {
    final ContainerAdLoader owner;

    ContainerDownloadListener(ContainerAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        ToastUtils.showLong("已开始下载");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        ToastUtils.showLong("下载失败，点击重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        ToastUtils.showLong("下载完成，点击安装");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        ToastUtils.showLong("下载暂停，点击继续");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        ToastUtils.showLong("安装完成，点击图片打开");
    }

    @Override
    public void onIdle() {}
}
