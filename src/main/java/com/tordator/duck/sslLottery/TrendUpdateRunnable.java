/*
 * Applies a settings load result on the handler thread. On success it shows the balance, binds the
 * settings and switches to the content state, all read from the controller's model.settings;
 * otherwise it shows the network error.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;

class TrendUpdateRunnable implements Runnable{
  final ApiResponse response;
  final SeniorSettingLoadTask owner;
  TrendUpdateRunnable(SeniorSettingLoadTask owner, ApiResponse response) {
    this.owner = owner;
    this.response = response;
  }
  @Override
  public void run() {
    if(response.isSuccess()){
      final AutoSettingSeniorController presenter = owner.controller;
      presenter.activity.showBalance(presenter.model.settings.balance);
      presenter.activity.bindSettingInfo(presenter.model.settings);
      presenter.activity.showSuccess();
    }else{
      owner.controller.activity.showNetError();
    }
  }
}
