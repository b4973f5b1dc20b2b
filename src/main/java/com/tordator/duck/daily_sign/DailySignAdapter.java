/*
 * Renders the sign-in day list in a RecyclerView. setData replaces the list and redraws every row,
 * each row inflates daily_sign_rv_item, and the view holder picks one of three looks for each
 * bean. Signed and signable days are both drawn selected, but signed days show the hook mark
 * instead of the subtitle.
 */
package com.tordator.duck.daily_sign;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordator.duck.R;

import java.util.List;

public class DailySignAdapter extends RecyclerView.Adapter<DailySignAdapter.DailySignViewHolder> {
    /**
     * Null until setData is called; getItemCount then reports zero, so no row is bound.
     */
    List<DailySignBean> items;

    @Override
    public void onBindViewHolder(DailySignViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row. Later changes to that list
     * only show after another notify.
     */
    public void setData(List<DailySignBean> data) {
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public DailySignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_sign_rv_item, parent, false);
        return new DailySignViewHolder(view);
    }

    static class DailySignViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        TextView dayView;
        View hookView;
        DailySignBean bean;

        public DailySignViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
            dayView = (TextView) itemView.findViewById(R.id.tv_day);
            hookView = itemView.findViewById(R.id.symbol_hook);
        }

        public void bind(DailySignBean bean) {
            this.bean = bean;
            titleView.setText(this.bean.experience);
            dayView.setText(this.bean.date);

            // isSigned is checked first, so a bean that is both signed and signable gets the
            // signed look.
            if (bean.isSigned()) {
                itemView.setSelected(true);
                hookView.setVisibility(View.VISIBLE);
                subtitleView.setVisibility(View.GONE);
            } else if (bean.isCanSign()) {
                itemView.setSelected(true);
                hookView.setVisibility(View.GONE);
                subtitleView.setVisibility(View.VISIBLE);
                // Signable days show this subtitle text, while days in the last branch show the
                // experience label instead.
                subtitleView.setText("可签到");
            } else {
                itemView.setSelected(false);
                hookView.setVisibility(View.GONE);
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText("鲸验值");
            }
        }
    }
}
