/*
 * Shows the timeline steps of one HomeTaskBean as list rows. setTask stores the task and its
 * timeLine list, then refreshes. The task is still read during binding to decide whether rows are
 * numbered. getView reuses rows through a TimelineViewHolder kept in the view tag. bind colors the
 * first row as the current step and every later row gray, and shows a level badge when the item
 * has a level multiple.
 */
package com.tordator.duck.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordator.duck.R;
import com.tordator.duck.home.HomeTaskBean;
import com.tordator.duck.home.HomeTaskTimeLineItemBean;

import java.util.List;

public class HomeTaskTimelineAdapter extends BaseAdapter {

    HomeTaskBean homeTask;
    List<HomeTaskTimeLineItemBean> timeline;

    /**
     * homeTask must be non-null. A null timeLine gives zero rows.
     */
    public void setTask(HomeTaskBean homeTask) {
        this.homeTask = homeTask;
        this.timeline = homeTask.timeLine;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return timeline == null ? 0 : timeline.size();
    }

    @Override
    public HomeTaskTimeLineItemBean getItem(int position) {
        return timeline.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimelineViewHolder holder;

        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the row to it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_progress_v4_item, parent, false);
            holder = new TimelineViewHolder();
            holder.bindViews(convertView);
        } else {
            holder = (TimelineViewHolder) convertView.getTag();
        }

        HomeTaskTimeLineItemBean item = getItem(position);
        holder.bind(item, position);

        return convertView;
    }

    /**
     * Non-static, so bind can read the adapter's homeTask.
     */
    private class TimelineViewHolder {
        HomeTaskTimeLineItemBean item;

        View levelLayout;

        TextView serialNumberView;
        TextView titleView;
        TextView rewardView;
        TextView levelView;

        public void bindViews(View root) {
            serialNumberView = (TextView) root.findViewById(R.id.tv_serial_number);
            titleView = (TextView) root.findViewById(R.id.tv_title);
            rewardView = (TextView) root.findViewById(R.id.tv_reward);
            levelView = (TextView) root.findViewById(R.id.tv_level);
            levelLayout = root.findViewById(R.id.layout_level_multiple);
            root.setTag(this);
        }

        public void bind(HomeTaskTimeLineItemBean item, int position) {
            this.item = item;
            titleView.setText(item.title);
            rewardView.setText(item.reward);

            // Only position 0 is highlighted. Every other position sets the gray background and
            // colors, which resets a recycled row that was once first.
            if (position == 0) {
                // 当前进度是黄色的
                serialNumberView.setBackgroundResource(R.drawable.public_tome_yellow);
                titleView.setTextColor(Color.parseColor("#FF7A29"));
                rewardView.setTextColor(Color.parseColor("#FF7A29"));
            } else {
                serialNumberView.setBackgroundResource(R.drawable.public_tome_gray);
                titleView.setTextColor(Color.parseColor("#888888"));
                rewardView.setTextColor(Color.parseColor("#888888"));
            }

            if (homeTask.isCPLTask()) {
                serialNumberView.setVisibility(View.VISIBLE);
                // Numbering is one-based: position 2 shows "3".
                serialNumberView.setText(""+(position+1));
            } else {
                serialNumberView.setVisibility(View.GONE);
            }

            if (item.haveLevelMultiple()) {
                levelLayout.setVisibility(View.VISIBLE);
                // For example, multipliedLevel 3 shows "LV.3".
                levelView.setText("LV." + item.multipliedLevel);
            } else {
                levelLayout.setVisibility(View.GONE);
            }
        }
    }
}
