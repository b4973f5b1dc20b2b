/*
 * Checks the senior auto-setting screen before saving. In custom mode at least one digit must
 * carry an amount, and the period count must parse as an integer of 1 or more; a failed check
 * shows a toast and returns without saving.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

import com.ff.common.ToastUtils;

class AutoSettingClickListener implements View.OnClickListener{
  private final SslLotteryAutoSettingSeniorActivity activity;
  AutoSettingClickListener(SslLotteryAutoSettingSeniorActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View v) {
    if(activity.isCustomModeSelected() && activity.purchaseView.getAmount() < 1){
      // 没有设置自定义号码分布时，提示用户设置自定义号码分布
      ToastUtils.showLong("\u8bf7\u8bbe\u7f6e\u5956\u5238\u6570\u5b57\u5206\u5e03");
      return ;
    }
    int periodAmount;
    try{
      periodAmount = Integer.parseInt(activity.amountPeriodInput.getText().toString());
      if(periodAmount<1){
        // 输入的期数不合法
        ToastUtils.showLong("\u8bf7\u8bbe\u7f6e\u81ea\u52a8\u53c2\u4e0e\u671f\u6570");
        return ;
      }
    }catch (NumberFormatException e){
      // 输入的期数不合法
      ToastUtils.showLong("\u8bf7\u8bbe\u7f6e\u81ea\u52a8\u53c2\u4e0e\u671f\u6570");
      return ;
    }
    String stopGainNumber = activity.stopGainInput.getText().toString();
    // Only one of the two ticket arguments carries data and the other is an empty string. For
    // example, with custom mode off and amount1Button selected, this sends ticketRandom "1" and
    // ticket "".
    String ticketRandom = activity.amount1Button.isSelected() ? "1" : "5";
    activity.settingPresenter.saveSetting(activity.isCustomModeSelected() ? "" : ticketRandom,
        activity.isCustomModeSelected() ? activity.purchaseView.toString() : "", periodAmount, stopGainNumber);
  }
}
