/*
 * Copy button on the exchange result screen: puts the result's redeem code on the system clipboard
 * and confirms with a toast.
 */
package com.tordator.duck.shop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;

class RedeemCodeCopyListener implements View.OnClickListener {
    final CommodityExchangeResultActivity activity;
    final CommodityExchangeResultModelBean result;
    RedeemCodeCopyListener(CommodityExchangeResultActivity activity,CommodityExchangeResultModelBean result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        // The clipboard service comes from the host context rather than from the activity field.
        ClipboardManager cm = (ClipboardManager) HostHolder.getHost().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cData = ClipData.newPlainText("s", result.redeem_code);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(cData);

        ToastUtils.showLong("复制成功");
    }
}
