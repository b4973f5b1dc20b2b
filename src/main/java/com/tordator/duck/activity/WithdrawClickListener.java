/*
 * Withdraw button handler that checks, in order, the amount, WeChat binding, real name and
 * withdrawal password. It shows a toast for the first one missing and submits through the
 * presenter only when all pass.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.model.UserInfo;

class WithdrawClickListener implements View.OnClickListener {
    final TransferOutToWXActivity activity;

    WithdrawClickListener(TransferOutToWXActivity transferOutToWXActivity) {
        this.activity = transferOutToWXActivity;
    }

    @Override
    public void onClick(View v) {
        // Only one message appears per tap, for the first failing check.
        if(CommonUtil.isEmpty(activity.getAmount())){
            ToastUtils.showLong("请选择提现金额");
        }else if(!UserInfo.getUserInfo().hasBindWXOfficialAccounts()){
            ToastUtils.showLong("请先授权微信绑定");
        }else if(CommonUtil.isEmpty(activity.getName())){
            ToastUtils.showLong("请输入真实姓名");
        }else if(CommonUtil.isEmpty(activity.getWithdrawPassword())){
            ToastUtils.showLong("请输入提现密码");
        }else {
            activity.presenter.submitWithdraw();
        }
    }
}
