/*
 * Renders a list of Stage entries, given to the constructor, as timeline rows with title, subtitle
 * and required operation. getView recycles rows through a StageViewHolder held in the view tag. It
 * sets the holder's stage field, then calls bind, which reads from that field. Rows whose title
 * equals the literal 今天 are highlighted and the rest use gray. A level badge appears only when the
 * stage reports a level multiple.
 */
package com.tordator.duck.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ff.common.model.Stage;
import com.tordator.duck.R;

import java.util.List;

/**
 * 任务进度时间线
 */
public class StageProgressAdapter extends BaseAdapter {

    /**
     * No setter exists. The list comes from the constructor, and a null list gives zero rows.
     */
    List<Stage> stages;

    public StageProgressAdapter(List<Stage> stages) {
        this.stages = stages;
    }

    @Override
    public int getCount() {
        return stages == null ? 0 : stages.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StageViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_progress_v3_item, parent, false);
            holder = new StageViewHolder();
            holder.bindViews(convertView);
        } else {
            holder = (StageViewHolder) convertView.getTag();
        }

        Stage stage = getItem(position);
        // Must be set before bind, which takes all its data from this field.
        holder.stage = stage;
        holder.bind();

        return convertView;
    }

    @Override
    public Stage getItem(int position) {
        return stages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Static, so it holds no adapter reference and gets data only through the stage field.
     */
    static private class StageViewHolder {
        Stage stage;
        TextView titleView;
        TextView subTitleView;
        TextView operationView;

        View levelLayout;
        TextView levelView;

        public void bindViews(View root) {
            titleView = (TextView) root.findViewById(R.id.tv1);
            subTitleView = (TextView) root.findViewById(R.id.tv2);
            operationView = (TextView) root.findViewById(R.id.tv3);

            levelLayout = root.findViewById(R.id.layout_level_multiple);
            levelView = (TextView) root.findViewById(R.id.tv_level);
            root.setTag(this);
        }

        public void bind() {
            titleView.setText(stage.title);
            subTitleView.setText(stage.sub_title);
            operationView.setText(stage.operation_request);

            // Both branches set all three colors, so a recycled row never keeps the highlight.
            if ("今天".equals(stage.title)) {
                titleView.setTextColor(Color.parseColor("#FF7A29"));
                subTitleView.setTextColor(Color.parseColor("#FF7A29"));
                operationView.setTextColor(Color.parseColor("#FF7A29"));
            } else {
                titleView.setTextColor(Color.parseColor("#666666"));
                subTitleView.setTextColor(Color.parseColor("#666666"));
                operationView.setTextColor(Color.parseColor("#666666"));
            }

            if (stage.haveLevelMultiple()) {
                // For example, multipliedLevel 2 shows "LV.2".
                levelView.setText("LV." + stage.multipliedLevel);
                levelLayout.setVisibility(View.VISIBLE);
            } else {
                levelLayout.setVisibility(View.GONE);
            }

        }
    }
}
