/*
 * Fills one task row from a TaskItemBean and launches that task's entry when the row is tapped.
 * bind stores the item and sets icon, texts, the novice badge, progress or subtitle, and the
 * reward button's finished or open style.
 */
package com.tordator.duck.home;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;

public class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView privilegeView;
    View privilegeLayout;
    TaskProgressBarView progressBar;
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    TextView rewardButton;
    /**
     * Set by bind and read by onClick, so each click launches the task this row currently shows,
     * even after the holder has been recycled and rebound.
     */
    TaskItemBean item;
    public TaskViewHolder(View view) {
        super(view);
        progressBar = (TaskProgressBarView) view.findViewById(R.id.view_task_progress);
        privilegeView = (TextView) view.findViewById(R.id.tv_novice_privilege);
        iconView = (ImageView) view.findViewById(R.id.iv);
        rewardButton = (TextView) view.findViewById(R.id.btn);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
        privilegeLayout = view.findViewById(R.id.layout_novice_privilege);
        view.setOnClickListener(this);
    }

    public void bind(TaskItemBean taskItem) {
        item = taskItem;
        ImageLoader.getInstance().loadIcon(taskItem.icon, iconView);
        titleView.setText(taskItem.title);
        subtitleView.setText(taskItem.subtitle);
        // Progress data is set on every bind even when the bar ends up hidden below.
        progressBar.setData(taskItem.totalProgress, taskItem.currentProgress);
        privilegeView.setText(taskItem.novicePrivilege);
        if (taskItem.isNovice()) {
            privilegeLayout.setVisibility(View.VISIBLE);
        } else {
            privilegeLayout.setVisibility(View.GONE);
        }
        // Progress bar and subtitle share the slot: exactly one of them is visible.
        if (taskItem.haveProgress()) {
            progressBar.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            subtitleView.setVisibility(View.VISIBLE);
        }
        // Finished rows show a grey done label and disable the row view, so a finished row does
        // not deliver the tap that would launch its entry; open rows show the reward on a gradient
        // and are re-enabled, which a recycled holder needs.
        if(taskItem.isFinishState()) {
            rewardButton.setText("已完成");
            itemView.setEnabled(false);
            rewardButton.setTextColor(Color.parseColor("#B1BBC8"));
            rewardButton.setBackgroundResource(R.drawable.circle_e1e1e1);
        } else {
            rewardButton.setText(taskItem.reward);
            itemView.setEnabled(true);
            rewardButton.setTextColor(Color.parseColor("#ffffff"));
            rewardButton.setBackgroundResource(R.drawable.base_gradient_circle);
        }
    }

    @Override
    public void onClick(View view) {
        // Delegates to the item's entry bean, which launches with the clicked view's context.
        item.entryBean.launch(view.getContext());
    }
}
