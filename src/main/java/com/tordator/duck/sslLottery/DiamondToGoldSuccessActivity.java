/*
 * Shows a success screen: the amount, an optional clickable banner, a three-coupon summary with
 * its summed total, and two task lists. Callers open it through start, which packs everything into
 * intent extras that onCreate unpacks before filling the views. A back press can first show a
 * one-time red-envelope dialog when the intent carries the showWxRedEnvelope flag. EntryViewHolder
 * renders one HomeEntryBean row and launches that entry's intent when tapped.
 */
package com.tordator.duck.sslLottery;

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

/**
 * 钻石转金币成功界面
 */

public class DiamondToGoldSuccessActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Wraps the three coupon rows; it is hidden whenever showCouponInfo fails.
     */
    View couponLayout;
    RecyclerView taskRecyclerView;
    RecyclerView couponRecyclerView;
    String amount;
    ArrayList<HomeEntryBean> taskList;
    ArrayList<HomeEntryBean> taskList2;
    ArrayList<CouponBean> couponList;
    HomeEntryBean entryBean;
    TextView amountTextView;
    TextView totalAmountText;
    TextView couponAmountText1;
    TextView couponAmountText2;
    TextView couponAmountText3;
    TextView couponTitleText1;
    TextView couponTitleText2;
    TextView couponTitleText3;
    TextView couponExpireText1;
    TextView couponExpireText2;
    TextView couponExpireText3;
    ImageView bannerImage;

    /**
     * All data travels as intent extras, and onCreate reads the lists and banner entry back with
     * getSerializableExtra. A null bannerEntry leads to a hidden banner.
     */
    public static void start(Context context, String amount
            , ArrayList<HomeEntryBean> taskList
            , ArrayList<HomeEntryBean> taskList2
            , ArrayList<CouponBean> couponList
            , HomeEntryBean bannerEntry) {
        Intent intent = new Intent(context, DiamondToGoldSuccessActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("taskList", taskList);
        intent.putExtra("taskList2", taskList2);
        intent.putExtra("couponList", couponList);
        intent.putExtra("entryBean", bannerEntry);
        context.startActivity(intent);
    }

    /**
     * False when the extra is absent. start never sets it, so it is true only if the launching
     * intent adds it.
     */
    private boolean hasWxRedEnvelope() {
        return getIntent().getBooleanExtra("showWxRedEnvelope", false);
    }

    /**
     * Expects at least three coupons whose amounts are numeric strings. A null list, fewer than
     * three entries, or an amount Double cannot parse throws, and the catch hides the whole coupon
     * block; rows filled before the failure stay set but hidden. Example: amounts "5", "10" and
     * "2.5" give a total of 17.5 and the text "17.5元礼包已到账".
     */
    public void showCouponInfo() {
        try {
            couponLayout.setVisibility(View.VISIBLE);
            double total = 0;
            CouponBean coupon1 = couponList.get(0);
            total += new Double(coupon1.amount);
            couponAmountText1.setText(coupon1.amount);
            couponTitleText1.setText(coupon1.title);
            couponExpireText1.setText(coupon1.expire_time);
            CouponBean coupon2 = couponList.get(1);
            total += new Double(coupon2.amount);
            couponAmountText2.setText(coupon2.amount);
            couponTitleText2.setText(coupon2.title);
            couponExpireText2.setText(coupon2.expire_time);
            CouponBean coupon3 = couponList.get(2);
            total += new Double(coupon3.amount);
            couponAmountText3.setText(coupon3.amount);
            couponTitleText3.setText(coupon3.title);
            couponExpireText3.setText(coupon3.expire_time);
            // String concatenation prints the double in Java's default form, so a total of 15
            // shows as "15.0".
            totalAmountText.setText(total + "元礼包已到账");
        } catch (Exception e) {
            couponLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The extra is removed before the dialog is shown, so the dialog appears once and the next
        // back press takes the normal path.
        if (hasWxRedEnvelope()) {
            getIntent().removeExtra("showWxRedEnvelope");
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            View view = View.inflate(this, R.layout.dialog_withdraw_success_red_envelope, null);
            // Close only dismisses the dialog and leaves the activity open; confirm is handled by
            // FinishClickListener.
            view.findViewById(R.id.btn_close).setOnClickListener(new DismissDialogListener2(this, dialog));
            view.findViewById(R.id.btn_confirm).setOnClickListener(new FinishClickListener(this));
            dialog.setContentView(view);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The header's left button goes through onBackPressed, so it gets the same one-time dialog
        // as the system back key.
        if (id == R.id.maintab_activity_head_left_btn) {
            onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_diamond_to_gold_success);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        // These lookups must come before showCouponInfo, which writes to all of these fields.
        amount = getIntent().getStringExtra("amount");
        couponLayout = findViewById(R.id.layout_coupon);
        bannerImage = (ImageView) findViewById(R.id.iv);
        totalAmountText = (TextView) findViewById(R.id.tv_total_amount);
        couponAmountText1 = (TextView) findViewById(R.id.tv_coupon_amount1);
        couponAmountText2 = (TextView) findViewById(R.id.tv_coupon_amount2);
        couponAmountText3 = (TextView) findViewById(R.id.tv_coupon_amount3);
        couponTitleText1 = (TextView) findViewById(R.id.tv_coupon_title1);
        couponTitleText2 = (TextView) findViewById(R.id.tv_coupon_title2);
        couponTitleText3 = (TextView) findViewById(R.id.tv_coupon_title3);
        couponExpireText1 = (TextView) findViewById(R.id.tv_coupon_expire1);
        couponExpireText2 = (TextView) findViewById(R.id.tv_coupon_expire2);
        couponExpireText3 = (TextView) findViewById(R.id.tv_coupon_expire3);
        amountTextView = (TextView) findViewById(R.id.tv_amount);
        amountTextView.setText(amount);

        taskList = (ArrayList<HomeEntryBean>) getIntent().getSerializableExtra("taskList");
        taskList2 = (ArrayList<HomeEntryBean>) getIntent().getSerializableExtra("taskList2");
        couponList = (ArrayList<CouponBean>) getIntent().getSerializableExtra("couponList");
        entryBean = (HomeEntryBean) getIntent().getSerializableExtra("entryBean");
        // Without a banner entry the image is hidden. With one, its url is loaded and a tap runs
        // ActivityLaunchClickListener.
        if (entryBean == null) {
            bannerImage.setVisibility(View.GONE);
        } else {
            bannerImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadIcon(entryBean.url, bannerImage);
            bannerImage.setOnClickListener(new ActivityLaunchClickListener(this));
        }

        showCouponInfo();

        taskRecyclerView = (RecyclerView) findViewById(R.id.rv);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        taskRecyclerView.setAdapter(new TaskListAdapter(this));

        couponRecyclerView = (RecyclerView) findViewById(R.id.rv2);
        // The second list is laid out two columns wide and scrolls vertically.
        couponRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        couponRecyclerView.setAdapter(new SecondTaskListAdapter(this));

    }

    /**
     * View holder for one HomeEntryBean row: bind fills the title, subtitle, hint and icon, and a
     * tap on the row launches the entry's intent.
     */
    static class EntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iconImage;
        TextView titleText;
        TextView subTitleText;
        TextView actionButton;
        HomeEntryBean entry;


        public EntryViewHolder(View itemView) {
            super(itemView);
            iconImage = (ImageView) itemView.findViewById(R.id.iv);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            subTitleText = (TextView) itemView.findViewById(R.id.tv_sub_title);
            actionButton = (TextView) itemView.findViewById(R.id.btn);
            itemView.setOnClickListener(this);
        }

        public void bind(HomeEntryBean entry) {
            this.entry = entry;
            titleText.setText(entry.title);
            subTitleText.setText(entry.subTitle);
            // findViewById returns null when the item layout lacks R.id.btn, so the hint is set
            // only when the button was found.
            if (actionButton != null) {
                actionButton.setText(entry.hint);
            }
            // The icon url gets the loader's prefix first and is requested with FULL_HEIGHT for
            // both size arguments.
            ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(entry.url), iconImage, ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT, false);
        }

        @Override
        public void onClick(View v) {
            // Any failure is swallowed, so the tap does nothing. This covers a null entry when
            // bind never ran, or an intent that cannot be started.
            try {
                Intent intent = entry.getLaunchIntent(v.getContext());
                v.getContext().startActivity(intent);
            } catch (Exception e) {
            }
        }

    }
}
