/*
 * Feeds a list of lottery tickets to TicketViewHolder rows, all drawn in senior or normal style
 * according to the flag fixed at construction.
 */
package com.tordator.duck.sslLottery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter<TicketViewHolder> {

    boolean isSenior;
    List<SslLotteryTicketBean> tickets;

    public TicketAdapter(boolean isSenior) {
        this.isSenior = isSenior;
    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TicketViewHolder(View.inflate(parent.getContext(), R.layout.ssllottery_ticket_rv_item, null), isSenior);
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position) {
        holder.bind(tickets.get(position));
    }

    @Override
    public int getItemCount() {
        // Zero until setData supplies a list, so the adapter can be attached before any data
        // arrives.
        return tickets == null ? 0 : tickets.size();
    }

    public void setData(List<SslLotteryTicketBean> tickets) {
        // Keeps the caller's list reference and redraws every row; passing null empties the list.
        this.tickets = tickets;
        notifyDataSetChanged();
    }

}
