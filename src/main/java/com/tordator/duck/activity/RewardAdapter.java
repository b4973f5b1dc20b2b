/*
 * RecyclerView adapter that reads ScreenshotCPLTaskDetailsActivity.rewardList on every call, so
 * new data means replacing that list and then notifying the adapter.
 */
package com.tordator.duck.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ff.common.host.HostHolder;
import com.tordator.duck.R;

class RewardAdapter extends RecyclerView.Adapter<ScreenshotCPLTaskDetailsActivity.RewardViewHolder>{
    final ScreenshotCPLTaskDetailsActivity activity;

    RewardAdapter(ScreenshotCPLTaskDetailsActivity screenshotCPLTaskDetailsActivity) {
        activity = screenshotCPLTaskDetailsActivity;
    }

    @Override
    public void onBindViewHolder(ScreenshotCPLTaskDetailsActivity.RewardViewHolder holder, int position) {
        // The position is passed along with the item.
        holder.bind(position,activity.rewardList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before data arrives.
        return activity.rewardList == null ? 0 : activity.rewardList.size();
    }

    @Override
    public ScreenshotCPLTaskDetailsActivity.RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(HostHolder.getHost().getContext()).inflate(R.layout.screenshot_cpl_task_reward_item,parent,false);
        // RewardViewHolder is an inner class of the activity and needs activity.new; attachToRoot
        // is false because RecyclerView adds the view itself.
        return activity.new RewardViewHolder(item);
    }
}
