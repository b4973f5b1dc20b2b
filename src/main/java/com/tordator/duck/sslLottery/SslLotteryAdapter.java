/*
 * RecyclerView adapter for the lottery list. Each holder receives the activity, the controller and
 * a shared map of count-down views keyed by string. setData stops and forgets every registered
 * count-down before swapping the list, so timers from old rows do not keep running.
 */
package com.tordator.duck.sslLottery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;
import com.tordator.duck.customerview.CountDownTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SslLotteryAdapter extends RecyclerView.Adapter<LotteryViewHolder> {
    List<SslLotteryBean> items;
    private SslLotteryController controller;
    SslLotteryActivity activity;

    public SslLotteryAdapter(SslLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(LotteryViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Shared with every holder, which can add its count-down view here; cancelCountDowns empties
     * it.
     */
    public Map<String, CountDownTextView> countDownViews = new HashMap<>();

    public void cancelCountDowns() {
        for (Map.Entry<String, CountDownTextView> entry : countDownViews.entrySet()) {
            entry.getValue().stopTimer();
        }
        countDownViews.clear();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setData(List<SslLotteryBean> items) {
        cancelCountDowns();
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Should be set before holders are created, because onCreateViewHolder passes the current
     * controller into each new holder.
     */
    public void setController(SslLotteryController controller) {
        this.controller = controller;
    }

    @Override
    public LotteryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the item root gets its layout params from the RecyclerView
        // when it is attached.
        View view = View.inflate(viewGroup.getContext(), R.layout.ssllottery_rv_item, null);
        return new LotteryViewHolder(view, activity, controller, countDownViews);
    }
}
