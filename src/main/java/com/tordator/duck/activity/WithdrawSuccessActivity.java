/*
 * Withdrawal success screen. start packs the amount, two task lists, a coupon list and an optional
 * entry into the intent, and onCreate reads them back to fill the page. showCouponSummary fills
 * three fixed coupon slots and their total, and hides the coupon block if that fails. Two
 * RecyclerViews, one linear and one a two-column grid, get adapters built from this activity.
 * Leaving the page goes through onBackPressed, which may first show a red envelope dialog once.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.coupon.CouponBean;
import com.tordator.duck.model.HomeEntryBean;

import java.util.ArrayList;

public class WithdrawSuccessActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView taskListView;
    RecyclerView rewardListView;
    ImageView iconView;
    TextView amountText;

    View couponLayout;
    TextView totalText;
    TextView amount1Text;
    TextView amount2Text;
    TextView amount3Text;
    TextView title1Text;
    TextView title2Text;
    TextView title3Text;
    TextView expire1Text;
    TextView expire2Text;
    TextView expire3Text;
    String amount;

    ArrayList<HomeEntryBean> taskList;
    ArrayList<HomeEntryBean> taskList2;
    ArrayList<CouponBean> couponList;
    HomeEntryBean entryBean;

    /**
     * The lists and the entry travel as Serializable extras, so HomeEntryBean and CouponBean must
     * be serializable. onCreate casts them back using the same keys.
     */
    public static void start(Context context, String amount, ArrayList<HomeEntryBean> taskList, ArrayList<HomeEntryBean> taskList2, ArrayList<CouponBean> couponList, HomeEntryBean entryBean) {
        Intent intent = new Intent(context, WithdrawSuccessActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("taskList", taskList);
        intent.putExtra("taskList2", taskList2);
        intent.putExtra("couponList", couponList);
        intent.putExtra("entryBean", entryBean);
        context.startActivity(intent);
    }

    private boolean shouldShowWxRedEnvelope() {
        // start never sets this extra, so it is false unless the launching intent was built
        // elsewhere with it.
        return getIntent().getBooleanExtra("showWxRedEnvelope", false);
    }

    /**
     * Needs at least three coupons whose amounts parse as numbers. Any failure, such as a null
     * list, fewer than three items or an unparsable amount, lands in the catch and hides the whole
     * block, even if some slots were already filled.
     */
    public void showCouponSummary() {
        try {
            couponLayout.setVisibility(View.VISIBLE);
            CouponBean coupon0 = couponList.get(0);
            double sum = new Double(coupon0.amount);
            amount1Text.setText(coupon0.amount);
            title1Text.setText(coupon0.title);
            expire1Text.setText(coupon0.expire_time);
            
            CouponBean coupon1 = couponList.get(1);
            sum += new Double(coupon1.amount);
            amount2Text.setText(coupon1.amount);
            title2Text.setText(coupon1.title);
            expire2Text.setText(coupon1.expire_time);
            
            CouponBean coupon2 = couponList.get(2);
            sum += new Double(coupon2.amount);
            amount3Text.setText(coupon2.amount);
            title3Text.setText(coupon2.title);
            expire3Text.setText(coupon2.expire_time);
            
            // The sum is a double, so amounts "5", "10" and "2.5" give "17.5", and "5", "10" and
            // "0" give "15.0", before the fixed suffix is added.
            totalText.setText(sum + "元礼包已到账");
        } catch (Exception e) {
            couponLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (shouldShowWxRedEnvelope()) {
            // Removing the extra makes the dialog a one-time stop: the next back press skips this
            // branch and leaves normally.
            getIntent().removeExtra("showWxRedEnvelope");
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            View rootView = View.inflate(this, R.layout.dialog_withdraw_success_red_envelope, null);
            // The close and confirm buttons get separate listeners. The back press that opened the
            // dialog returns without finishing the activity.
            rootView.findViewById(R.id.btn_close).setOnClickListener(new DismissClickListener3(this, dialog));
            rootView.findViewById(R.id.btn_confirm).setOnClickListener(new FinishClickListener2(this));
            dialog.setContentView(rootView);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The header back button goes through onBackPressed, so it also gets the dialog check.
        if (id == R.id.maintab_activity_head_left_btn) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_withdraw_success);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        amount = getIntent().getStringExtra("amount");
        couponLayout = findViewById(R.id.layout_coupon);
        iconView = findViewById(R.id.iv);
        totalText = findViewById(R.id.tv_total_amount);
        amount1Text = findViewById(R.id.tv_coupon_amount1);
        amount2Text = findViewById(R.id.tv_coupon_amount2);
        amount3Text = findViewById(R.id.tv_coupon_amount3);
        title1Text = findViewById(R.id.tv_coupon_title1);
        title2Text = findViewById(R.id.tv_coupon_title2);
        title3Text = findViewById(R.id.tv_coupon_title3);
        expire1Text = findViewById(R.id.tv_coupon_expire1);
        expire2Text = findViewById(R.id.tv_coupon_expire2);
        expire3Text = findViewById(R.id.tv_coupon_expire3);
        amountText = findViewById(R.id.tv_amount);
        amountText.setText(amount);
        // Unchecked casts. A missing couponList or entryBean extra yields null, which the catch in
        // showCouponSummary and the entryBean check below handle.
        taskList = (ArrayList<HomeEntryBean>) getIntent().getSerializableExtra("taskList");
        taskList2 = (ArrayList<HomeEntryBean>) getIntent().getSerializableExtra("taskList2");
        couponList = (ArrayList<CouponBean>) getIntent().getSerializableExtra("couponList");
        entryBean = (HomeEntryBean) getIntent().getSerializableExtra("entryBean");
        // Without an entry the header icon is hidden. Otherwise the icon loads entryBean.url as
        // given, and WithdrawSuccessClickListener handles taps on it.
        if (entryBean == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadIcon(entryBean.url, iconView);
            iconView.setOnClickListener(new WithdrawSuccessClickListener(this));
        }
        // Called only after all the coupon views are bound, because it writes to them.
        showCouponSummary();
        taskListView = findViewById(R.id.rv);
        taskListView.setLayoutManager(new LinearLayoutManager(this));
        taskListView.setAdapter(new SuccessTaskAdapter(this));
        rewardListView = findViewById(R.id.rv2);
        // Two columns, scrolling vertically, not reversed.
        rewardListView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        rewardListView.setAdapter(new SuccessTaskAdapter2(this));
    }

    /**
     * Row holder for one HomeEntryBean. The whole item view is its own click target, and bind
     * stores the entry that a click then launches.
     */
    static class EntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iconView;
        TextView titleText;
        TextView subTitleText;
        TextView actionButton;

        HomeEntryBean entry;

        public EntryViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv);
            titleText = view.findViewById(R.id.tv_title);
            subTitleText = view.findViewById(R.id.tv_sub_title);
            actionButton = view.findViewById(R.id.btn);
            view.setOnClickListener(this);
        }

        public void bind(HomeEntryBean entry) {
            this.entry = entry;
            titleText.setText(entry.title);
            subTitleText.setText(entry.subTitle);
            // The row layout may lack the R.id.btn view, in which case findViewById returned null
            // and the hint is skipped.
            if (actionButton != null) {
                actionButton.setText(entry.hint);
            }
            // Unlike the header icon, row icons pass through getPrefixedUrl before they load.
            ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(entry.url), iconView, ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT, false);
        }

        @Override
        public void onClick(View view) {
            // Errors are swallowed, including a tap that arrives before bind has set entry, so a
            // failed launch just does nothing.
            try {
                Intent intent = entry.getLaunchIntent(view.getContext());
                view.getContext().startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
}
