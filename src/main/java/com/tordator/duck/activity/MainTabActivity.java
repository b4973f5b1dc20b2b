/*
 * Hosts the main four-section tab screen. initTabs registers one TabHost tab per section, keyed by
 * its label string, and the footer layouts switch between tabs through onClick, which also sets
 * the status bar style, records currentSection and hides the guide overlay. onCreate binds views,
 * builds the tabs, selects the first section and then the one named by the launching intent;
 * onNewIntent repeats this for later intents. MainTabPresenter, created last, reloads tabs on each
 * resume and is asked on back presses whether to show a popup. Back presses go through a
 * guide-overlay check, a once-per-minute popup and a two-press exit.
 */
package com.tordator.duck.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ff.common.BaseDialog;
import com.ff.common.CommonUtil;
import com.ff.common.DebugLogger;
import com.ff.common.ToastUtils;
import com.ff.common.ScreenMetrics;
import com.ff.common.custom_view.GifView;
import com.ff.common.permission.PermissionRequest;
import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListener;
import com.ff.common.model.UserInfo;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.app_task.AppTasksActivity;
import com.tordator.duck.customerview.PartTransparentLayout;
import com.tordator.duck.gold_box.GoldBoxActivity;
import com.tordator.duck.home.HomeEntryBgBean;
import com.tordator.duck.model.MainTabActivityModelBean;
import com.tordator.duck.mvp_presenter.MainTabPresenter;
import com.tordator.duck.net.NoviceCostService;
import com.tordator.duck.section_middle.SectionMiddleActivity;
import com.tordator.duck.utils.ListenerManager;
import com.tordator.duck.utils.UpdateDialogHelper;

