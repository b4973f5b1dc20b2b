/*
 * Gson data holder for one ticket. @Keep preserves it through code shrinking, because Gson maps
 * JSON by field name.
 */
package com.tordator.duck.sslLottery;

import android.support.annotation.Keep;

@Keep
public class SslLotteryTicketBean {
  /**
   * ticket_id
   */
  public String ticketId;
  /**
   * 下注号码
   */
  public String ticketNumber;
  /**
   * 赢取/亏损
   */
  public String ticketAmount;
  /**
   * 是否中奖
   */
  public boolean win;
}
