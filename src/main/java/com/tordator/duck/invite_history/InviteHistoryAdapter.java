/*
 * List adapter for invite-history rows. getView inflates invite_history_item_lay only for a new
 * row and otherwise reuses the ViewHolder kept in the row's tag, and bindItem copies one bean into
 * that row. addItems appends later pages while skipping beans already present, and it refreshes
 * the list only when something new arrived.
 */
package com.tordator.duck.invite_history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;

import java.util.List;

public class InviteHistoryAdapter extends BaseAdapter {


    /**
     * Null until setItems runs, and getCount then reports 0; addItems needs it to be non-null.
     */
    public List<IncomeHistoryItemBean> items;

    public synchronized boolean addItems(List<IncomeHistoryItemBean> items) {
        boolean updated = false;
        for (int i = 0; i < items.size(); i++) {
            // Duplicates are found with contains, so the beans' equals decides; for a two-item
            // page where one bean is already listed, only the other is appended and the method
            // returns true.
            if (!this.items.contains(items.get(i))) {
                this.items.add(items.get(i));
                updated = true;
            }
        }
        // Notifying only on change avoids a redraw for a page of known rows, and NextPageUpdater
        // uses the returned flag to decide whether to advance pageIndex.
        if (updated) {
            notifyDataSetChanged();
        }
        return updated;
    }

    /**
     * Swaps the list reference without calling notifyDataSetChanged.
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public IncomeHistoryItemBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A view is inflated only when none is recycled; initViews stores the holder in the tag so
        // the else branch can read it back.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.invite_history_item_lay, parent, false);
            vh = new ViewHolder();
            vh.initViews(convertView);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.bindItem(getItem(position));
        return convertView;
    }

    public static class ViewHolder {

        TextView levelView;
        TextView nicknameView;
        TextView idView;
        TextView timeView;
        TextView rewardView;
        TextView activeView;
        TextView activityRewardView;
        ImageView avatarView;
        View awakeButton;

        IncomeHistoryItemBean item;

        public void initViews(View itemView) {
            levelView = (TextView) itemView.findViewById(R.id.tv_level);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            idView = (TextView) itemView.findViewById(R.id.tv_id);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            rewardView = (TextView) itemView.findViewById(R.id.tv_reward);
            activeView = (TextView) itemView.findViewById(R.id.tv_active);
            activityRewardView = (TextView) itemView.findViewById(R.id.tv_activity_reward);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            awakeButton = itemView.findViewById(R.id.btn_awake);
            // The listener is attached once per inflated row, and its onClick uses only the
            // clicked view, so it stays correct after the row is rebound to another item.
            awakeButton.setOnClickListener(new ActivateClickListener(this));
            // Without this tag the recycling branch of getView would get no holder.
            itemView.setTag(this);
        }

        public void bindItem(IncomeHistoryItemBean item) {
            this.item = item;

            ImageLoader.getInstance().loadIcon(item.avatar,avatarView);
            nicknameView.setText(item.nickname);
            idView.setText(item.id);
            timeView.setText(item.time);
            rewardView.setText(item.reward);
            activityRewardView.setText(item.activity_reward);
            // Both branches set visibility so a recycled row never keeps the previous item's rank
            // state; INVISIBLE still reserves the label's space.
            if(CommonUtil.isEmpty(item.gift_box_rank)){
                levelView.setVisibility(View.INVISIBLE);
            }else{
                levelView.setVisibility(View.VISIBLE);
                levelView.setText(item.gift_box_rank);
            }
            // Both branches set the text and the button background, so a recycled row shows only
            // the current item's active state.
            if(item.active) {
                activeView.setText("Ta近期很活跃，让Ta继续保持哦");
                awakeButton.setBackgroundResource(R.mipmap.invite_notes_btn_nolight);
            }else{
                activeView.setText("Ta超过3天没来啦，快叫Ta回来赚钱吧");
                awakeButton.setBackgroundResource(R.mipmap.invite_notes_btn_light);
            }
        }
    }
}
