package com.tordator.duck.task;

import com.tordator.duck.customerview.WxGroupQrDialog;

final class DialogResultCallback implements WxGroupQrDialog.OnReasonSelectedListener {
    final TaskManageTabFragment fragment;

    DialogResultCallback(TaskManageTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReasonSelected(String reason) {
        // presenter.model.wxGroupUrl is cleared before the error state is shown with no message. The
        // chosen reason is then posted with TYPE_NONE.
        fragment.presenter.model.wxGroupUrl = null;
        fragment.showManageError(null);
        WxGroupQrDialog.postWxGroupQr(WxGroupQrDialog.TYPE_NONE, reason);
    }
}
