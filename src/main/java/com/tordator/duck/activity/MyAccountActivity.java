/*
 * Shows and edits the user's account details: phone, official-account nickname, masked real name,
 * sex, birthday, invite codes and withdraw-password state. Most values come from the shared
 * UserInfo singleton, and the ancestor code comes from PersonCenterService.center. onCreate fills
 * the fields it reads once, and onResume refreshes the ones other screens may change, such as
 * phone binding, account binding and password state. Row clicks open related screens, or
 * bottom-aligned wheel-picker dialogs for sex and birthday whose listeners get this activity and
 * the dialog. uploadSex and uploadBirthday hand work to the host executor. updateSex and
 * updateBirthday switch each field between its value and a not-set prompt.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.ff.common.host.HostHolder;
import com.ff.common.model.UserInfo;
import com.tordator.duck.R;
import com.tordator.duck.bind_phone.BindPhoneActivity;
import com.tordator.duck.bind_phone.PhoneAccountActivity;
import com.tordator.duck.change_device.ChangeDeviceActivity;
import com.tordator.duck.model.PersonCenterModelBean;
import com.tordator.duck.net.PersonCenterService;
import com.tordator.duck.wheel_view.ArrayWheelAdapter;
import com.tordator.duck.wheel_view.NumericWheelAdapter;
import com.tordator.duck.wheel_view.WheelView;

import java.util.Calendar;

/**
 * 我的账户
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener{
	TextView phoneText,nicknameText,sexText,birthdayText,
	realNameText,ancestorInviteCodeText,inviteCodeText;

	View notBindPhoneLayout,realNameLayout,
	 		  notBindWxLayout,notSetWithdrawPasswordView,
			  bindPhoneFoldIcon,notSetSexLayout,notSetBirthdayLayout,withdrawPasswordLayout,notBindAncestorLayout;

	/**
	 * Assigned from the dialog's views each time a picker opens, so they are null before the first
	 * picker and afterwards refer to the latest dialog's wheels.
	 */
	WheelView yearWheel,monthWheel,dayWheel, sexWheel;

	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_my_account);
			CommonUtil.setStatusBarColor(this, R.color.pale_white);
	        CommonUtil.setStatusBarLightMode(this,true);

	        phoneText=(TextView)findViewById(R.id.tv_phone_number);
			realNameText =(TextView)findViewById(R.id.tv_real_name);
			nicknameText=(TextView)findViewById(R.id.tv_nickname);

			sexText=(TextView)findViewById(R.id.sex_tv);
			birthdayText=(TextView)findViewById(R.id.birthday_tv);
			 ancestorInviteCodeText=(TextView)findViewById(R.id.tv_ancestor_invite_code);
			 inviteCodeText=(TextView)findViewById(R.id.tv_invite_code);
			bindPhoneFoldIcon=findViewById(R.id.iv_bind_phone_fold);
			notSetBirthdayLayout=findViewById(R.id.layout_have_not_set_birthday);
			notSetSexLayout=findViewById(R.id.layout_have_not_set_sex);
			notBindPhoneLayout =findViewById(R.id.layout_have_not_bind_phone);
			realNameLayout =findViewById(R.id.layout_real_name);
			notBindWxLayout =  findViewById(R.id.layout_have_not_bind_wx);
			notSetWithdrawPasswordView=findViewById(R.id.tv_have_not_set_withdraw_password);
			findViewById(R.id.sex_lay).setOnClickListener(this);
			findViewById(R.id.birthday_lay).setOnClickListener(this);

			 findViewById(R.id.layout_wx_account).setOnClickListener(this);
			 notBindAncestorLayout=findViewById(R.id.layout_have_not_bind_ancestor);
			 withdrawPasswordLayout=findViewById(R.id.layout_withdraw_password);
			 withdrawPasswordLayout.setOnClickListener(this);

			 findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);


			 inviteCodeText.setText(UserInfo.getUserInfo().getInvite_code());
			 // The withdraw-password row is shown only once a password has been set; onResume then
			 // relabels it.
			 if (UserInfo.getUserInfo().hasSettledWithdrawPassword())
			 {
				 withdrawPasswordLayout.setVisibility(View.VISIBLE);
			 }else {
				 withdrawPasswordLayout.setVisibility(View.GONE);
			 }
			 // The isEmpty check keeps substring(1) from running on an empty name. Otherwise the
			 // first character is replaced by an asterisk, so a three-character name shows as "*"
			 // followed by its last two characters.
			 if (CommonUtil.isEmpty(UserInfo.getUserInfo().getWX_realName()))
			 {
				 realNameLayout.setVisibility(View.GONE);
			 }
			 else {
				 realNameLayout.setVisibility(View.VISIBLE);
				 realNameText.setText("*"+UserInfo.getUserInfo().getWX_realName().substring(1));
			 }
			 updateSex(UserInfo.getUserInfo().getSex());
			 updateBirthday(UserInfo.getUserInfo().getBirthday());
	 	}

	@Override
	protected void onResume() {
		super.onResume();
		// These checks run on every resume, so binding a phone or an official account, or setting
		// a password, in another screen shows when the user returns.
		if(CommonUtil.isEmpty(UserInfo.getUserInfo().getMobile())){
			notBindPhoneLayout.setVisibility(View.VISIBLE);
			phoneText.setVisibility(View.GONE);
		}else{
			notBindPhoneLayout.setVisibility(View.GONE);
			phoneText.setVisibility(View.VISIBLE);
			phoneText.setText(UserInfo.getUserInfo().getMobile());
		}
		if(UserInfo.getUserInfo().hasBindWXOfficialAccounts())
		{
			nicknameText.setVisibility(View.VISIBLE);
			nicknameText.setText(UserInfo.getUserInfo().getWXOfficialAccounts());
			notBindWxLayout.setVisibility(View.GONE);
		}else
		{
			nicknameText.setVisibility(View.GONE);
			notBindWxLayout.setVisibility(View.VISIBLE);
		}

		if (UserInfo.getUserInfo().hasSettledWithdrawPassword())
		{
			((TextView)findViewById(R.id.tv_withdraw_password)).setText("修改提现密码");
			notSetWithdrawPasswordView.setVisibility(View.GONE);
		}else {
			notSetWithdrawPasswordView.setVisibility(View.VISIBLE);
		}
		// When center is null, the field access throws and the catch leaves both views as they
		// were.
		try{
			// With no ancestor code, the label shows a "none" placeholder instead.
			if (CommonUtil.isEmpty(PersonCenterService.center.ancestor_invite_code))
			{
				ancestorInviteCodeText.setText("无");
				notBindAncestorLayout.setVisibility(View.GONE);
			}
			else {
				ancestorInviteCodeText.setText(PersonCenterService.center.ancestor_invite_code);
				notBindAncestorLayout.setVisibility(View.GONE);
			}
		}catch (Exception e)
		{

		}
	}

	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()){
			case R.id.maintab_activity_head_left_btn:
				finish();
				break;
			case R.id.layout_withdraw_password:
				// An existing password leads to the screen for changing it; otherwise the user is
				// sent to set one.
				if (UserInfo.getUserInfo().hasSettledWithdrawPassword())
				{
					intent=new Intent(this,ChangeWithdrawPasswordWaysActivity.class);
					startActivity(intent);
				}
				else {
					intent=new Intent(this,SetWithdrawPasswordActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.layout_change_device:
				// 换绑设备
				intent=new Intent(this, ChangeDeviceActivity.class);
				startActivity(intent);
				break;
			case R.id.layout_bind_phone:
				// No bound mobile starts the binding flow; a bound one opens the phone account
				// screen.
				if (CommonUtil.isEmpty(UserInfo.getUserInfo().getMobile()))
				{
					BindPhoneActivity.launch(this,false);
				}
				else {
					intent=new Intent(this, PhoneAccountActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.layout_bind_ancestor:
			{
				PersonCenterModelBean center=PersonCenterService.center;
				if (center!=null)
				{
					CommonUtil.isEmpty(center.ancestor_invite_code);
				}
				break;
			}
			case R.id.layout_wx_account:
				intent=new Intent(this, WxAccountActivity.class);
				startActivity(intent);
				break;
			case R.id.sex_lay:
				showSexPicker();
				break;
			case R.id.birthday_lay:
				showBirthdayPicker();
				break;

			default:
				break;
		}
	}


	private void initMonthWheel()
	{
		// Months 01 to 12, zero-padded by "%02d", on a cyclic wheel so scrolling past 12 wraps
		// back to 01.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
		numericWheelAdapter.setLabel(" 月");
		this.monthWheel.setViewAdapter(numericWheelAdapter);
		this.monthWheel.setCyclic(true);
	}
	 private void initYearWheel() {
		// Years from 1950 to 2050 on a cyclic wheel, so scrolling past either end wraps to the
		// other.
		int start = 1950;
		 int end = 2050;
		 NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, start, end);
		 numericWheelAdapter.setLabel(" 年");
		 yearWheel.setViewAdapter(numericWheelAdapter);
		yearWheel.setCyclic(true);
	}
	// 滚轮选择时间
	private void showBirthdayPicker() {
		// Shown first because AlertDialog installs its own content when it is first shown; setting
		// the window's content afterwards replaces that with the picker layout.
		final AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.show();	
		Window window = ad.getWindow();
		window.setBackgroundDrawable(null);
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(R.layout.datepicker_layout);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom);
		
		// Calendar.MONTH is zero-based, hence the +1, so getMonthDays receives 1 to 12. Today's
		// year and month only size the day wheel; they do not preselect the year or month wheels.
		Calendar c = Calendar.getInstance();    
		int year = c.get(Calendar.YEAR);     
		int month = c.get(Calendar.MONTH) + 1;     
		int day = c.get(Calendar.DAY_OF_MONTH); 
		
		yearWheel = (WheelView) window.findViewById(R.id.year);
		initYearWheel();

		
		monthWheel = (WheelView) window.findViewById(R.id.month);
		initMonthWheel();
		

		dayWheel = (WheelView) window.findViewById(R.id.day);
		// The day count follows the current month, not the wheels' selection. For example, a
		// picker opened in February 2024 gets a day wheel from 01 to 29.
		initDayWheel(year,month);


		// Counting from the year wheel's first value of 1950, item 40 is 1990, which is the
		// initial selection whatever today's date is.
		yearWheel.setCurrentItem(40);
		this.yearWheel.setVisibleItems(7);
		this.monthWheel.setVisibleItems(7);
		this.dayWheel.setVisibleItems(7);
		
		Button button1 = (Button) window.findViewById(R.id.set);
		Button button2 = (Button) window.findViewById(R.id.cancel);
		LinearLayout noneView = (LinearLayout) window.findViewById(R.id.view_none);
		
		// Each listener receives the dialog so it can dismiss that same dialog; the touch listener
		// is set on the area outside the picker.
		noneView.setOnTouchListener(new MyAccountTouchListener(this,ad));
		button1.setOnClickListener(new MyAccountBirthdayConfirmListener(this,ad));
		button2.setOnClickListener(new MyAccountCancelListener(this,ad));
		
	}

	private void showSexPicker() {
		final AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.show();
		Window window = ad.getWindow();
		window.setBackgroundDrawable(null);
		window.setContentView(R.layout.datepicker_sex_layout);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom);
		window.setGravity(Gravity.BOTTOM);


		sexWheel=(WheelView)window.findViewById(R.id.wheel_sex);
		// The same array backs the wheel and is handed to the confirm listener.
		String[] sexData={"男","女"};
	    ArrayWheelAdapter<String> adapter=new ArrayWheelAdapter<String>(this,sexData);
	    sexWheel.setVisibleItems(3);
        sexWheel.setViewAdapter(adapter);

		Button button1 = (Button) window.findViewById(R.id.set);
		Button button2 = (Button) window.findViewById(R.id.cancel);
		LinearLayout noneView = (LinearLayout) window.findViewById(R.id.view_none);

		noneView.setOnTouchListener(new DialogCancelTouchListener(this,ad));
		button1.setOnClickListener(new AccountPickClickListener(this,sexData,ad));
		button2.setOnClickListener(new CancelClickListener(this,ad));
	}
	
	
	// 上传个人资料
	public void  uploadSex(String sex)
	{
		// Hands the value and this activity to a runnable on the host's executor instead of doing
		// the work here.
		HostHolder.getHost().getExecutor().execute(new MyAccountBirthdayRunnable(this,sex));
	}

	public void  uploadBirthday(String sex)
	{
		HostHolder.getHost().getExecutor().execute(new MyAccountSexRunnable(this,sex));
	}
	
	// 更新个人资料
	public void updateSex(String sex)
	{
		// A non-empty value is shown and the not-set prompt hidden; an empty one does the reverse.
		if(!CommonUtil.isEmpty(sex))
		{
			this.sexText.setText(sex);
			this.sexText.setVisibility(View.VISIBLE);
			this.notSetSexLayout.setVisibility(View.GONE);
		}else
		{
			this.sexText.setVisibility(View.GONE);
			this.notSetSexLayout.setVisibility(View.VISIBLE);
		}
	}
	public void updateBirthday(String sex)
	{
		if(!CommonUtil.isEmpty(sex))
		{
			this.birthdayText.setText(sex);
			this.birthdayText.setVisibility(View.VISIBLE);
			this.notSetBirthdayLayout.setVisibility(View.GONE);
		}else
		{
			this.birthdayText.setVisibility(View.GONE);
			this.notSetBirthdayLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Returns the number of days for months 1 to 12. February gets 29 when the year is divisible
	 * by 4, otherwise 28, so (2023, 2) gives 28 and (2024, 2) gives 29. Any month outside 1 to 12
	 * falls through to the default of 30.
	 */
	private int getMonthDays(int year,int month)
	{
		int dayCount=30;
		int isLeapYear=0;
		if (year%4==0)
		{
			isLeapYear=1;
		}
		else {
			isLeapYear=0;
		}
		switch (month)
		{
			case 1:dayCount=31;break;
			case 2:dayCount=28+isLeapYear;break;
			case 3:dayCount=31;break;
			case 4:dayCount=30;break;
			case  5:dayCount=31;break;
			case 6:dayCount=30;break;
			case 7:dayCount=31;break;
			case 8:dayCount=31;break;
			case 9:dayCount=30;break;
			case 10:dayCount=31;break;
			case 11:dayCount=30;break;
			case 12:dayCount=31;break;
		}
		return dayCount;
	}
	private void initDayWheel(int year,int month) {
		// The wheel runs from 1 to the month's day count, zero-padded, so a 30-day month ends at
		// 30.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1,
					getMonthDays(year,month), "%02d");
		numericWheelAdapter.setLabel(" 日");
		this.dayWheel.setViewAdapter(numericWheelAdapter);
		this.dayWheel.setCyclic(true);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 111 reloads both labels from UserInfo, and the request code is ignored.
		// Visibility and the not-set prompts are left unchanged here.
		if (resultCode==111)
		{
			sexText.setText(UserInfo.getUserInfo().getSex());
			birthdayText.setText(UserInfo.getUserInfo().getBirthday());
		}
	}
}
