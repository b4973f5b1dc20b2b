/*
 * Shows a five-character ticket number, one character per TextView, plus a win mark switched by
 * setWin. init inflates the layout into this FrameLayout and looks up all six child views, and
 * every constructor runs it before setData or setWin can be used.
 */
package com.tordator.duck.sslLottery;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordator.duck.R;

public class SslLotteryTicketView extends FrameLayout{

  TextView text1, text2, text3, text4, text5;

  public SslLotteryTicketView(@NonNull Context context) {
    super(context);
    init(context);
  }

  public SslLotteryTicketView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public SslLotteryTicketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context){
    View.inflate(context, R.layout.ssl_lottery_ticket_view, this);
    text1 = (TextView) findViewById(R.id.tv1);
    text2 = (TextView) findViewById(R.id.tv2);
    text3 = (TextView) findViewById(R.id.tv3);
    text4 = (TextView) findViewById(R.id.tv4);
    text5 = (TextView) findViewById(R.id.tv5);
    winSymbol = findViewById(R.id.symbol_win);
  }

  /**
   * Characters 0 to 4 go to text1 through text5, and any characters after the fifth are not shown.
   * A shorter string stops at the first missing index and the exception is ignored. For example,
   * "123" sets text1 to text3 and leaves text4 and text5 with their old text. A null number
   * changes none of them.
   */
  public void setData(String ticketNumber){
    try{
      text1.setText(""+ticketNumber.charAt(0));
      text2.setText(""+ticketNumber.charAt(1));
      text3.setText(""+ticketNumber.charAt(2));
      text4.setText(""+ticketNumber.charAt(3));
      text5.setText(""+ticketNumber.charAt(4));
    }catch (Exception e){
    }
  }

  View winSymbol;
  /**
   * GONE removes the mark from layout, not just from sight, so a non-winning ticket takes no space
   * for it.
   */
  public void setWin(boolean win){
    if(win){
      winSymbol.setVisibility(VISIBLE);
    }else{
      winSymbol.setVisibility(GONE);
    }
  }
}
