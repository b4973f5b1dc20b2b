/*
 * Grid adapter for gift-bag entries, where each row inflates an item layout and shows one
 * LevelPrivilegeBean's title and icon. The list is held by reference, and setData swaps it and
 * refreshes every row. A null list counts as empty. LevelPrivilegeFragment feeds it its bean's
 * gift bag, and UpgradeDialog feeds it the giftBag of the chosen gift-bag entry.
 */
package com.tordator.duck.level_privilege;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.daily_sign.LevelPrivilegeBean;

import java.util.List;

public class GiftBagAdapter extends RecyclerView.Adapter<GiftBagAdapter.GiftBagViewHolder> {
    List<LevelPrivilegeBean> giftBags;

    public GiftBagAdapter(List<LevelPrivilegeBean> giftBags) {
        setData(giftBags);
    }

    @Override
    public GiftBagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.level_privilege_gift_bag_rv_item, parent, false);
        return new GiftBagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GiftBagViewHolder holder, int position) {
        holder.bind(giftBags.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached while the list is
        // null.
        return giftBags == null ? 0 : giftBags.size();
    }

    public void setData(List<LevelPrivilegeBean> giftBags) {
        this.giftBags = giftBags;
        // Full refresh of every row; when called from the constructor no observer is attached yet,
        // so only the stored list matters.
        notifyDataSetChanged();
    }

    static class GiftBagViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;

        LevelPrivilegeBean giftBag;

        public GiftBagViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }

        public void bind(LevelPrivilegeBean levelPrivilegeBean) {
            this.giftBag = levelPrivilegeBean;
            titleView.setText(giftBag.title);

            ImageLoader.getInstance().loadIcon(giftBag.icon, iconView);
        }
    }
}
