/*
 * Shows one bundled HTML page from the app's assets in a WebView. The page is chosen by the "type"
 * intent extra that start() sets. A missing extra means TYPE_DEFAULT, which loads agreement.html.
 */
package com.tordator.duck.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;

public class AgreementActivity extends BaseActivity implements View.OnClickListener {

	public static int TYPE_DEFAULT = 0;
	public static int TYPE_THREE_PARTY = 1;
	public static int TYPE_PRIVACY = 2;
	public static int TYPE_TAX_FRIEND = 4;

	public static void start(Context context, int type) {
		Intent intent = new Intent(context, AgreementActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	WebView webView;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.maintab_activity_head_left_btn) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_agreement);

		CommonUtil.setStatusBarColor(this, R.color.pure_white);
		CommonUtil.setStatusBarLightMode(this, true);

		webView = (WebView) findViewById(R.id.wv);

		// Only 0, 1, 2 and 4 are matched; any other value, 3 included, loads nothing and leaves
		// the WebView empty.
		final int type = getIntent().getIntExtra("type", TYPE_DEFAULT);

		if (type == TYPE_DEFAULT) {
			webView.loadUrl("file:///android_asset/agreement.html");
		} else if (type == TYPE_THREE_PARTY) {
			webView.loadUrl("file:///android_asset/cooperation_three_party.html");
		} else if (type == TYPE_PRIVACY) {
			webView.loadUrl("file:///android_asset/privacy.html");
		} else if (type == TYPE_TAX_FRIEND) {
			webView.loadUrl("file:///android_asset/cooperation_tax_friend.html");
		}
	}
}
