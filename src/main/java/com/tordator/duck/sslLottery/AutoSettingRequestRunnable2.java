/*
 * Calls the model's addTicket for the owner activity's id, then posts the response through the
 * host handler to AutoSettingResultRunnable, which reads this object's callback.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;
import com.ff.common.http.ApiResponse;

class AutoSettingRequestRunnable2 implements Runnable{
  final SslLotteryEngageController owner;
  final String ticketRandom;
  final String ticket;
  final AdListenerAdapter callback;
  AutoSettingRequestRunnable2(SslLotteryEngageController owner, String ticketRandom, String ticket, AdListenerAdapter callback) {
    this.owner = owner;
    this.ticketRandom = ticketRandom;
    this.ticket = ticket;
    this.callback = callback;
  }
  @Override
  public void run() {
    // 后台线程请求，结果回到主线程处理
    ApiResponse apiResponse = owner.model.addTicket(owner.activity.getId(), owner.isReady() ? "2" : "1", ticketRandom, ticket);
    HostHolder.getHost().getHandler().post(new AutoSettingResultRunnable(this, apiResponse));
  }
}
