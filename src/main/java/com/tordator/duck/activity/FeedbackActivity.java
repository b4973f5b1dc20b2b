/*
 * Hosts the feedback form as the view side of a FeedbackPresenter. onCreate binds the widgets and
 * has the presenter load data. showLoading, showNetError and showSuccess each make exactly one of
 * the three state layouts visible. Tapping the category text calls presenter.showPrompt, while
 * showFeedbacks builds a bottom wheel dialog from a category list and hands it to
 * FeedbackPickListener. setCata stores a chosen bean, and submit passes that bean with the content
 * and email back to the presenter.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;
import com.tordator.duck.model.FeedbackBean;
import com.tordator.duck.mvp_presenter.FeedbackPresenter;
import com.tordator.duck.view.FeedbackView;
import com.tordator.duck.wheel_view.ArrayWheelAdapter;
import com.tordator.duck.wheel_view.WheelView;

import java.util.List;

public class FeedbackActivity extends BaseActivity implements OnClickListener, FeedbackView{
	View loadingView,netErrorView,successView,failButton;
	TextView cataTextView;
	EditText contentEdit, emailEdit;
	FeedbackPresenter presenter;
	/**
	 * Builds the explicit Intent that opens this activity; it carries no extras.
	 */
	public static Intent createIntent(Context context){
		return new Intent(context, FeedbackActivity.class);
	}
	
	WheelView wheelView;
	/**
	 * Shows a submit-succeeded toast and then closes the form.
	 */
	@Override
	public void showFeedbackEmpty() {
		showToast("提交成功");
		finish();
	}
	
	ProgressDialog progressDialog;
	@Override
	public void showFeedbacks(final List<FeedbackBean> list) {
		// Copies each bean's cata_name into a parallel array, so wheel row i stands for
		// list.get(i); three beans give a three-row wheel.
		String[] items = new String[list.size()];
		for(int i=0; i<list.size(); ++i){
			items[i] = list.get(i).cata_name;
		}
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(null);
		window.setContentView(R.layout.datepicker_sex_layout);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the full width, is only
		// as tall as its content, and is anchored to the bottom below.
		window.setLayout(-1, -2);
		window.setWindowAnimations(R.style.AnimBottom);
		window.setGravity(Gravity.BOTTOM);
		// Kept in the field, replacing the wheel from any earlier dialog.
		wheelView = (WheelView) window.findViewById(R.id.wheel_sex);
		ArrayWheelAdapter adapter = new ArrayWheelAdapter(this, items);
		// Three rows show at once, however many categories the list holds.
		wheelView.setVisibleItems(3);
		wheelView.setViewAdapter(adapter);
		Button set = (Button) window.findViewById(R.id.set);
		Button cancel = (Button) window.findViewById(R.id.cancel);
		// The pick listener gets the original bean list and the dialog, so it can map a wheel
		// position back to a FeedbackBean.
		set.setOnClickListener(new FeedbackPickListener(this, list, dialog));
		cancel.setOnClickListener(new DialogCancelListener(this, dialog));
		((LinearLayout) window.findViewById(R.id.view_none)).setOnTouchListener(new DialogCancelOnTouchListener(this, dialog));
	}
	
	public String getContent(){
		return contentEdit.getText().toString();
	}
	
	public String getEmail(){
		return emailEdit.getText().toString();
	}
	
	/**
	 * Returns the bean stored by setCata, or null while nothing has been picked, since a
	 * TextView's tag starts out null.
	 */
	public FeedbackBean getSelectedCata(){
		return (FeedbackBean)cataTextView.getTag();
	}
	
	@Override
	public void showNetError() {
		loadingView.setVisibility(View.GONE);
		netErrorView.setVisibility(View.VISIBLE);
		successView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fail_btn:
			// The retry button reloads through the presenter, the same call onCreate makes first.
			presenter.loadData();
			break;
		case R.id.maintab_activity_head_left_btn:
			finish();
			break;
		case R.id.question_cata_tv:
			presenter.showPrompt();
			break;
		case R.id.submit_btn:
			// The category goes to the presenter as is, null included.
			presenter.submitFeedback(getSelectedCata(), getContent(), getEmail());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		CommonUtil.setStatusBarColor(this, R.color.pale_white);
		CommonUtil.setStatusBarLightMode(this, true);

		loadingView = findViewById(R.id.loading_progressBar);
		netErrorView = findViewById(R.id.net_err_lay);
		successView = findViewById(R.id.success_lay);
		failButton = findViewById(R.id.fail_btn);
		failButton.setOnClickListener(this);
		cataTextView = (TextView)findViewById(R.id.question_cata_tv);
		contentEdit = (EditText)findViewById(R.id.content_et);
		emailEdit = (EditText)findViewById(R.id.email_et);
		cataTextView.setOnClickListener(this);
		findViewById(R.id.submit_btn).setOnClickListener(this);
		findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
		// All views are looked up before loadData, so any view callback it triggers finds them
		// set.
		presenter = new FeedbackPresenter(this);
		presenter.loadData();
	}

	@Override
	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		netErrorView.setVisibility(View.GONE);
		successView.setVisibility(View.GONE);
	}

	@Override
	public void showSuccess() {
		loadingView.setVisibility(View.GONE);
		netErrorView.setVisibility(View.GONE);
		successView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideProgress() {
		// Does nothing when no dialog was ever created or it is already hidden.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	@Override
	public void showProgress() {
		// Created once and reused; because setCancelable(false) stops back from closing it, within
		// this class only hideProgress dismisses it.
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	@Override
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	public void setCata(FeedbackBean bean) {
		// The bean is kept as the tag, so getSelectedCata returns this same object while the label
		// shows its cata_name.
		cataTextView.setTag(bean);
		cataTextView.setText(bean.cata_name);
	}
}
