/*
 * RecyclerView adapter over the success activity's taskList. It reads that list live on every bind
 * and count, so after the list changes a notify call is needed before the rows match it.
 */
package com.tordator.duck.sslLottery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordator.duck.R;

class TaskListAdapter extends RecyclerView.Adapter<DiamondToGoldSuccessActivity.EntryViewHolder> {

    final DiamondToGoldSuccessActivity activity;

    TaskListAdapter(DiamondToGoldSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(DiamondToGoldSuccessActivity.EntryViewHolder holder, int position) {
        holder.bind(activity.taskList.get(position));
    }

    @Override
    public int getItemCount() {
        return activity.taskList == null ? 0 : activity.taskList.size();
    }

    @Override
    public DiamondToGoldSuccessActivity.EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A throwaway LinearLayout serves as the inflation parent, so the item root's layout
        // params are resolved without attaching the view.
        View view = LayoutInflater.from(activity).inflate(R.layout.withdraw_success_activity_task_item_lay, new LinearLayout(activity), false);
        return new DiamondToGoldSuccessActivity.EntryViewHolder(view);
    }
}
