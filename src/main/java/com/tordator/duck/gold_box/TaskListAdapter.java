/*
 * Shows the task list in a RecyclerView and turns a tap on a row into an action. A claimed task
 * ignores taps, a pending task with an id asks the presenter for its reward, and any other task
 * opens the screen its type names. Rows are styled by state in bind, which resets every view that
 * one branch changes, because holders are recycled.
 */
package com.tordator.duck.gold_box;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.activity.CplTaskActivity;
import com.tordator.duck.activity.InviteActivity;
import com.tordator.duck.activity.MainTabActivity;
import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.activity.ScreenshotCPLTaskDetailsActivity;
import com.tordator.duck.activity.TransferOutToWXActivity;
import com.tordator.duck.bind_phone.BindPhoneActivity;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.withdraw_lottery.WithdrawLotteryActivity;

import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskViewHolder> {
    GoldBoxPresenter listener;
    /**
     * Null until setData is first called, and the list shows nothing until then.
     */
    List<MainTaskBean> tasks;

    public TaskListAdapter(GoldBoxPresenter listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        holder.bind(tasks.get(position));
    }

    @Override
    public int getItemCount() {
        return tasks == null? 0 : tasks.size();
    }

    public void setData(List data) {
        // Keeps the caller's list as it is and redraws every row.
        this.tasks = data;
        notifyDataSetChanged();
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_task_list_item, parent, false);
        return new TaskViewHolder(view, listener);
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        MainTaskBean task;
        GoldBoxPresenter listener;
        public TextView actionButton;
        View iconView;
        View hotView;
        View rootView;
        TextView titleView;
        TextView tipsView;

        View countdownLayout;
        CountDownTextView countdownView;
        ProgressBarView progressBar;
        TextView progressInfoView;

        public TaskViewHolder(View itemView, GoldBoxPresenter listener) {
            super(itemView);
            this.listener = listener;
            bindViews(itemView);
        }

        public void bindViews(View itemView) {
            rootView = itemView.findViewById(R.id.root);
            countdownLayout = itemView.findViewById(R.id.layout_countdown);
            countdownView = itemView.findViewById(R.id.tv_countdown);
            titleView = itemView.findViewById(R.id.tv_title);
            iconView = itemView.findViewById(R.id.iv);
            hotView = itemView.findViewById(R.id.iv_hot);
            progressBar = itemView.findViewById(R.id.progress);
            progressInfoView = itemView.findViewById(R.id.tv_progress_info);
            tipsView = itemView.findViewById(R.id.tv_tips);
            actionButton = itemView.findViewById(R.id.btn);
            // Only the root view takes clicks. Taps elsewhere in the row that reach it are handled
            // by onClick.
            itemView.setTag(this);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The order matters. A claimed task ignores taps, and a pending task is claimed before
            // its type is looked at.
            if (task.receiveRewardState()) {
                return;
            }

            // A pending task with an empty id is not claimed and falls through to the type
            // navigation.
            if (task.pendingRewardState() && !CommonUtil.isEmpty(task.id)) {
                listener.requestReward(task.id);
                return;
            }

            if (task.isWebview()) {
                MyWebview.start(view.getContext(), task.param);
            } else if (task.isBrowser()) {
                try {
                    // param is opened as a URI in any app that handles it. A failure such as no
                    // matching app is caught and printed, so the tap does nothing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(task.param));
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (task.isJumpToSection2()) {
                Intent intent = new Intent(view.getContext(), MainTabActivity.class);
                // Opens the main tab screen on page 2.
                intent.putExtra("currentPage", 2);
                view.getContext().startActivity(intent);
            } else if (task.isJumpToWithdrawLottery()) {
                WithdrawLotteryActivity.start(view.getContext());
            } else if (task.isJumpToWithdraw()) {
                Intent intent = new Intent(view.getContext(), TransferOutToWXActivity.class);
                view.getContext().startActivity(intent);
            } else if (task.isJumpToQuestionTask() || task.isJumpToQuestionSignTask()) {
                // no action for question tasks
            } else if (task.isJumpToCplTask()) {
                CplTaskActivity.start(view.getContext());
            } else if (task.isJumpToMiniProgram()) {
                // no action for mini programs
            } else if (task.isJumpToCplTaskSpecified()) {
                ScreenshotCPLTaskDetailsActivity.startTaskDetails(view.getContext(), task.param);
            } else if (task.isGoldBox()) {
                GoldBoxActivity.start(view.getContext());
            } else if (task.isJumpToInvite()) {
                InviteActivity.launch(view.getContext(), "notmaintabactivity");
            } else if (task.isJumpToBindPhone()) {
                BindPhoneActivity.launch(view.getContext(), false);
            } else {
                Intent intent = new Intent(view.getContext(), MainTabActivity.class);
                intent.putExtra("currentPage", 0);
                view.getContext().startActivity(intent);
                view.getContext().sendBroadcast(new Intent("com.tordator.duck.home_activity.start_dialog_task"));
            }
        }

        /**
         * Sets every row view from the task, so nothing carries over from the row this holder
         * showed before.
         */
        public void bind(MainTaskBean task) {
            this.task = task;
            titleView.setText(task.title);
            ImageLoader.getInstance().loadIcon(task.icon, iconView);

            if (CommonUtil.isEmpty(task.tips)) {
                tipsView.setVisibility(View.GONE);
            } else {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(task.tips);
            }

            if (task.hot) {
                hotView.setVisibility(View.VISIBLE);
            } else {
                hotView.setVisibility(View.GONE);
            }

            if (CommonUtil.isEmpty(task.progress_info)) {
                progressInfoView.setVisibility(View.GONE);
            } else {
                progressInfoView.setVisibility(View.VISIBLE);
                progressInfoView.setText(task.progress_info);
            }

            // A negative percent hides the bar. Zero still shows it with no width.
            if (task.percent < 0) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setData(task.percent);
            }

            actionButton.setText(task.btn_text);
            // The countdown is hidden and its timer stopped each time, so a recycled holder leaves
            // no old timer running.
            countdownLayout.setVisibility(View.GONE);
            countdownView.stopTimer();
            // The alpha is restored first, because only the greyed branch lowers it.
            rootView.setAlpha(1.0f);
            if (task.normalState()) {
                actionButton.setBackgroundResource(R.drawable.base_gradient_circle_orange);
                actionButton.setTextColor(Color.parseColor("#ffffff"));
            } else if (task.pendingRewardState()) {
                actionButton.setBackgroundResource(R.drawable.base_gradient_circle_green);
                actionButton.setTextColor(Color.parseColor("#ffffff"));
            } else {
                actionButton.setBackground(null);
                actionButton.setTextColor(Color.parseColor("#B1B1B1"));
                rootView.setAlpha(0.5f);
            }
        }
    }
}
