/*
 * Shows the participant list for one lottery period, identified by an "id" extra. A "senior" extra
 * picks the room's styling and the adapter's mode. onCreate binds the views and builds a
 * SslLotteryParticipationPresenter over this activity, and each onResume asks it to refresh, with
 * true only the first time. The presenter switches between the loading, error and content states
 * and passes results to showData.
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

public class SslLotteryParticipationActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The "id" and "senior" extras set here are read back by getParticipationId and isSenior.
	 */
	public static Intent createIntent(String id, Context context, boolean senior) {
		Intent intent = new Intent(context, SslLotteryParticipationActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("senior", senior);
		return intent;
	}

	public static void start(String id, Context context, boolean senior) {
		context.startActivity(createIntent(id, context, senior));
	}

	View 				loadingView;
	View 				netErrorView;
	View 				failButton;
	View 		inviteSuccessView;

	TextView 			titleText;
	TextView 			subtitleText;
	RecyclerView 		recyclerView;
	ParticipationAdapter adapter;
	TextView			moreButton;
	SslLotteryParticipationPresenter	presenter;
	boolean 			firstLoad = true;

	private void close() {
		finish();
	}

	/**
	 * Returns null if the intent was built without an "id" extra.
	 */
	public String getParticipationId(){
		return getIntent().getStringExtra("id");
	}

	public boolean isSenior(){
		return getIntent().getBooleanExtra("senior", false);
	}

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
		// The engage button closes the screen just as the close buttons do. Only the retry button
		// on the error view reloads.
		switch (v.getId()) {
			case R.id.btn_close:
			case R.id.btn_engage:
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
		setContentView(R.layout.activity_ssl_lottery_participation);
		CommonUtil.setStatusBarColor(this, R.color.transparent);
		CommonUtil.setStatusBarLightMode(this, false);

		loadingView = findViewById(R.id.loading_progressBar);
		netErrorView = findViewById(R.id.net_err_lay);
		inviteSuccessView = findViewById(R.id.invite_success_lay);

		failButton = findViewById(R.id.fail_btn);
		failButton.setOnClickListener(this);

		moreButton = findViewById(R.id.btn_more);
		titleText = findViewById(R.id.tv_title);
		subtitleText = findViewById(R.id.tv_subtitle);

		if (isSenior()){
			inviteSuccessView.setBackgroundColor(Color.parseColor("#D6A585"));
		}

		recyclerView = findViewById(R.id.rv);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The room flag is read from the intent once and handed to the adapter when it is built.
		adapter = new ParticipationAdapter(isSenior());
		recyclerView.setAdapter(adapter);
		presenter = new SslLotteryParticipationPresenter(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Passes true on the first resume only, so later resumes refresh with false.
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

	public void showData(SslLotteryParticipationModelBean bean){
		// periodId is joined as text with the suffix, so "37" becomes "37期参与记录".
		titleText.setText(bean.periodId + "期参与记录");
		subtitleText.setText(bean.participation_list_info);
		// With more than eight entries, only the first eight are listed and the more button is
		// shown, with a listener that holds the whole bean. Otherwise the full list is shown and
		// the button is hidden. For 12 entries, 8 rows appear plus the button; for 5 entries, all
		// 5 appear.
		if (bean.isMoreThan10()){
			adapter.setData(bean.getTop10());
			moreButton.setVisibility(View.VISIBLE);
			moreButton.setOnClickListener(new SslLotteryParticipationClickListener(this, bean));
		}else{
			adapter.setData(bean.list);
			moreButton.setVisibility(View.GONE);
		}
	}

}
