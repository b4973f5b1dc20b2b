/*
 * Gson holder for one winner entry; all four fields are kept as the strings received.
 */
package com.tordator.duck.sslLottery;

import android.support.annotation.Keep;

@Keep
public class SslLotteryWinnerBean {
  public String avatar;
  public String name;
  public String amount;
  public String reward;
}
