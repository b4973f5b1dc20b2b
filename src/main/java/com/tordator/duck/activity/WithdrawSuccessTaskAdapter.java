/*
 * Shows the activity's taskList2 in a RecyclerView, one row per task, using
 * WithdrawSuccessActivity's view holder to bind each item.
 */
package com.tordator.duck.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordator.duck.R;

class WithdrawSuccessTaskAdapter extends RecyclerView.Adapter<WithdrawSuccessActivity.EntryViewHolder> {

    final WithdrawSuccessNeedExamineActivity activity;

    WithdrawSuccessTaskAdapter(WithdrawSuccessNeedExamineActivity activity) {
        this.activity = activity;
    }

    @Override
    public WithdrawSuccessActivity.EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against a new, unattached LinearLayout with attachToRoot false gives the row
        // LinearLayout layout params without adding it anywhere; RecyclerView attaches it later.
        View view = LayoutInflater.from(activity).inflate(R.layout.withdraw_success_activity_task_item_lay2, new LinearLayout(activity), false);
        return new WithdrawSuccessActivity.EntryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WithdrawSuccessActivity.EntryViewHolder holder, int position) {
        holder.bind(activity.taskList2.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return activity.taskList2 == null ? 0 : activity.taskList2.size();
    }
}
