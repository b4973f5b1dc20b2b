/*
 * Binds the activity's switcher list to a RecyclerView. The row count and each row read
 * activity.switcherList directly, so rows change when the field is replaced and the adapter is
 * notified, as updateSwitchers does.
 */
package com.tordator.duck.withdraw_lottery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

class SwitcherAdapter extends RecyclerView.Adapter<WithdrawLotteryActivity.SwitcherViewHolder> {
    public int getItemCount() {
        // A null list, as before the first update, gives zero rows.
        return activity.switcherList == null ? 0 : activity.switcherList.size();
    }

    SwitcherAdapter(WithdrawLotteryActivity withdrawlotteryactivity) {
        activity = withdrawlotteryactivity;
    }

    public void onBindViewHolder(WithdrawLotteryActivity.SwitcherViewHolder switcherviewholder, int i) {
        switcherviewholder.bind(activity.switcherList.get(i));
    }

    final WithdrawLotteryActivity activity;

    public WithdrawLotteryActivity.SwitcherViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        // Inflates with the parent only for layout params and does not attach; RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.withdraw_lottery_other_lay, viewgroup, false);
        return new WithdrawLotteryActivity.SwitcherViewHolder(view);
    }
}