public class MainTabActivity extends TabActivity implements
		View.OnClickListener, ListenerManager.OnChangeListener {
	private TabHost tabHost;

	//控件

	View selectedTab;
	GifView gif_invite;
	View icon_section1;
	View icon_section2;
	View icon_section3;
	TextView tv_section1;
	TextView tv_section2;
	TextView tv_section3;
	TextView symbol_section3;
	View icon_mine;
	View view_tips;
	View layout_section3;
	View layout_section2;
	View layout_section1;
	View layout_section_middle;
	View layout_more;
	View iv_section_middle;
	/**
	 * The labels double as TabHost tags, so setCurrentTabByTag in onClick must use the same
	 * strings that initTabs registered.
	 */
	private String section1Label;
	private String section2Label;
	private String section3Label;
	private String section4Label;
	MainTabPresenter presenter;
	PermissionRequest permissionHelper;

	/**
	 * 2 × 60 × 60 × 1000 = 7,200,000 ms, which is two hours.
	 */
	public int refreshIntervalMs = 2 * 60 * 60 * 1000;

	/**
	 * Request code sent with the write-storage request in requestWriteStoragePermission.
	 */
	private final int permissionRequestCode = 20160223;
	public PartTransparentLayout transparentLayout;

	/**
	 * Static, so the exit window carries across instances of this activity within the process. It
	 * starts at 0, so the first back press that reaches the exit check always shows the toast.
	 */
	private static long lastBackPressTime;


	/**
	 * Called on every onResume and only delegates to the storage request.
	 */
	private void checkPermissions() {
		requestWriteStoragePermission();
	}



	/**
	 * Reads the "currentPage" int extra. When that is absent or negative, it falls back to the
	 * "section" query parameter of the intent's data URI. A missing or non-numeric parameter makes
	 * parseInt throw; the exception is swallowed and the local value stays -1, so no tab changes.
	 * The local int shadows the selectedTab field.
	 */
	private void selectTabFromIntent() {
		int selectedTab = getIntent().getIntExtra("currentPage", -1);
		if (selectedTab < 0) {
			Uri data = getIntent().getData();
			if (data != null) {
				try {
					String dataString = data.toString();
					String section = data.getQueryParameter("section");
					DebugLogger.logInfo(dataString + "   " + section);
					selectedTab = Integer.parseInt(section);
				} catch (Exception exc) {
				}
			}
		}
		// Mapping is 0 → layout_section1, 1 → layout_section2, 2 → layout_section3, 3 →
		// layout_more. For example, data with section=2 clicks layout_section3. performClick runs
		// onClick's full selection logic; out-of-range values select nothing, but the footer is
		// still shown.
		switch (selectedTab) {
			case 1:
				layout_section2.performClick();
				break;
			case 0:
				layout_section1.performClick();
				break;
			case 2:
				layout_section3.performClick();
				break;
			case 3:
				layout_more.performClick();
				break;
			default:
				break;
		}
		showFooter();
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Changes only the third tab's icon selector and label; its TabHost tag stays section3Label,
	 * so switching to it still works.
	 */
	public void showRedPacketTab() {
		icon_section3
				.setBackgroundResource(R.drawable.maintab_activity_foot_radiogbutton2_selector);
		tv_section3.setText("红包");
	}

	public void showFooter() {
		if (footerLayout.getVisibility() != View.VISIBLE) {
			footerLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears earlier overlay content, then centres a 300×380 dp guide image on the real screen
	 * size and covers it with a click area that runs MainTabHideClickListener. Example: if
	 * dpToPixels(300) is 900 on a 1080-pixel-wide screen, x = (1080 − 900) / 2 = 90.
	 */
	public void showUserGuide() {
		transparentLayout.reset();
		PartTransparentLayout.HighlightItem highlightItem = new PartTransparentLayout.HighlightItem(
				BitmapFactory.decodeResource(getResources(),
						R.mipmap.new_user_guide1),
				ScreenMetrics.getInstance().dpToPixels(300), ScreenMetrics.getInstance().dpToPixels(380));
		transparentLayout.addHighlight(highlightItem);
		highlightItem.x = (ScreenMetrics.getInstance().getRealWidthPixels() - ScreenMetrics.getInstance().dpToPixels(300)) / 2;
		highlightItem.y = (ScreenMetrics.getInstance().getRealHeightPixels() - ScreenMetrics.getInstance().dpToPixels(380)) / 2;
		// The click area is built from the item's edges after x and y are set, so it lines up with
		// the centred image.
		PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(highlightItem.getLeftPos(),
				highlightItem.getTopPos(),
				highlightItem.getRightPos(),
				highlightItem.getBottomPos(),
				new MainTabHideClickListener(this));
		transparentLayout.addClickArea(clickArea);
		transparentLayout.setVisibility(View.VISIBLE);
		transparentLayout.invalidate();
	}

	@Override
	public void onClick(View v) {
		// Clicking the tab that is already selected does nothing. Otherwise the previous tab is
		// deselected first, even for layout_section_middle, which has no case below and leaves
		// selectedTab unchanged.
		if (selectedTab != null) {
			if (v == selectedTab) {
				return;
			}
			selectedTab.setSelected(false);
		}
		switch (v.getId()) {
			case R.id.layout_section1:
				selectedTab = v;
				v.setSelected(true);
				tabHost.setCurrentTabByTag(section1Label);
				CommonUtil.setStatusBarColor(this, R.color.transparent);
				CommonUtil.setStatusBarLightMode(this, false);
				currentSection = 0;
				// Writes -1 under this key and hides view_tips; section2 does the same with its
				// own key.
				PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("main_tab_clicked_section2", -1).apply();
				view_tips.setVisibility(View.GONE);
				break;
			case R.id.layout_section2:
				selectedTab = v;
				v.setSelected(true);
				tabHost.setCurrentTabByTag(section2Label);
				CommonUtil.setStatusBarColor(this, R.color.transparent);
				CommonUtil.setStatusBarLightMode(this, false);
				currentSection = 1;
				// Every section except the first also hides the guide overlay.
				transparentLayout.setVisibility(View.GONE);
				PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("main_tab_clicked_section4", -1).apply();
				view_tips.setVisibility(View.GONE);
				break;

			case R.id.layout_section3:
				selectedTab = v;
				v.setSelected(true);
				tabHost.setCurrentTabByTag(section3Label);
				CommonUtil.setStatusBarColor(this, R.color.transparent);
				// Light status bar mode is on for the third and fourth tabs and off for the first
				// two.
				CommonUtil.setStatusBarLightMode(this, true);
				currentSection = 2;
				transparentLayout.setVisibility(View.GONE);
				break;
			case R.id.layout_more:
				selectedTab = v;
				v.setSelected(true);
				tabHost.setCurrentTabByTag(section4Label);
				CommonUtil.setStatusBarColor(this, R.color.transparent);
				CommonUtil.setStatusBarLightMode(this, true);
				currentSection = 3;
				transparentLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * Uses the ButterKnife-bound text views, so it must run after ButterKnife.bind. On the
	 * "sougou" channel the first section is hidden and gets no tab, so the TabHost holds three
	 * tabs instead of four and layout_section2 starts marked as selected.
	 */
	private void initTabs() {
		tabHost = getTabHost();
		section1Label = this
				.getString(R.string.maintab_activity_foot_radiogbutton1_string);
		section2Label = this
				.getString(R.string.maintab_activity_foot_radiogbutton2_string);
		section3Label = this
				.getString(R.string.maintab_activity_foot_radiogbutton3_string);
		section4Label = this
				.getString(R.string.maintab_activity_foot_radiogbutton4_string);
		tv_section1.setText(section1Label);
		tv_section2.setText(section2Label);
		tv_section3.setText(section3Label);

		Intent section2 = new Intent(this, GoldBoxActivity.class);
		if ("sougou".equals(CommonUtil.getChannel())) {
			layout_section1.setVisibility(View.GONE);
			layout_section2.setSelected(true);
		} else {
			layout_section1.setVisibility(View.VISIBLE);
			tabHost.addTab(tabHost.newTabSpec(section1Label)
					.setIndicator(section1Label)
					.setContent(new Intent(this, AppTasksActivity.class)));
		}

		tabHost.addTab(tabHost.newTabSpec(section2Label)
				.setIndicator(section2Label).setContent(section2));
		tabHost.addTab(tabHost.newTabSpec(section3Label)
				.setIndicator(section3Label)
				.setContent(new Intent(this, SectionMiddleActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(section4Label)
				.setIndicator(section4Label)
				.setContent(new Intent(this, PersonCenterActivity.class)));
	}

	View footerLayout;
	/**
	 * Static index of the last selected tab (0 to 3), set in onClick and shared across instances.
	 */
	public static int currentSection;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintab_activity);
		CommonUtil.setStatusBarColor(this, R.color.transparent);
		CommonUtil.setStatusBarLightMode(this, false);
		// Fills the view fields from the layout; every later step that touches those fields
		// depends on this call.
		ButterKnife.bind(this);
		transparentLayout = (PartTransparentLayout) findViewById(R.id.layout_part_transparent);
		initTabs();
		NoviceCostService.fetchNoviceCostAsync();
		// footerLayout must be found before selectTabFromIntent runs, because its showFooter call
		// dereferences it.
		footerLayout = this.findViewById(R.id.maintab_activity_foot_lay);
		layout_section3.setOnClickListener(this);
		layout_section2.setOnClickListener(this);
		layout_section1.setOnClickListener(this);
		layout_section_middle.setOnClickListener(this);
		layout_more.setOnClickListener(this);
		// Selects the first section by default; selectTabFromIntent may then switch to another
		// one.
		layout_section1.performClick();
		selectTabFromIntent();
		// presenter is created last; onResume and onKeyDown use it, and both run after onCreate.
		presenter = new MainTabPresenter(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters under the same key that onResume registers with.
		ListenerManager.getInstance().removeListener("MainTabActivity");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the guide overlay is visible, any key, not only back, just closes the overlay and
		// restores the footer.
		if (transparentLayout.getVisibility() == View.VISIBLE) {
			transparentLayout.setVisibility(View.GONE);
			showFooter();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long cur = System.currentTimeMillis();
			// At most once per popupIntervalMs (one minute), a back press is first offered to the
			// presenter. When showIfReady returns true, the press is consumed and the timer
			// restarts; otherwise the exit logic runs.
			if (cur - lastPopupTime >= popupIntervalMs) {
				if (presenter.showIfReady()) {
					lastPopupTime = cur;
					return true;
				}
			}
			// Two-press exit: a press at least exitIntervalMs (2000 ms) after the last toast shows
			// a new toast and is consumed. Example: presses at t=10,000 and t=11,500 ms are 1,500
			// ms apart, so the second clears the image cache and passes to the default key
			// handling.
			if (cur - lastBackPressTime >= exitIntervalMs) {
				ToastUtils.showShort( "再按一次退出");
				lastBackPressTime = cur;
				return true;
			} else {
				ImageLoader.getInstance().clearCache();
			}
		}
		return super.onKeyDown(keyCode, event);

	}

	private long exitIntervalMs = 2000;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed so that selectTabFromIntent, which calls getIntent, reads this new
		// intent rather than the one that first started the activity.
		setIntent(intent);
		selectTabFromIntent();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results go first to the helper created by requestCalendarPermission; only results it
		// does not handle reach the default handling.
		if (permissionHelper != null && permissionHelper.onPermissionResult(requestCode, permissions, grantResults)) {
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads tab data and re-registers the change listener on every resume, then re-checks
		// the storage permission and the update status.
		presenter.loadTabs();
		ListenerManager.getInstance().addListener(
				"MainTabActivity",this);
		checkPermissions();
		UpdateDialogHelper.checkUpdate(this, false);
	}


	/**
	 * Static and starting at 0, so the first eligible back press may show the presenter's popup.
	 */
	private static long lastPopupTime;
	/**
	 * 60,000 ms, which is one minute.
	 */
	private long popupIntervalMs = 1 * 60 * 1000;

	/**
	 * Acts only on API 23 and above, and only when write storage is not yet granted and
	 * shouldShowRequestPermissionRationale returns true; in every other case no request is made.
	 */
	public void requestWriteStoragePermission(){
		// Android 6.0 以上申请存储写入权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							permissionRequestCode);
				}
			}
		}
	}

	public void selectSection1() {
		layout_section1.performClick();
	}
	public void selectSection3() {
		layout_section3.performClick();
	}

	public void hideFooter() {
		footerLayout.setVisibility(View.GONE);
	}


	@Override
	public void onChanged(boolean isLogin) {
	}

	/**
	 * The middle-tab icon is loaded only when bgTabSign is non-empty. The four background loaders
	 * always run on the host executor.
	 */
	public void loadHomeEntry(HomeEntryBgBean homeEntryBgBean) {
		if(!CommonUtil.isEmpty(homeEntryBgBean.bgTabSign)) ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(homeEntryBgBean.bgTabSign),
				iv_section_middle, ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT,false);

		HostHolder.getHost().getExecutor().execute(new TabHomeBgLoader(this, homeEntryBgBean));
		HostHolder.getHost().getExecutor().execute(new TabInviteBgLoader(this, homeEntryBgBean));
		HostHolder.getHost().getExecutor().execute(new LoadHomeEntryIconsTask(this, homeEntryBgBean));
		HostHolder.getHost().getExecutor().execute(new LoadTabBackgroundRunnable(this, homeEntryBgBean));
	}

	/**
	 * Shows the withdraw hint when the bean is of the everyday-188 type. Otherwise it shows a
	 * leave-app dialog: its cancel button runs MainTabCloseClickListener, and its confirm button
	 * uses the bean's btn_text and subtitle.
	 */
	public void showLogoutOrRewardDialog(final MainTabActivityModelBean everyday) {
		if (everyday.isEveryday188Type()) {
			showWithdrawDialog(this,everyday.everyday188balance);
		} else {
			BaseDialog callRewardDialog = new BaseDialog(this);
			callRewardDialog.setIconResource(R.mipmap.pop_signout_icon);
			callRewardDialog.setTitleText("真的要退出示例应用吗？");
			callRewardDialog.setSubTitle( everyday.subtitle);
			callRewardDialog.setCancelButton("决然离开",
					new MainTabCloseClickListener(this));
			callRewardDialog.setConfirmButton( everyday.btn_text, new WithdrawDialogClickListener(this,everyday,callRewardDialog));
			callRewardDialog.show();
		}
	}

	public void showWithdrawDialog(Activity activity, float balance) {
		// Shows nothing once the balance reaches 20. Example: a balance of 12.5 gives diff 7.5,
		// shown as "仅差7.50元发起打款".
		float diff = 20f - balance;
		if (diff <= 0) {
			return;
		}
		AlertDialog mBuilder = new AlertDialog.Builder(activity).create();
		mBuilder.setOnCancelListener(new MainTabCancelListener(this, activity));
		// The dim amount and the custom content view are both applied after show(); setContentView
		// replaces the dialog's content with the inflated layout.
		mBuilder.show();
		WindowManager.LayoutParams lp = mBuilder.getWindow().getAttributes();
		lp.dimAmount = 0.8f;
		mBuilder.getWindow().setAttributes(lp);

		View view = View.inflate(activity, R.layout.withdraw_hint_dialog, null);
		TextView tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
		TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
		TextView btn_submit = (TextView) view.findViewById(R.id.btn_submit);
		View iv_avatar = view.findViewById(R.id.iv_avatar);
		ImageLoader.getInstance().loadIcon(UserInfo.getUserInfo().getWx_icon(), iv_avatar);
		tv_nickname.setText(UserInfo.getUserInfo().getWXOfficialAccounts());
		String diffYuan = "仅差" + String.format("%.2f", diff) + "元发起打款";
		tv_tips.setText(diffYuan);
		btn_submit.setText("继续赚钱加速提现");
		btn_submit.setOnClickListener(new SectionMiddleDialogClickListener(this, activity,mBuilder));

		mBuilder.setContentView(view);
		View btn_cancel = view.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new DialogCancelClickListener(this,mBuilder));
	}

	public void setStatusBarColor(int colorRes) {
		CommonUtil.setStatusBarColor(this,colorRes);
	}

	/**
	 * Stores the helper so that onRequestPermissionsResult can route the calendar result to
	 * CalendarPermissionCallback, which receives the adListener.
	 */
	public void requestCalendarPermission(AdListener adListener) {
		DebugLogger.logInfo("main tab requestCalendarPermission");
		permissionHelper = new PermissionRequest(this,new CalendarPermissionCallback(this,adListener));
		permissionHelper.requestPermissions();
	}
}
