/*
 * Holds one task list row. bind fills the icon, title, subtitle and reward from a TaskBean and
 * picks the label, and a tap on the row opens ScreenshotCPLTaskDetailsActivity for that task.
 */
package com.tordator.duck.app_task;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.activity.ScreenshotCPLTaskDetailsActivity;

public class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView icon;
    TextView titleText;
    TextView subtitleText;
    public TextView actionButton;
    View easyLabel;
    TextView rewardText;
    /**
     * The most recently bound task; onClick reads its task_id, so a recycled row opens whatever
     * task it now shows.
     */
    TaskBean task;

    public TaskViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_icon);
        rewardText = itemView.findViewById(R.id.tv_reward);
        titleText = itemView.findViewById(R.id.tv_title);
        subtitleText = itemView.findViewById(R.id.tv_subtitle);
        easyLabel = itemView.findViewById(R.id.symbol_easy);
        actionButton = itemView.findViewById(R.id.btn);
        itemView.setOnClickListener(this);
    }

    public void bind(TaskBean bean) {
        this.task = bean;
        ImageLoader.getInstance().loadIcon(task.app_logo, icon);
        titleText.setText(task.app_name);
        subtitleText.setText(task.subtitle);
        rewardText.setText(task.reward);
        // Easy is checked first, and because tag is a single string at most one label applies. The
        // label is hidden otherwise, which also clears it on a recycled row that showed one
        // before.
        if (task.isEasy()) {
            easyLabel.setVisibility(View.VISIBLE);
            easyLabel.setBackgroundResource(R.mipmap.cpl_label_simple);
        } else if (task.isHighBack()) {
            easyLabel.setVisibility(View.VISIBLE);
            easyLabel.setBackgroundResource(R.mipmap.cpl_label_rebate);
        } else {
            easyLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The id extra carries task_id as a string.
        Intent nextIntent = new Intent(view.getContext(), ScreenshotCPLTaskDetailsActivity.class);
        nextIntent.putExtra("id", this.task.task_id);
        view.getContext().startActivity(nextIntent);
    }
}
