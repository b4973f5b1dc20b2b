/*
 * Shows coupon rows on both coupon pages, recycling row views through a ViewHolder kept in each
 * view's tag. setItems swaps the list, and getView inflates or reuses a row and calls
 * ViewHolder.bind, which sizes the amount and picks colours, button and badge from the coupon's
 * state and type. The holder is also the row's click listener. bind and onClick test the type in
 * the same order (wx coupon, then task_id, then url_browser, then default), so each available
 * row's colour matches where its click leads.
 */
package com.tordator.duck.coupon;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.activity.CplTaskActivity;
import com.tordator.duck.activity.ScreenshotCPLTaskDetailsActivity;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    public CouponListAdapter() {

    }

    List<CouponBean> items;

    /**
     * Keeps the caller's list reference; null is allowed and makes getCount return zero.
     */
    public void setItems(List<CouponBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public CouponBean getItem(int position) {
        // Has no bounds or null check; the ListView only asks for positions below getCount.
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row gets its holder through bindViews, which stores it in the view's tag. A
        // recycled row recovers the holder from that tag, so nothing else may overwrite the tag.
        if (convertView == null) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.coupon_list_item_lay, parent, false);
            holder = new ViewHolder();
            holder.bindViews(view);
            convertView = view;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CouponBean bean = getItem(position);
        holder.bind(bean);
        return convertView;
    }

    public static class ViewHolder implements View.OnClickListener {
        public void bindViews(View view) {
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            view.setTag(this);
        }


        /**
         * The coupon bound most recently, read by onClick; it is replaced on every bind as rows
         * are recycled.
         */
        CouponBean bean;
        TextView tv_amount;
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_expire_time;
        TextView btn;
        @Nullable
        View layout_left;
        @Nullable
        View symbol_state;
        @Nullable
        View symbol_currency;
        @Nullable
        View icon;

        @Override
        public void onClick(View v) {
            // Used, expired and unknown-state coupons ignore clicks.
            if (!bean.available()) {
                return;
            }
            Intent i = null;
            // The wx check comes first, so a wx coupon that also has task_id or url_browser still
            // opens CplTaskActivity. For example, a coupon that is not wx, has task_id "12" and
            // has url_browser set opens the task details screen with extra id "12".
            if (bean.is_wx_coupon) {
                i = new Intent(v.getContext(), CplTaskActivity.class);
            } else if (bean.specificTask()) {
                i = new Intent(v.getContext(), ScreenshotCPLTaskDetailsActivity.class);
                i.putExtra("id",bean.task_id);
            } else if (bean.isBrowserType()) {
                i = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url_browser));
            } else {
                i = new Intent(v.getContext(), CplTaskActivity.class);
            }
            v.getContext().startActivity(i);

        }

        public void bind(CouponBean bean) {
            this.bean = bean;
            try {
                // The parse only tests whether amount is numeric. "3" parses, so the currency
                // symbol shows and the text is 30dip. Non-numeric text, or a null amount whose
                // NullPointerException the same catch takes, hides the symbol and drops the text
                // to 18dip.
                Double.parseDouble(bean.amount);
                symbol_currency.setVisibility(View.VISIBLE);
                tv_amount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            } catch (Exception e) {
                e.printStackTrace();
                symbol_currency.setVisibility(View.GONE);
                tv_amount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
            tv_amount.setText(bean.amount);
            tv_title.setText(bean.title);
            tv_subtitle.setText(bean.subtitle);
            tv_expire_time.setText(bean.expire_time);
            // Recycled rows keep the previous coupon's visibilities and backgrounds, so each state
            // branch sets btn and symbol_state again. bind dereferences layout_left, icon,
            // symbol_state and symbol_currency directly, so the row layout must contain them.
            if (bean.available()) {
                btn.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
                if (bean.is_wx_coupon) {
                    layout_left.setBackgroundResource(R.mipmap.user_coupon_cpl_left_bg_green);
                    btn.setTextColor(Color.parseColor("#0DC786"));
                    btn.setBackgroundResource(R.drawable.public_bg_circle_stroke_green);
                } else if (bean.specificTask()) {
                    layout_left.setBackgroundResource(R.mipmap.user_coupon_cpl_left_bg_yellow);
                    btn.setTextColor(Color.parseColor("#F89A3A"));
                    btn.setBackgroundResource(R.drawable.public_bg_circle_stroke_yellow);
                } else if (bean.isBrowserType()) {
                    layout_left.setBackgroundResource(R.mipmap.user_coupon_cpl_left_bg_blue);
                    btn.setTextColor(Color.parseColor("#5E9BFF"));
                    btn.setBackgroundResource(R.drawable.public_bg_circle_stroke_blue);
                    // Only browser coupons show icon, loaded from icon_url_browser after it passes
                    // through ImageLoader.getPrefixedUrl.
                    icon.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(bean.icon_url_browser), icon,ImageLoader.FULLWIDTH,ImageLoader.FULLWIDTH,false);
                } else {
                    layout_left.setBackgroundResource(R.mipmap.user_coupon_cpl_left_bg);
                    btn.setTextColor(Color.parseColor("#FF7A29"));
                    btn.setBackgroundResource(R.drawable.public_bg_circle_stroke_red);
                }

                symbol_state.setVisibility(View.GONE);
            } else if (bean.used()) {
                if (bean.is_wx_coupon) {
                    layout_left.setBackgroundResource(R.mipmap.user_coupon_left_bg_invalid_weixin);
                } else {
                    layout_left.setBackgroundResource(R.mipmap.user_coupon_left_bg_invalid);
                }
                btn.setVisibility(View.GONE);
                symbol_state.setVisibility(View.VISIBLE);
                symbol_state.setBackgroundResource(R.mipmap.public_info_use);
            } else if (bean.expired()) {
                if (bean.is_wx_coupon) {
                    layout_left.setBackgroundResource(R.mipmap.user_coupon_left_bg_invalid_weixin);
                } else {
                    layout_left.setBackgroundResource(R.mipmap.user_coupon_left_bg_invalid);
                }
                btn.setVisibility(View.GONE);
                symbol_state.setVisibility(View.VISIBLE);
                symbol_state.setBackgroundResource(R.mipmap.public_info_invalid);
            }
        }
    }
}
