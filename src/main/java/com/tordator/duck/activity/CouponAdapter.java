/*
 * Adapts a CplRewardBean's coupon list to a RecyclerView: onCreateViewHolder inflates one coupon
 * row with the activity's inflater, onBindViewHolder passes the coupon at each position to the
 * holder's bind, and getItemCount reports how many coupons there are.
 */
package com.tordator.duck.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;
import com.tordator.duck.cpl.CouponViewHolder;
import com.tordator.duck.cpl.CplRewardBean;

class CouponAdapter extends RecyclerView.Adapter<CouponViewHolder> {

    final ScreenshotCPLTaskDetailsActivity activity;

    final CplRewardBean reward;

    CouponAdapter(ScreenshotCPLTaskDetailsActivity activity, CplRewardBean reward) {
        this.activity = activity;
        this.reward = reward;
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        holder.bind(reward.couponList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null reward or null coupon list throws inside the try, so the count falls back to 0
        // and the list shows nothing instead of crashing.
        int count = 0;
        try{
            count = reward.couponList.size();
        } catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View baseView = LayoutInflater.from(activity).inflate(R.layout.cpl_activity_coupon_list_item_lay,parent,false);
        return new CouponViewHolder(baseView);
    }

}
