/*
 * Applies one fetched lottery response on the main thread. It drops the result if the selected tab
 * changed since the fetch, binds the data on success and picks at most one dialog: the previous
 * period's full result, a mini result, or an auto-participation prompt. The controller's pending
 * flags limit the full result dialog to the first successful load per tab kind.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

import com.ff.common.BaseDialog;
import com.ff.common.CommonUtil;
import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;
import com.tordator.duck.R;

class ResultHandlerRunnable implements Runnable{
    ResultHandlerRunnable(FetchRunnable host, ApiResponse response) {
        this.host = host;
        this.response = response;
    }

    final FetchRunnable host;
    final ApiResponse response;

    @Override
    public void run() {
        //先检查是否是transform

        if (host.controller.activity.getSelectedTab() != host.periodType) {//已经transform了，这个结果不要处理了
            // For example, a fetch starts on tab 1 and the user moves to tab 2; since 2 != 1, this
            // response is dropped without touching the pending flags.
            return;
        }
        
        if (response.isSuccess()) {
            host.controller.activity.bindData(host.controller.model.model);
            if (host.autoRefresh) {
                // The guide is shown 500 ms later, and only on auto-refreshes.
                HostHolder.getHost().getHandler().postDelayed(new RefreshRunnable(ResultHandlerRunnable.this), 500);
                // The senior-try marker is updated only on auto-refreshes, and is hidden once
                // engage_senior is true.
                if (host.controller.model.model.engage_senior ) {
                    host.controller.activity.seniorTrySymbol.setVisibility(View.GONE);
                } else {
                    host.controller.activity.seniorTrySymbol.setVisibility(View.VISIBLE);
                }
            }
            // Only the current tab's pending flag counts; for example, pendingSenior true on tab 2
            // shows the dialog even when pendingNormal is false.
            if ((host.controller.model.model.havePreviousPeriod()) && ((host.controller.pendingNormal && !host.controller.isSenior()) || (host.controller.pendingSenior && host.controller.isSenior()))) {//显示公布结果界面
                SslLotteryActivity.showResultDialog(host.controller.activity, host.controller.model.model.previousPeriod, host.controller.isSenior(), null);
            } else if (host.controller.model.model.havePreviousPeriodMini()) {
                // Avoids stacking a second mini dialog while one from an earlier refresh is still
                // on screen.
                if (host.controller.dialog == null || !host.controller.dialog.isShowing()) {
                    host.controller.dialog = host.controller.activity.showMiniResultDialog(host.controller.activity, host.controller.model.model.periodResult, host.controller.isSenior());
                }
            } else {
                if (!CommonUtil.isEmpty(host.controller.model.model.dialog_set_auto)) {
                    BaseDialog dialog = new BaseDialog(host.controller.activity);
                    dialog.setTitleText("自动参与");
                    dialog.setSubTitle(host.controller.model.model.dialog_set_auto);
                    dialog.showCancelButton();
                    dialog.setConfirmButtonBackground(R.drawable.gradient_circle_orange);
                    dialog.setConfirmButton("设置自动参与", new AutoSettingClickListener2(ResultHandlerRunnable.this, dialog));
                    dialog.show();
                }
            }
            // Cleared after any successful bind, so later refreshes on this tab skip the full
            // result dialog even if it did not show this time.
            if (host.controller.isSenior()) {
                host.controller.pendingSenior = false;
            } else {
                host.controller.pendingNormal = false;
            }
            host.controller.activity.showInviteSuccess();
        } else {
            // A failed load leaves the pending flags set, so the next successful load can still
            // show the result.
            host.controller.activity.showNetError();
        }
    }
}
