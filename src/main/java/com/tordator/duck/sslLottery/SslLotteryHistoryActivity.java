/*
 * Shows the user's lottery record for either the senior room or the normal room, chosen by a
 * boolean extra on the launching intent. onCreate binds the views and styles the header for the
 * room. It then hands loading to a SslLotteryHistoryController built over this activity, which
 * also becomes the list adapter's listener. The controller moves the screen between three states
 * through showLoading, showNetError and showContent, and delivers results through showData. Each
 * onResume triggers a refresh, passing true only on the first resume.
 */
package com.tordator.duck.sslLottery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;
import com.tordator.duck.customerview.ScrollViewWithListener;

public class SslLotteryHistoryActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Builds the launch intent. The "senior" extra stored here is what isSenior reads back, so
	 * both must use the same key.
	 */
	public static Intent createIntent(Context context, boolean senior) {
		Intent intent = new Intent(context, SslLotteryHistoryActivity.class);
		intent.putExtra("senior", senior);
		return intent;
	}

	public static void start(Context context, boolean senior) {
		context.startActivity(createIntent(context, senior));
	}

	View				loadingView;
	View				netErrorView;
	View				failButton;
	ScrollViewWithListener inviteSuccessView;

	View				headView;
	TextView			titleText;
	TextView			subtitleText;
	View				todayInfoView;
	TextView			diamondTotalText;
	TextView			diamondTodayText;
	TextView			participationTotalText;
	TextView			participationTodayText;
	TextView			expendTotalText;

	View				notEmptyLayout;
	View				emptyLayout;

	RecyclerView		recyclerView;
	SslLotteryHistoryAdapter adapter = new SslLotteryHistoryAdapter();

	SslLotteryHistoryController	presenter;
	boolean firstLoad = true;

	private void close() {
		finish();
	}

	/**
	 * Falls back to false, the normal room, when the intent carries no "senior" extra.
	 */
	public boolean isSenior() {
		return getIntent().getBooleanExtra("senior", false);
	}

	/**
	 * After each of the three show methods, exactly one of the loading, error and content views is
	 * visible.
	 */
	public void showNetError() {
		loadingView.setVisibility(View.GONE);
		netErrorView.setVisibility(View.VISIBLE);
		inviteSuccessView.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		close();
	}

	@Override
	public void onClick(View v) {
		// The close buttons finish the screen. The retry button on the error view asks the
		// controller to refresh with true, as on the first load.
		switch (v.getId()) {
			case R.id.btn_close:
			case R.id.maintab_activity_head_left_btn:
				close();
				break;
			case R.id.fail_btn:
				presenter.refresh(true);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ssl_lottery_history);
		CommonUtil.setStatusBarColor(this, R.color.transparent);
		CommonUtil.setStatusBarLightMode(this, false);

		loadingView = findViewById(R.id.loading_progressBar);
		netErrorView = findViewById(R.id.net_err_lay);
		inviteSuccessView = findViewById(R.id.invite_success_lay);

		failButton = findViewById(R.id.fail_btn);
		failButton.setOnClickListener(this);
		findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

		titleText = findViewById(R.id.tv_title1);
		subtitleText = findViewById(R.id.tv_title2);
		todayInfoView = findViewById(R.id.layout_today_info);
		expendTotalText = findViewById(R.id.tv_diamond_expend_total);
		participationTotalText = findViewById(R.id.tv_participate_info_total);
		participationTodayText = findViewById(R.id.tv_participate_info_today);
		diamondTotalText = findViewById(R.id.tv_diamond_total);
		diamondTodayText = findViewById(R.id.tv_diamond_today);
		emptyLayout = findViewById(R.id.layout_empty);
		notEmptyLayout = findViewById(R.id.layout_not_empty);

		headView = findViewById(R.id.maintab_activity_head_lay);
		// leave room for the status bar above the header
		headView.setPadding(0, CommonUtil.getStatusBarHeight(), 0, 0);
		// The senior room gets its own title text, content background and today-info background.
		// The normal room keeps the layout's default backgrounds.
		if (isSenior()) {
			titleText.setText("我的战绩-高级场");
			subtitleText.setText("我的战绩-高级场");
			inviteSuccessView.setBackgroundColor(Color.parseColor("#D6A585"));
			todayInfoView.setBackgroundResource(R.drawable.happytime_record_senior_today);
		} else {
			titleText.setText("我的战绩-普通场");
			subtitleText.setText("我的战绩-普通场");
		}

		inviteSuccessView.setOnScrollChangeListener(new HistoryScrollListener(this));

		recyclerView = findViewById(R.id.rv);
		// Nested scrolling is turned off so the list scrolls with the enclosing scroll view
		// instead of on its own.
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);

		presenter = new SslLotteryHistoryController(this);

		// This must run after the controller is created, since the controller is passed in as the
		// adapter's listener.
		adapter.setListener(presenter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// firstLoad is true only for the first resume after creation. Later resumes, such as
		// returning from another screen, refresh with false.
		presenter.refresh(firstLoad);
		firstLoad = false;
	}

	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		netErrorView.setVisibility(View.GONE);
		inviteSuccessView.setVisibility(View.GONE);
	}

	public void showContent() {
		loadingView.setVisibility(View.GONE);
		netErrorView.setVisibility(View.GONE);
		inviteSuccessView.setVisibility(View.VISIBLE);
	}

	public void showData(SslLotteryHistoryModelBean bean) {
		// A null or empty list shows the empty layout and returns before the summary texts and the
		// adapter are touched, so they keep any earlier values.
		if (bean.list == null || bean.list.isEmpty()) {
			notEmptyLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			return;
		}
		notEmptyLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);

		participationTotalText.setText(bean.participation_info);
		participationTodayText.setText(bean.participation_info_today);

		diamondTotalText.setText(bean.income_total);
		diamondTodayText.setText(bean.income_today);

		expendTotalText.setText(bean.expend_total);

		// The rows come from the same bean as the totals set above.
		adapter.setData(bean.list);
	}

}
