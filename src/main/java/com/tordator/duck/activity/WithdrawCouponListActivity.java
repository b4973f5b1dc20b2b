/*
 * Coupon list screen. onCreate wires the views and asks WalletPresenter to load the wallet, and
 * the presenter reports back through the CouponView methods. showLoading, showContent and
 * showError each show exactly one of the progress bar, the error layout or the list, and hide the
 * other two. showCoupons only swaps the adapter's data. The inner CouponAdapter renders each
 * CouponBean as its amount split into integer and decimal parts, colored according to whether the
 * coupon was used.
 */
package com.tordator.duck.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ff.common.activity.BaseActivity;
import com.ff.common.host.HostHolder;
import com.tordator.duck.R;
import com.tordator.duck.model.CouponBean;
import com.tordator.duck.mvp_presenter.WalletPresenter;
import com.tordator.duck.view.CouponView;

import java.util.List;

public class WithdrawCouponListActivity extends BaseActivity implements View.OnClickListener, CouponView {
    View loadingBar;
    View errorLayout;
    RecyclerView successLayout;
    
    /**
     * Created together with the activity, so it exists before any coupons arrive. getItemCount
     * treats its list as empty while that list is null.
     */
    CouponAdapter adapter = new CouponAdapter();
    WalletPresenter presenter;

    @Override
    public void showCoupons(List<CouponBean> couponList) {
        // Stores the given list reference instead of copying it and leaves visibility alone, so
        // the list stays hidden until showContent runs.
        adapter.coupons = couponList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        loadingBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // The error layout's retry button reloads through the same presenter call that onCreate
        // uses.
        case R.id.fail_btn:
            presenter.loadWallet();
            break;
        case R.id.maintab_activity_head_left_btn:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_coupon);
        loadingBar = findViewById(R.id.loading_progressBar);
        errorLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        findViewById(R.id.fail_btn).setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        successLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        successLayout.setAdapter(adapter);
        presenter = new WalletPresenter(this);
        // Started last, so every view the callbacks touch is already bound.
        presenter.loadWallet();
    }

    @Override
    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        loadingBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
        List<CouponBean> coupons;

        @Override
        public void onBindViewHolder(CouponViewHolder holder, int position) {
            // coupons is never null here, because getItemCount returns 0 while it is null and so
            // no rows get bound.
            holder.bind(coupons.get(position));
        }

        @Override
        public int getItemCount() {
            return coupons == null ? 0 : coupons.size();
        }

        @Override
        public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the host's context rather than the parent's. The parent is used only
            // for layout params, and the view is not attached to it.
            View itemView = LayoutInflater.from(HostHolder.getHost().getContext()).inflate(R.layout.coupon_list_activity_item, parent, false);
            return new CouponViewHolder(itemView);
        }

        class CouponViewHolder extends RecyclerView.ViewHolder {
            TextView symbolView;
            TextView descView;
            TextView integerView;
            TextView decimalView;
            View usedMark;

            public CouponViewHolder(View itemView) {
                super(itemView);
                symbolView = itemView.findViewById(R.id.tv_symbol1);
                descView = itemView.findViewById(R.id.tv_desc);
                integerView = itemView.findViewById(R.id.tv_amount1);
                decimalView = itemView.findViewById(R.id.tv_amount2);
                usedMark = itemView.findViewById(R.id.view_used_symbol);
            }

            public void bind(CouponBean coupon) {
                descView.setText(coupon.desc);
                // The regex escapes the dot. "12.50" shows "12." and "50", "8" shows "8." and "0"
                // so a decimal part always appears, and "1.2.3" shows "1." and "2".
                String[] amountParts = coupon.amount.split("\\.");
                String integerPart = amountParts[0];
                integerView.setText(integerPart + ".");
                if (amountParts.length > 1) {
                    decimalView.setText(amountParts[1]);
                } else {
                    decimalView.setText("0");
                }
                // Used coupons get one fixed color on all three amount views and show the used
                // mark. Unused coupons get another color and hide the mark. Both branches set
                // every value so that a recycled holder carries nothing over from its previous
                // row.
                if (coupon.used) {
                    symbolView.setTextColor(Color.parseColor("#ababab"));
                    integerView.setTextColor(Color.parseColor("#ababab"));
                    decimalView.setTextColor(Color.parseColor("#ababab"));
                    usedMark.setVisibility(View.VISIBLE);
                } else {
                    symbolView.setTextColor(Color.parseColor("#FF7A29"));
                    integerView.setTextColor(Color.parseColor("#FF7A29"));
                    decimalView.setTextColor(Color.parseColor("#FF7A29"));
                    usedMark.setVisibility(View.GONE);
                }
            }
        }
    }
}
