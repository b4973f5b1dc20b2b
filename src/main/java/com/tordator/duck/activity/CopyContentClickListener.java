/*
 * Click handler for one item in the upload-screenshot list. It copies the item's copyContent text
 * to the system clipboard as plain text and confirms with a long toast.
 */
package com.tordator.duck.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;
import com.tordator.duck.model.UploadScreenshotBean;

class CopyContentClickListener implements View.OnClickListener {
    final UploadScreenshotActivity.ScreenshotItemHolder holder;
    final UploadScreenshotBean bean;

    CopyContentClickListener(UploadScreenshotActivity.ScreenshotItemHolder holder, UploadScreenshotBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The clipboard service is looked up through the host's context, not through the clicked
        // view.
        ClipboardManager clipboard = (ClipboardManager) HostHolder.getHost().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "content" only describes the clip. The copied text is bean.copyContent as it
        // is at click time, not at construction.
        ClipData clip = ClipData.newPlainText("content", bean.copyContent);
        clipboard.setPrimaryClip(clip);
        ToastUtils.showLong("复制成功");
    }
}
