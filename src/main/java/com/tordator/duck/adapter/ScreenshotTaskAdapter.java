/*
 * Lists the user's screenshot tasks with review status, reward totals and, for tasks awaiting
 * re-upload, a live countdown. getView reuses rows through a ScreenshotTaskViewHolder that also
 * listens for its row's clicks and countdown ticks. bind resets the recycled row, then picks
 * status text, color and extra info from the task's status checks. The re-upload case starts a
 * countdown and records the view in ScreenshotTaskFragment.countDownViews by task id. When that
 * countdown ends, the task is marked failed and the row rebinds in place.
 */
package com.tordator.duck.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.tordator.duck.model.ScreenshotTaskBean;
import com.tordator.duck.task.ScreenshotTaskFragment;
import com.tordator.duck.utils.RewardDialogHelper;

import java.util.List;

public class ScreenshotTaskAdapter extends BaseAdapter {

    List<ScreenshotTaskBean> items;

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ScreenshotTaskBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ScreenshotTaskViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.screenshot_my_task_list_item_lay, parent, false);
            viewHolder = new ScreenshotTaskViewHolder();
            viewHolder.bindViews(convertView);
        } else {
            viewHolder = (ScreenshotTaskViewHolder) convertView.getTag();
        }

        final ScreenshotTaskBean task = getItem(position);
        viewHolder.bind(task);
        return convertView;
    }

    /**
     * Each inflated row gets one holder. Its task field is replaced on every bind, so clicks and
     * countdown callbacks act on whichever task the row currently shows.
     */
    public static class ScreenshotTaskViewHolder implements View.OnClickListener, CountDownListener {
        ImageView iconView;
        TextView nameView;
        TextView dateView;
        CountDownTextView expireTimeView;
        TextView statusView;
        TextView infoView;

        View reuploadLayout;

        TextView totalRewardView;
        TextView receivedRewardView;

        ScreenshotTaskBean task;
        View subTaskLayout;

        public void bindViews(View convertView) {
            iconView = (ImageView) convertView.findViewById(R.id.icon_iv);
            nameView = (TextView) convertView.findViewById(R.id.name_tv);
            dateView = (TextView) convertView.findViewById(R.id.cpdate_tv);
            infoView = (TextView) convertView.findViewById(R.id.tv_info);
            expireTimeView = (CountDownTextView) convertView.findViewById(R.id.expire_time_tv);

            statusView = (TextView) convertView.findViewById(R.id.status_tv);

            reuploadLayout = convertView.findViewById(R.id.layout_reupload);

            totalRewardView = (TextView) convertView.findViewById(R.id.tv_total_reward);
            receivedRewardView = (TextView) convertView.findViewById(R.id.tv_received_reward);

            subTaskLayout = convertView.findViewById(R.id.layout_sub_task);

            // All three regions share this listener; onClick tells them apart by view id.
            convertView.findViewById(R.id.layout_total_reward_click_region).setOnClickListener(this);
            convertView.findViewById(R.id.layout_main).setOnClickListener(this);
            convertView.findViewById(R.id.layout_reupload).setOnClickListener(this);

            convertView.setTag(this);
        }

        @Override
        public void onClick(View v) {
            // The main and re-upload regions open a details screen. The screen is chosen by
            // task-type checks in order: app-store task, then screenshot game, otherwise the
            // generic screen.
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
                // This list always sends reUpload as "1".
                intent.putExtra("reUpload", "1");
                v.getContext().startActivity(intent);
            } else if (task.haveSignTask()) {
                RewardDialogHelper.showRewardsDialog(v.getContext(), task.total_reward, task.timeline);
            }
        }

        public void bind(ScreenshotTaskBean task) {
            this.task = task;
            nameView.setText(task.name);
            dateView.setText(task.cpdate);

            // Stops a countdown left over from the task this recycled row showed before, so its
            // ticks stop writing into that task's bean and this row's text.
            expireTimeView.stopTimer();

            // Defaults before the status branches run. The re-upload block is hidden, status is
            // visible, and info is INVISIBLE so it keeps its space. Each branch overrides only
            // what it needs.
            reuploadLayout.setVisibility(View.GONE);

            receivedRewardView.setText(task.receivedReward);
            totalRewardView.setText(task.total_reward);

            statusView.setVisibility(View.VISIBLE);
            infoView.setVisibility(View.INVISIBLE);

            // The checks run in order and the first match wins.
            if (task.isCheckPendingStatus()) {
                statusView.setText("待审核");
                statusView.setTextColor(Color.parseColor("#2bc6b6"));

                infoView.setVisibility(View.VISIBLE);
                infoView.setText(task.estimateCheckTime);
            } else if (task.isSuccessStatus()) {
                statusView.setText("审核成功");
                statusView.setTextColor(Color.parseColor("#FFBB01"));
            } else if (task.isCheckFailStatus()) {
                statusView.setText("任务失败");
                statusView.setTextColor(Color.parseColor("#999999"));

                infoView.setVisibility(View.VISIBLE);
                infoView.setText(task.fail_reason);

            } else if (task.isTimeoutStatus()) {
                statusView.setText("任务超时");
                statusView.setTextColor(Color.parseColor("#999999"));

                infoView.setVisibility(View.VISIBLE);
                infoView.setText(task.fail_reason);
            } else if (task.isReuploadStatus()) {
                statusView.setVisibility(View.GONE);
                reuploadLayout.setVisibility(View.VISIBLE);

                infoView.setVisibility(View.VISIBLE);
                infoView.setText(task.fail_reason);

                // Counts down from reupload_left_time, ticking every 1000 ms, with this holder
                // receiving updateCountdown and onFinish.
                expireTimeView.startCountDown(task.reupload_left_time, 1000L, this);

                // register the running countdown so it can be managed by task id
                ScreenshotTaskFragment.countDownViews.put(task.task_id, expireTimeView);
            }

            ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(task.app_logo), iconView, ImageLoader.PREVIEWPICSIZE,
                    ImageLoader.PREVIEWPICSIZE, false);

            // The sub-task block follows haveSignTask, as does the reward dialog in onClick.
            if (task.haveSignTask()) {
                subTaskLayout.setVisibility(View.VISIBLE);
            } else {
                subTaskLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFinish() {
            // Marks the bean failed, then rebinds the same holder so the row shows the new status
            // without waiting for a list refresh.
            task.setStatusToFail();
            bind(task);
        }

        @Override
        public void updateCountdown(int leftTime) {
            // Kept in the bean, so a rebind restarts the countdown from the time left.
            task.reupload_left_time = leftTime;
            // The remaining time is formatted by CommonUtil.formatCountdown and prefixed with a
            // fixed label.
            String tip = "剩余时间 " + CommonUtil.formatCountdown(leftTime);
            expireTimeView.setText(tip);
        }
    }
}
