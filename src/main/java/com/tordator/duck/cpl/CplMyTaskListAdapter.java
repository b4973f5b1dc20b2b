/*
 * Feeds a ListView with the user's own CPL tasks, using one row layout per task. setTasks stores
 * the list and tells the view to refresh. getView inflates a row only when no recycled one is
 * offered, has the nested holder bind its views and register itself as click listener and tag,
 * then binds the task for that position. Tapping a row opens the task details screen for the task
 * the holder last bound.
 */
package com.tordator.duck.cpl;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.activity.ScreenshotCPLTaskDetailsActivity;

import java.util.List;

public class CplMyTaskListAdapter extends BaseAdapter {
    List<CplTaskBean> tasks;

    /**
     * The list reference is stored, not copied, so later changes to it show only after another
     * notify; a raw List is accepted, and its items must be CplTaskBean because getItem hands them
     * out as such.
     */
    public void setTasks(List list) {
        tasks = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list counts as empty, so nothing is drawn before setTasks.
        return tasks == null ? 0 : tasks.size();
    }

    public CplTaskBean getItem(int position) {
        return tasks.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CplMyTaskListAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.cpl_my_task_list_item_lay, null);
            holder = new CplMyTaskListAdapter.ViewHolder();
            holder.initView(convertView);
        } else {
            // Recycled rows carry their holder as tag, set in initView, so no view lookup repeats.
            holder = (CplMyTaskListAdapter.ViewHolder) convertView.getTag();
        }
        holder.bindTask(getItem(position));
        return convertView;
    }

    public static class ViewHolder implements View.OnClickListener {
        CplTaskBean task;
        TextView tv_name;
        ImageView iv_icon;
        TextView tv_reward;
        TextView tv_period;
        TextView tv_remain_time;
        TextView tv_received_reward;
        TextView tv_play_reward;
        TextView tv_play_title;
        TextView tv_top_up_reward;
        TextView tv_top_up_title;
        @Nullable
        View layout_play_detail;
        @Nullable
        View layout_top_up_detail;

        public void initView(View root) {
            ButterKnife.bind(this, root);
            root.setOnClickListener(this);
            root.setTag(this);
        }

        /**
         * Reads the task from the last bindTask, so a row must be bound before it can be clicked;
         * the details screen gets the task id under the key "id".
         */
        public void onClick(View view) {
            Intent intent = new Intent(view.getContext(), ScreenshotCPLTaskDetailsActivity.class);
            intent.putExtra("id", task.task_id);
            view.getContext().startActivity(intent);
        }

        public void bindTask(CplTaskBean task) {
            this.task = task;
            tv_name.setText(task.name);
            tv_period.setText(task.period);
            tv_remain_time.setText(task.remain_time);
            ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(task.app_logo), iv_icon, ImageLoader.PREVIEWPICSIZE,ImageLoader.PREVIEWPICSIZE, false);
            // Both branches set visibility because a recycled row may still show the section from
            // an earlier task.
            if (task.havePlayTask()) {
                layout_play_detail.setVisibility(View.VISIBLE);
                tv_play_reward.setText(task.reward_play);
                tv_play_title.setText(task.play_title);
            } else {
                layout_play_detail.setVisibility(View.GONE);
            }

            if (task.haveTopUpTask()) {
                layout_top_up_detail.setVisibility(View.VISIBLE);
                tv_top_up_reward.setText(task.reward_top_up);
                tv_top_up_title.setText(task.top_up_title);
            } else {
                layout_top_up_detail.setVisibility(View.GONE);
            }

            tv_received_reward.setText(task.reward_received);
            tv_reward.setText(task.reward);
        }
    }
}
