/*
 * Lists level privilege cards in a RecyclerView. Each card shows a title and subtitle, is dimmed
 * when the privilege is unavailable, and gets a background colour from its position. setData
 * replaces the list and rebinds every row. Each view holder gets one PrivilegeClickListener when
 * it is created, and a tap on any card opens the level privilege screen.
 */
package com.tordator.duck.daily_sign;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordator.duck.R;

import java.util.List;

public class LevelPrivilegeAdapter extends RecyclerView.Adapter<LevelPrivilegeAdapter.PrivilegeViewHolder> {
    /**
     * Null until setData is called; getItemCount treats null as an empty list.
     */
    List<LevelPrivilegeBean> data;


    public void onBindViewHolder(@NonNull PrivilegeViewHolder holder, int position) {
        holder.bind(data.get(position), position);
    }

    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Keeps the given list as it is and rebinds the whole list.
     */
    public void setData(List<LevelPrivilegeBean> values) {
        data = values;
        notifyDataSetChanged();
    }

    @NonNull
    public PrivilegeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row takes its layout params from
        // the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.level_privilege_daily_sign_top_rv_item, parent, false);
        return new PrivilegeViewHolder(itemView);
    }

    /**
     * bean holds the item bound most recently and is replaced on each bind as holders are
     * recycled.
     */
    static class PrivilegeViewHolder extends RecyclerView.ViewHolder {
        LevelPrivilegeBean bean;
        View rootView;
        TextView subtitleText;
        TextView titleText;

        public PrivilegeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.layout_root);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            subtitleText = (TextView) itemView.findViewById(R.id.tv_subtitle);
            // Set once when the holder is created. The listener uses only the item view's context,
            // so it acts the same for every item bound later.
            itemView.setOnClickListener(new PrivilegeClickListener(this, itemView));
        }

        public void bind(LevelPrivilegeBean item, int position) {
            bean = item;
            titleText.setText(item.title);
            subtitleText.setText(item.subtitle);
            // An unavailable privilege is drawn at half opacity but keeps its click listener.
            if (item.available) {
                itemView.setAlpha(1.0F);
            } else {
                itemView.setAlpha(0.5F);
            }
            // background colour cycles every four items
            switch (position % 4) {
                // For example, position 5 gives 5 % 4 = 1, the yellow background, while positions
                // 3, 7 and 11 fall through to the default blue.
                case 0: {
                    rootView.setBackgroundResource(R.drawable.round_purple);
                    break;
                }
                case 1: {
                    rootView.setBackgroundResource(R.drawable.round_yellow);
                    break;
                }
                case 2: {
                    rootView.setBackgroundResource(R.drawable.round_orange);
                    break;
                }
                default: {
                    rootView.setBackgroundResource(R.drawable.round_blue);
                    break;
                }
            }
        }
    }
}
