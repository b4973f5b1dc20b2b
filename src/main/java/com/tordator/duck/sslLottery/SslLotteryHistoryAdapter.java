/*
 * RecyclerView adapter for the lottery history list: each row is inflated from
 * ssllottery_history_rv_item and bound by SslLotteryHistoryViewHolder, which also receives the
 * controller.
 */
package com.tordator.duck.sslLottery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

import java.util.List;

public class SslLotteryHistoryAdapter extends RecyclerView.Adapter<SslLotteryHistoryViewHolder> {

    List<SslLotteryBean> items;
    private SslLotteryHistoryController listener;


    @Override
    public void onBindViewHolder(SslLotteryHistoryViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // Null items, as before setData is first called, count as an empty list.
        return items == null ? 0 : items.size();
    }

    public void setData(List<SslLotteryBean> datas) {
        items = datas;
        notifyDataSetChanged();
    }

    public void setListener(SslLotteryHistoryController listener) {
        this.listener = listener;
    }

    @Override
    public SslLotteryHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ssllottery_history_rv_item, parent, false);
        // The controller is captured when a holder is created, so setListener must run before rows
        // are created; holders made earlier keep the older value.
        return new SslLotteryHistoryViewHolder(view, listener);
    }
}
