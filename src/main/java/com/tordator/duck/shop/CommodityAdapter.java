/*
 * Lists shop commodities in a RecyclerView, each row showing title, formatted price, today's
 * remaining count, an icon and a buy-button image. setData swaps the list and redraws every row.
 * setBalance writes a static balance that both bind and the row click listener read, so it is
 * shared by every adapter instance. Tapping a row opens the detail screen for that commodity.
 */
package com.tordator.duck.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.util.NumberFormatUtil;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;

import java.util.List;

public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.CommodityViewHolder> {
    List<CommodityBean> goods;
    /**
     * Starts at 0, so until setBalance runs, any commodity priced above 0 gets the "no" button
     * image.
     */
    static long balance = 0;

    @Override
    public void onBindViewHolder(CommodityViewHolder holder, int position) {
        holder.bind(goods.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before setData is ever
        // called.
        return goods == null ? 0 : goods.size();
    }

    public void setData(List<CommodityBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    /**
     * No notify call here: rows already on screen keep their button image until they are bound
     * again.
     */
    public void setBalance(long balance) {
        CommodityAdapter.balance = balance;
    }

    @Override
    public CommodityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item layout's root layout_* attributes are not
        // resolved against the parent.
        View view = View.inflate(parent.getContext(), R.layout.shop_goods_item, null);
        return new CommodityViewHolder(view);
    }

    static class CommodityViewHolder extends RecyclerView.ViewHolder {
        TextView priceView;
        TextView titleView;
        TextView remainView;
        ImageView imageView;
        View buyButton;

        public CommodityViewHolder(View itemView) {
            super(itemView);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            remainView = (TextView) itemView.findViewById(R.id.tv_remain);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
            buyButton = itemView.findViewById(R.id.btn);
        }

        public void bind(CommodityBean commodity) {
            titleView.setText(commodity.title);
            priceView.setText(NumberFormatUtil.format(commodity.price + ""));
            remainView.setText("今日剩余" + commodity.remain + "份");

            ImageLoader.getInstance().loadIcon(commodity.img, imageView);
            // A new listener on each bind captures the commodity for this position, so a recycled
            // holder opens the item it now shows.
            itemView.setOnClickListener(new CommodityItemClickListener(this, commodity));
            // Balance is checked before stock; e.g. price 500 with balance 300 shows "no" even if
            // stock remains, while price 200 with balance 300 and remaining() false shows
            // "lootall".
            if (commodity.price > CommodityAdapter.balance) {
                buyButton.setBackgroundResource(R.mipmap.drill_exchange_small_btn_no);
            } else if (!commodity.remaining()) {
                buyButton.setBackgroundResource(R.mipmap.drill_exchange_small_btn_lootall);
            } else {
                buyButton.setBackgroundResource(R.mipmap.drill_exchange_small_btn_yes);
            }
        }
    }
}
