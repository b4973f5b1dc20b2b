/*
 * Shows the result of a withdrawal that still needs review: an optional estimated arrival time, an
 * optional clickable entry icon, three coupon cards with their summed total, and two lists driven
 * by NeedExamineTaskAdapter and WithdrawSuccessTaskAdapter. Callers go through start, which packs
 * every value into intent extras; onCreate reads them back under the same keys, binds the views
 * and fills them. showCoupons writes into the coupon views, so it must run after they are bound.
 * The first back press can show a red envelope dialog instead of leaving, depending on an intent
 * flag.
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

public class WithdrawSuccessNeedExamineActivity extends BaseActivity implements View.OnClickListener {
    ImageView iconImage;
    View couponLayout;
    TextView approximateTimeText;
    TextView totalAmountText;
    TextView timestampText;
    /**
     * Fixed slots for the first three coupons; showCoupons fills slot n from couponList index n-1.
     */
    TextView couponAmountText1, couponAmountText2, couponAmountText3;
    TextView couponTitleText1, couponTitleText2, couponTitleText3;
    TextView couponExpireText1, couponExpireText2, couponExpireText3;
    RecyclerView taskRecycler, couponRecycler;
    ArrayList<HomeEntryBean> taskList, taskList2;
    ArrayList<CouponBean> couponList;
    /**
     * Null when no entry was passed, in which case the icon stays hidden.
     */
    HomeEntryBean entryBean;
    String approximateTime, amount;

    /**
     * Every argument becomes an extra; the lists and entryBean go in as Serializable, so their
     * element types must be Serializable and the new screen reads back deserialized copies. The
     * key for the time is "approximate_time", which onCreate must match.
     */
    public static void start(Context context, String amount, ArrayList<HomeEntryBean> taskList, ArrayList<HomeEntryBean> taskList2, ArrayList<CouponBean> couponList, HomeEntryBean entryBean, String approximateTime) {
        Intent intent = new Intent(context, WithdrawSuccessNeedExamineActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("taskList", taskList);
        intent.putExtra("taskList2", taskList2);
        intent.putExtra("couponList", couponList);
        intent.putExtra("entryBean", entryBean);
        intent.putExtra("approximate_time", approximateTime);
        context.startActivity(intent);
    }

    /**
     * Defaults to false; onBackPressed removes this extra from the same intent, so the flag reads
     * true at most once.
     */
    private boolean hasWxRedEnvelope() {
        return getIntent().getBooleanExtra("showWxRedEnvelope",false);
    }

    /**
     * Expects at least three coupons with numeric amount strings and sums those three amounts into
     * the total text. Any failure, such as a null or short list or an unparsable amount, lands in
     * the catch and hides the whole coupon block, though slots filled before the failure keep
     * their text. Example: amounts "5", "10" and "20" give 35.0 and the text "35.0元礼包已到账"; the
     * double always prints with a decimal point.
     */
    public void showCoupons() {
        try {
            couponLayout.setVisibility(View.VISIBLE);
            double money = new Double(couponList.get(0).amount);
            couponAmountText1.setText(couponList.get(0).amount);
            couponTitleText1.setText(couponList.get(0).title);
            couponExpireText1.setText(couponList.get(0).expire_time);
            money = money + new Double(couponList.get(1).amount);
            couponAmountText2.setText(couponList.get(1).amount);
            couponTitleText2.setText(couponList.get(1).title);
            couponExpireText2.setText(couponList.get(1).expire_time);
            money = money += new Double(couponList.get(2).amount);
            couponAmountText3.setText(couponList.get(2).amount);
            couponTitleText3.setText(couponList.get(2).title);
            couponExpireText3.setText(couponList.get(2).expire_time);
            totalAmountText.setText(money + "元礼包已到账");
        } catch (Exception e) {
            couponLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // With the flag set, a dialog replaces the normal back action; the flag is removed first
        // so the next back press finishes normally.
        if (hasWxRedEnvelope()){
            getIntent().removeExtra("showWxRedEnvelope");
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            // show() comes before setContentView because an AlertDialog installs its own layout
            // when first shown, which would replace content set earlier.
            dialog.show();
            View confirmView = View.inflate(this, R.layout.dialog_withdraw_success_red_envelope, null);
            confirmView.findViewById(R.id.btn_close).setOnClickListener(new WithdrawSuccessDismissListener(this,dialog));
            confirmView.findViewById(R.id.btn_confirm).setOnClickListener(new WithdrawSuccessCloseListener(this) );
            dialog.setContentView(confirmView);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the header back button is handled here; routing it through onBackPressed gives it
        // the same red envelope check as the system back key.
        if (v.getId() == R.id.maintab_activity_head_left_btn) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_withdraw_success_need_examine);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        amount = getIntent().getStringExtra("amount");
        couponLayout = findViewById(R.id.layout_coupon);
        approximateTimeText = findViewById(R.id.tv_approximate_time);
        iconImage = findViewById(R.id.iv);
        totalAmountText = findViewById(R.id.tv_total_amount);
        timestampText = findViewById(R.id.tv_timestamp);
        // The timestamp is the time this screen was created, not a time taken from the extras.
        timestampText.setText(CommonUtil.formatDate(System.currentTimeMillis()));
        couponAmountText1 = findViewById(R.id.tv_coupon_amount1);
        couponAmountText2 = findViewById(R.id.tv_coupon_amount2);
        couponAmountText3 = findViewById(R.id.tv_coupon_amount3);
        couponTitleText1 = findViewById(R.id.tv_coupon_title1);
        couponTitleText2 = findViewById(R.id.tv_coupon_title2);
        couponTitleText3 = findViewById(R.id.tv_coupon_title3);
        couponExpireText1 = findViewById(R.id.tv_coupon_expire1);
        couponExpireText2 = findViewById(R.id.tv_coupon_expire2);
        couponExpireText3 = findViewById(R.id.tv_coupon_expire3);
        // Unchecked casts; a missing extra yields null, which showCoupons tolerates by hiding the
        // coupon block.
        taskList = (ArrayList) getIntent().getSerializableExtra("taskList");
        taskList2 = (ArrayList) getIntent().getSerializableExtra("taskList2");
        couponList = (ArrayList) getIntent().getSerializableExtra("couponList");
        entryBean = (HomeEntryBean) getIntent().getSerializableExtra("entryBean");
        approximateTime = getIntent().getStringExtra("approximate_time");
        // When no time is passed, the text the layout already holds stays.
        if (!CommonUtil.isEmpty(approximateTime))
            approximateTimeText.setText(approximateTime);
        // Without an entry the icon is hidden; with one, its url is loaded into the icon and taps
        // go to ExamineClickListener.
        if (entryBean == null)
            iconImage.setVisibility(View.GONE);
        else {
            iconImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadIcon(entryBean.url, iconImage);
            iconImage.setOnClickListener(new ExamineClickListener(this));
        }
        // Runs only after all coupon views and couponList are set above, since it reads and writes
        // them.
        showCoupons();

        taskRecycler = findViewById(R.id.rv);
        taskRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapters are created last, after every extra has been read into fields.
        taskRecycler.setAdapter(new NeedExamineTaskAdapter(this));

        couponRecycler = findViewById(R.id.rv2);
        // Two-column vertical grid for the second list.
        couponRecycler.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        couponRecycler.setAdapter(new WithdrawSuccessTaskAdapter(this));
    }
}
