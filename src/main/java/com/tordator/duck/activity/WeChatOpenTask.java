/*
 * Delayed step posted by ScreenshotCopyWxListener: opens the external app by its package id, using
 * that listener's activity as the context.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;

class WeChatOpenTask implements Runnable {
    final ScreenshotCopyWxListener owner;

    WeChatOpenTask(ScreenshotCopyWxListener screenshotCopyWxListener) {
        this.owner = screenshotCopyWxListener;
    }

    @Override
    public void run() {
        CommonUtil.openApp(owner.activity, "com.tencent.mm");
    }
}
