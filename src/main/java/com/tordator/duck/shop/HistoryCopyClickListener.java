/*
 * Copies a history row's redeem code to the system clipboard and confirms with a toast. The holder
 * only attaches it when the code is non-empty. The clipboard service comes from the host context,
 * not from the view's context.
 */
package com.tordator.duck.shop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;

class HistoryCopyClickListener implements View.OnClickListener {
    final ShopHistoryActivity.HistoryViewHolder holder;
    final ShopHistoryBean item;

    HistoryCopyClickListener(ShopHistoryActivity.HistoryViewHolder holder, ShopHistoryBean item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        //复制兑换码
        ClipboardManager cm = (ClipboardManager) HostHolder.getHost().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // "s" is the clip's label; the clip text is the row's redeem_code.
        ClipData cData = ClipData.newPlainText("s", item.redeem_code);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(cData);

        // The toast shows once setPrimaryClip returns, without checking the result.
        ToastUtils.showLong("复制成功");
    }
}
