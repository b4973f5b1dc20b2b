/*
 * Backs a RecyclerView of screenshot tasks. onBindViewHolder fills a TaskViewHolder from the
 * ScreenshotTaskBean at the position. Rows whose task is in the going state run a countdown. A
 * caller-supplied map from task id to running countdown view is kept in step with what is bound.
 * The holder is its row's click listener, opening a details screen by task type, and its countdown
 * listener. It writes the remaining time back into the bean and removes the task from the list
 * when time runs out.
 */
package com.tordator.duck.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.support.CountDownListener;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.AppStoreTask.AppStoreTaskActivity;
import com.tordator.duck.R;
import com.tordator.duck.activity.ScreenshotGameTaskDetailsActivity;
import com.tordator.duck.activity.ScreenshotTaskDetailsActivity;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.customerview.StarRater;
import com.tordator.duck.model.ScreenshotTaskBean;
import com.tordator.duck.utils.RewardDialogHelper;

import java.util.List;
import java.util.Map;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskViewHolder> {
    /**
     * Reassigned whenever position 0 is bound, so it holds the item view that last showed the
     * first task.
     */
    public View firstItemView;
    List<ScreenshotTaskBean> items;

    /**
     * Shared with the caller. The adapter only puts and removes single entries.
     */
    Map<String, CountDownTextView> countdownViews;


    public TaskListAdapter(Map<String, CountDownTextView> countdownViews) {
        this.countdownViews = countdownViews;
    }

    @Override
    public void onBindViewHolder(final TaskViewHolder holder, int position) {
        final ScreenshotTaskBean item = getItem(position);
        holder.task = item;
        holder.nameView.setText(item.name);
        holder.bindTopUpReturn(item);
        holder.bindLevelLimit(item);
        holder.requireNumberView.setText(item.requireNumber);
        holder.rewardsView.setText(item.rewards);
        holder.ratingBar.setRate(item.rate_difficulty);

        // Going tasks start a one-second countdown from expire_time and are registered in the map.
        // Other tasks have the timer stopped and their entry removed, so a recycled row from a
        // going task stops ticking for the new one.
        if (item.isGoingStatus()) {
            holder.expireTimeView.setVisibility(View.VISIBLE);
            holder.expireTimeView.startCountDown(holder.task.expire_time, 1000L, holder);

            putCountdown(item.task_id, holder.expireTimeView);
        } else {
            holder.expireTimeView.setVisibility(View.GONE);
            holder.expireTimeView.stopTimer();

            removeCountdown(item.task_id);
        }

        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(item.app_logo),
                holder.iconView, ImageLoader.PREVIEWPICSIZE,
                ImageLoader.PREVIEWPICSIZE, false);

        // Only position 0 updates firstItemView; other positions leave it alone.
        if (position == 0) {
            firstItemView = holder.itemView;
        }
    }

    public ScreenshotTaskBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setData(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.screenshot_task_list_item_lay, parent, false);
        TaskViewHolder viewHolder = new TaskViewHolder(root);
        return viewHolder;
    }

    public void removeItem(ScreenshotTaskBean task) {
        // Removal uses the bean's equals. notifyDataSetChanged then rebinds every visible row.
        items.remove(task);
        notifyDataSetChanged();
    }

    public void putCountdown(String taskId, CountDownTextView countdownView) {
        // A later put for the same task id replaces the earlier view.
        countdownViews.put(taskId, countdownView);
    }

    public void removeCountdown(String taskId) {
        countdownViews.remove(taskId);
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CountDownListener {

        ImageView iconView;
        StarRater ratingBar;
        TextView nameView;
        TextView topUpReturnView;
        TextView levelLimitView;
        TextView requireNumberView;
        CountDownTextView expireTimeView;
        TextView rewardsView;
        ScreenshotTaskBean task;

        public TaskViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        public void bindViews(View rootView) {
            // Only itemView gets this listener, so onClick always receives the item view. The
            // rewards-dialog branch runs only if that view carries the total-reward region id.
            this.itemView.setOnClickListener(this);

            ratingBar = (StarRater) rootView.findViewById(R.id.star_rater);
            iconView = (ImageView) rootView.findViewById(R.id.icon_iv);
            nameView = (TextView) rootView.findViewById(R.id.name_tv);
            topUpReturnView = (TextView) rootView.findViewById(R.id.tv_top_up_return);
            levelLimitView = (TextView) rootView.findViewById(R.id.symbol_level_limit);

            rewardsView = (TextView) rootView.findViewById(R.id.tv_rewards);

            requireNumberView = (TextView) rootView.findViewById(R.id.tv_require_number);
            expireTimeView = (CountDownTextView) rootView.findViewById(R.id.expire_time_tv);

            // The holder is stored as the tag on both the countdown view and the row root.
            expireTimeView.setTag(this);
            rootView.setTag(this);
        }

        public void bindTopUpReturn(ScreenshotTaskBean item) {
            if (item.isTopUpReturnTask()) {
                topUpReturnView.setVisibility(View.VISIBLE);
            } else {
                topUpReturnView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() != R.id.layout_total_reward_click_region) {
                Intent intent;
                if (task.isAppStoreTask()) {
                    intent = new Intent(v.getContext(), AppStoreTaskActivity.class);
                } else if (task.isScreenshotGameTask()) {
                    intent = new Intent(v.getContext(), ScreenshotGameTaskDetailsActivity.class);
                } else {
                    intent = new Intent(v.getContext(), ScreenshotTaskDetailsActivity.class);
                }
                intent.putExtra("id", task.task_id);
                intent.putExtra("title", task.name);
                v.getContext().startActivity(intent);
            } else {
                RewardDialogHelper.showRewardsDialog(v.getContext(), task.total_reward, task.timeline);
            }
        }

        @Override
        public void onFinish() {
            // Removes the task this row was bound to when the countdown ended, then refreshes the
            // whole list.
            removeItem(task);
        }

        @Override
        public void updateCountdown(int leftTime) {
            // Kept in the bean, so a rebind restarts the countdown from the time left.
            task.expire_time = leftTime;
            // The remaining time is formatted by CommonUtil.formatCountdown after a fixed
            // in-progress label.
            String tip = "进行中 " + CommonUtil.formatCountdown(leftTime);
            expireTimeView.setText(tip);
        }

        public void bindLevelLimit(ScreenshotTaskBean item) {
            // Visibility follows levelLimit(), while the shown text comes from the levelLimit
            // field.
            if (item.levelLimit()) {
                levelLimitView.setVisibility(View.VISIBLE);
                levelLimitView.setText(item.levelLimit);
            } else {
                levelLimitView.setVisibility(View.GONE);
            }
        }
    }
}
