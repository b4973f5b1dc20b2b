/*
 * Shows one ticket, either as a number-and-count row in senior mode or through
 * SslLotteryTicketView otherwise. The unused layout is hidden each time.
 */
package com.tordator.duck.sslLottery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tordator.duck.R;

public class TicketViewHolder extends RecyclerView.ViewHolder {

    boolean isSenior;
    SslLotteryTicketView ticketView;
    TextView amountText;
    TextView numberText;
    View seniorLayout;
    View winSymbol;

    public TicketViewHolder(View itemView, boolean isSenior) {
        super(itemView);
        this.isSenior = isSenior;
        ticketView = (SslLotteryTicketView) itemView.findViewById(R.id.view_ticket);
        seniorLayout = itemView.findViewById(R.id.layout_senior);
        numberText = (TextView) itemView.findViewById(R.id.tv_number);
        amountText = (TextView) itemView.findViewById(R.id.tv_amount);
        winSymbol = itemView.findViewById(R.id.symbol_win2);
    }

    public void bind(SslLotteryTicketBean bean) {
        // Each branch sets the visibility of both layouts, so a holder never shows both at once.
        if (isSenior) {
            ticketView.setVisibility(View.GONE);
            seniorLayout.setVisibility(View.VISIBLE);
            numberText.setText(bean.ticketNumber);
            // For example, a ticketAmount of 3 reads x3张.
            amountText.setText("x" + bean.ticketAmount + "张");
            // The win symbol is shown or hidden on every bind, so an earlier winning ticket cannot
            // leave it visible.
            if (bean.win) {
                winSymbol.setVisibility(View.VISIBLE);
            } else {
                winSymbol.setVisibility(View.GONE);
            }
        } else {
            ticketView.setVisibility(View.VISIBLE);
            seniorLayout.setVisibility(View.GONE);
            // Normal mode hands the ticket id and win flag to the custom view to draw.
            ticketView.setData(bean.ticketId);
            ticketView.setWin(bean.win);
        }
    }

}
