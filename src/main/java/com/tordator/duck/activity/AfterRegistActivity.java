/*
 * Profile completion screen where the user picks a gender with radio buttons and a birthday with a
 * date picker. Submitting hands the sex code and birthday to AfterRegistSubmitRunnable on the app
 * executor. Gender and birthday are prefilled from UserInfo. The chosen birthday is held as a
 * "year-month-day" string in the birthday TextView's tag, which both the picker and the submit
 * step read. The age-group label takes its style from the checked gender and its text from the
 * birth year.
 */
package com.tordator.duck.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.ff.common.model.UserInfo;
import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;

public class AfterRegistActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	String password;
	/**
	 * 来源 RegistActivity
	 */
	String from;

	Button submitButton;
	TextView ageGroupText;
	TextView birthdayText;
	RadioButton womanRadio;
	RadioButton manRadio;
	RadioGroup genderGroup;
	ProgressDialog progressDialog;

	/**
	 * 更新年龄段的样式
	 */
	final void updateAgeGroupStyle() {
		// Every state other than woman checked, including neither button checked, gets the boy
		// style.
		if (womanRadio.isChecked()) {
			ageGroupText.setBackgroundResource(R.mipmap.register_year_girl);
			ageGroupText.setTextColor(getResources().getColor(R.color.register_year_girl_color));
		} else {
			ageGroupText.setTextColor(getResources().getColor(R.color.register_year_boy_color));
			ageGroupText.setBackgroundResource(R.mipmap.register_year_boy);
		}
	}

	/**
	 * Posts AfterRegistLoadingRunnable to the main handler, so it runs on the UI thread.
	 */
	final synchronized void showLoading() {
		MyApp.mainHandler.post(new AfterRegistLoadingRunnable(this));
	}

	/**
	 * True only when the "from" extra is exactly "RegistActivity"; a null extra gives false.
	 */
	public boolean isFromRegist(){
		if("RegistActivity".equals(from))
			return true;
		return false;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		updateAgeGroupStyle();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.maintab_activity_head_left_btn:
				finish();
				break;
			case R.id.datepicker_layout:// 日历
				// Defaults to 1970-1-1 when the tag is empty; a stored tag replaces it.
				String Birthday[]={"1970","1","1"};
				String birs=(String)birthdayText.getTag();
				if(!CommonUtil.isEmpty(birs)){
					Birthday=birs.split("-");
				}
				// The tag holds a 1-based month, while DatePickerDialog expects a 0-based one,
				// hence the -1. E.g. "1990-05-20" opens at year 1990, month index 4, day 20.
				DatePickerDialog dpPickerDialog = new DatePickerDialog(AfterRegistActivity.this, new AfterRegistDateSetListener(this), Integer.parseInt(Birthday[0]), Integer.parseInt(Birthday[1]) - 1, Integer.parseInt(Birthday[2]));
				dpPickerDialog.show();
				break;
			case R.id.submit_btn:// 提交
				// The sex code is "1" for man and "2" for woman.
				String sex = "1";
				if (womanRadio.isChecked()) {
					sex = "2";
				}
				String birthday = "";
				if (null != birthdayText.getTag()) {
					birthday = birthdayText.getTag()+"";
				}
				// Submission is blocked until a birthday has been picked or prefilled.
				if (CommonUtil.isEmpty(birthday)) {
					Toast.makeText(AfterRegistActivity.this, "请选择生日", Toast.LENGTH_SHORT).show();
					return;
				}
				MyApp.getInstance().executor.execute(new AfterRegistSubmitRunnable(this, sex, birthday));
				break;
			default:
				break;
		}
	}

	/**
	 * Buckets the year by decade, with each upper bound exclusive: 1949 gives the first label,
	 * 1985 gives "80后", and 2010 or later gives "10后".
	 */
	final void setAgeGroupText(TextView v, int year) {
		String ageGroupName;
		if (year < 1950) {
			ageGroupName = "老人家你好";
		} else if (year < 1960) {
			ageGroupName = "50后";
		} else if (year < 1970) {
			ageGroupName = "60后";
		} else if (year < 1980) {
			ageGroupName = "70后";
		} else if (year < 1990) {
			ageGroupName = "80后";
		} else if (year < 2000) {
			ageGroupName = "90后";
		} else if (year < 2010) {
			ageGroupName = "00后";
		} else {
			ageGroupName = "10后";
		}
		v.setText(ageGroupName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_after_regist);
		password = this.getIntent().getStringExtra("password");
		from = this.getIntent().getStringExtra("from");
		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		findViewById(R.id.datepicker_layout).setOnClickListener(this);
		findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
		womanRadio = (RadioButton) findViewById(R.id.radio_btn_woman);
		manRadio = (RadioButton) findViewById(R.id.radio_btn_man);
		birthdayText = ((TextView) findViewById(R.id.datepicker_result_tv));
		ageGroupText = ((TextView) findViewById(R.id.age_group_tv));

		genderGroup = (RadioGroup) findViewById(R.id.radio_group);
		// The listener is attached before the prefill below, so the setChecked call fires
		// onCheckedChanged and the age-group style matches the prefilled gender.
		genderGroup.setOnCheckedChangeListener(this);
		// Any sex value other than exactly "男", including null, prefills woman.
		if ("男".equals(UserInfo.getUserInfo().getSex())) {
			manRadio.setChecked(true);
		} else {
			womanRadio.setChecked(true);
		}
		String birthday = UserInfo.getUserInfo().getBirthday();
		if (!CommonUtil.isEmpty(birthday)) {
			birthdayText.setTag(birthday);
			birthdayText.setText(birthday);
			try {
		        // The first four characters are read as the year; a short or non-numeric birthday
		        // is ignored and the label keeps its layout text.
		        String year = birthday.substring(0, 4);
		        setAgeGroupText(ageGroupText, Integer.parseInt(year));
			}catch (Exception e){
			}
		}
		// Outside the registration flow, the button text becomes "提交".
		if(!isFromRegist()){
			submitButton.setText("提交");
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed only if the field was assigned; otherwise it is null and
		// skipped.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
