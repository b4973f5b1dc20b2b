/*
 * Gson holder for one trend page: the draw rows and the header values that updateTrend reads by
 * index 0 to 9.
 */
package com.tordator.duck.sslLottery;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SslLotteryTrendModelBean {
  public List<SslLotteryBean> list;
  public List<String> amount_recent;
}
