/*
 * Displays ranking entries, each row showing an icon, serial number, user id and reward text from
 * a RankBean. setItems swaps the list and refreshes. getView reuses rows through a RankViewHolder
 * kept in the view tag and hands filling to its bind method.
 */
package com.tordator.duck.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.model.RankBean;

import java.util.List;

public class RankListAdapter extends BaseAdapter {

    List<RankBean> items;

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RankBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read on every call, before the holder is looked up.
        RankBean item = getItem(position);
        RankViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_list_item_lay, parent, false);
            holder = new RankViewHolder();
            holder.bindViews(convertView);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }

        holder.bind(item);

        return convertView;
    }

    public static class RankViewHolder {
        RankBean rank;
        TextView serialNumberView;
        TextView userIdView;
        TextView rewardView;
        ImageView iconView;

        public void bindViews(View root) {
            iconView = (ImageView) root.findViewById(R.id.iv);
            serialNumberView = (TextView) root.findViewById(R.id.tv_serial_number);
            userIdView = (TextView) root.findViewById(R.id.tv_id);
            rewardView = (TextView) root.findViewById(R.id.tv_reward);
            // Storing the holder as the tag lets getView skip findViewById on recycled rows.
            root.setTag(this);
        }

        public void bind(RankBean rank) {
            this.rank = rank;

            // The icon URL is passed as-is, without the getPrefixedUrl step other adapters apply.
            ImageLoader.getInstance().loadIcon(rank.icon, iconView, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);
            serialNumberView.setText(rank.serial_number);
            userIdView.setText(rank.user_id);
            rewardView.setText(rank.reward);
        }
    }
}
