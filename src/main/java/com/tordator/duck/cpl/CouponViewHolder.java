/*
 * Holds the three text views of one coupon row and copies a coupon's amount, title and subtitle
 * into them; the views are looked up once in the constructor, so each bind only sets text.
 */
package com.tordator.duck.cpl;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tordator.duck.R;
import com.tordator.duck.coupon.CouponBean;

public class CouponViewHolder extends RecyclerView.ViewHolder {
    TextView amountView, titleView, subtitleView;

    public CouponViewHolder(View itemView) {
        super(itemView);

        amountView = (TextView) itemView.findViewById(R.id.tv_amount);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
    }

    public void bind(CouponBean couponBean) {
        amountView.setText(couponBean.amount);
        titleView.setText(couponBean.title);
        subtitleView.setText(couponBean.subtitle);
    }
}
