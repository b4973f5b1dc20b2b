/*
 * Copies the task's wx_account to the clipboard as plain text and shows a toast. It then schedules
 * WeChatOpenTask on the host handler to open the external app.
 */
package com.tordator.duck.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;
import com.tordator.duck.model.ScreenshotTaskBean;

class ScreenshotCopyWxListener implements View.OnClickListener {
    final ScreenshotTaskDetailsActivity activity;
    final ScreenshotTaskBean bean;

    ScreenshotCopyWxListener(ScreenshotTaskDetailsActivity screenshotTaskDetailsActivity, ScreenshotTaskBean screenshotTaskBean) {
        this.activity = screenshotTaskDetailsActivity;
        this.bean = screenshotTaskBean;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, bean.wx_account));
        ToastUtils.showLong("复制成功,即将为您打开微信");
        // The app opens 3000 ms after the click, which leaves the toast on screen for three
        // seconds first.
        HostHolder.getHost().getHandler().postDelayed(new WeChatOpenTask(this), 3000);
    }
}
