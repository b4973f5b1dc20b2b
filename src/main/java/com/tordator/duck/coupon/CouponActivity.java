/*
 * Screen that lists the user's coupons on two swipeable pages, with loading, network-error and
 * content states. onCreate sets up the tabs and the pager, then creates a CouponPresenter; its
 * loadCoupons shows the loading view and runs the fetch. The result comes back through showCoupons
 * plus showContent, or through showNetError. The retry button and the head-left back button are
 * handled in onClick.
 */
package com.tordator.duck.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ff.common.CommonUtil;
import com.ff.common.view.LoadingStateView;
import com.tordator.duck.R;
import com.tordator.duck.activity.TabPagerActivity;
import com.tordator.duck.adapter.FragmentAdapter;

public class CouponActivity
        extends TabPagerActivity
        implements View.OnClickListener,LoadingStateView
{
    /**
     * Builds an explicit intent with no extras; start launches it from the given Context.
     */
    public static Intent createIntent(Context ctx) {
        Intent i = new Intent(ctx, CouponActivity.class);
        return i;
    }

    public static void start(Context ctx) {
        ctx.startActivity(createIntent(ctx));
    }

    FragmentAdapter pagerAdapter;
    View loadingView;
    View errorView;
    View successView;
    View failButton;
    CouponPresenter presenter;

    /**
     * Each of the three state methods makes exactly one of the loading, error and content views
     * visible, so any call order leaves a consistent screen.
     */
    @Override
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
    }

    /**
     * Page order follows insertion order: position 0 holds available coupons and position 1 holds
     * the rest, and this must line up with the tab labels set in onCreate. Clearing first means a
     * retry replaces the two pages instead of appending two more.
     */
    public void showCoupons(CouponModelBean couponModelBean) {
        fragments.clear();
        CouponAvailableFragment f1 = CouponAvailableFragment.newInstance(couponModelBean.available_list);
        CouponUnavailableFragment f2 = CouponUnavailableFragment.newInstance(couponModelBean.unavailable_list);
        fragments.add(f1);
        fragments.add(f2);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTabReset() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.fail_btn) {
            // Retry: loadCoupons switches back to the loading view before fetching again.
            presenter.loadCoupons();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        CommonUtil.setStatusBarColor(CouponActivity.this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(CouponActivity.this,true);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.tab_activity_viewpager);
        String tabs[] = getResources().getStringArray(R.array.coupon_activity_radiogbutton_text);
        initTabs(tabs);
        switchTab(0);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        loadingView = findViewById(R.id.loading_progressBar);
        errorView = findViewById(R.id.net_err_lay);
        successView = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // The presenter is created last because loadCoupons immediately calls showLoading, which
        // needs the three state views found above.
        presenter = new CouponPresenter(this);
        presenter.loadCoupons();
    }
}
