/*
 * About screen: one click handler serves the back button, the update check, the partner and
 * official-site web pages and the user agreement. A long press on the logo shows the app version
 * and channel in a toast. A new-version marker is shown or hidden from UpdateDialogHelper's shared
 * downloading flag when the screen is created. The web pages open in MyWebview with URLs supplied
 * by HttpClient.
 */
package com.tordator.duck.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.ff.common.http.HttpClient;
import com.tordator.duck.R;
import com.tordator.duck.utils.UpdateDialogHelper;

public class AboutActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

	public static Intent createIntent(Context context) {
		return new Intent(context, AboutActivity.class);
	}

	View newVersionView;

	/**
	 * Reads the static flag at call time, so the marker only shows whether a download was in
	 * progress when this ran. onCreate calls it after newVersionView is bound; calling it before
	 * that would hit a null field.
	 */
	public void refreshNewVersionVisibility() {
		if (UpdateDialogHelper.downloading) {
			newVersionView.setVisibility(View.VISIBLE);
		} else {
			newVersionView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.maintab_activity_head_left_btn:
				finish();
				break;
			case R.id.check_update_lay:
				// Starts the update check from this screen, passing true as the flag argument.
				UpdateDialogHelper.checkUpdate(AboutActivity.this, true);
				break;
			case R.id.partner_lay:
				Intent intent = MyWebview.createTitledIntent(this, "市场合作", HttpClient.getPartnerUrl(), "normaltype", null);
				this.startActivity(intent);
				break;
			case R.id.official_site_lay:
				Intent intent1 = MyWebview.createIntent(this, HttpClient.getOfficialSiteUrl(), "normaltype");
				this.startActivity(intent1);
				break;
			case R.id.layout_agreement:
				this.startActivity(new Intent(this, AgreementActivity.class));
				break;
			case R.id.layout_agreement_privacy:
				AgreementActivity.start(this, AgreementActivity.TYPE_PRIVACY);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		CommonUtil.setStatusBarColor(this, R.color.pale_white);
		CommonUtil.setStatusBarLightMode(this, true);

		setContentView(R.layout.activity_about);

		findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
		findViewById(R.id.check_update_lay).setOnClickListener(this);
		findViewById(R.id.partner_lay).setOnClickListener(this);
		findViewById(R.id.official_site_lay).setOnClickListener(this);
		findViewById(R.id.layout_agreement).setOnClickListener(this);

		// Only the logo gets a long-press handler; it shows build information rather than
		// navigating.
		findViewById(R.id.logo_iv).setOnLongClickListener(this);

		newVersionView = findViewById(R.id.new_version_iv);
		refreshNewVersionVisibility();
	}

	@Override
	public boolean onLongClick(View v) {
		// The toast text is the version name and the channel joined by one space.
		Toast toast = Toast.makeText(this, CommonUtil.getVersionName() + " " + CommonUtil.getChannel(), Toast.LENGTH_LONG);
		toast.show();
		// Returning false reports the long press as not consumed.
		return false;
	}
}
