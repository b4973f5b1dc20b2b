/*
 * Shows a three-tab screen of auditing, completed and failed tasks, each tab a ViewPager page
 * holding a RecyclerView and an empty-state layout. onCreate builds the views and subscribes one
 * callback per list on the event bus; onPostCreate then starts the presenter, whose load result is
 * posted back under the same keys and lands in those callbacks. Tab clicks switch pages, and
 * MyTaskPageChangeListener moves the underline using the geometry InitIndicatorRunnable stores in
 * the fields below. The helper classes read and write the package-private fields directly.
 */
package com.yj.mcsdk.module.mytask.list;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.base.BaseActivity;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.recycler.TaskListAdapter;
import com.yj.mcsdk.util.DrawableUtil;
import com.yj.mcsdk.util.EventBus;

import java.util.ArrayList;

public class MyTaskActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	TextView auditingTab;
	TextView completeTab;
	TextView failTab;
	View underlineView;
	private ViewPager viewPager;
	RecyclerView auditingList;
	RecyclerView completeList;
	RecyclerView failList;
	LinearLayout auditingEmptyLayout;
	LinearLayout completeEmptyLayout;
	LinearLayout failEmptyLayout;
	private ImageView auditingEmptyIcon;
	private TextView auditingEmptyText;
	private ImageView completeEmptyIcon;
	private TextView completeEmptyText;
	private ImageView failEmptyIcon;
	private TextView failEmptyText;
	/**
	 * Pages in tab order: auditing, complete, fail; MyTaskPagerAdapter serves these exact views,
	 * and the page index must match the tab index used in onClick and MyTaskPageChangeListener.
	 */
	ArrayList<View> pages;
	TaskListAdapter auditingAdapter = new TaskListAdapter();
	TaskListAdapter completeAdapter = new TaskListAdapter();
	TaskListAdapter failAdapter = new TaskListAdapter();

	private MyTaskPresenter presenter = new MyTaskPresenter();


	/**
	 * Filled by InitIndicatorRunnable after layout; they read 0 until that runnable has run.
	 */
	int underlineWidth;
	int screenWidth;
	int tabStep;
	int tabOffset;
	DisplayMetrics displayMetrics;
	Animation indicatorAnimation = null;
	/**
	 * Underline's current x translation, updated on each page selection and used as the start of
	 * the next animation.
	 */
	int currentOffset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView, ahead of any view
		// inflation.
		ThemeStyleManager.getInstance().applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mc_activity_mine_task);
		backButton = (ImageView) findViewById(R.id.iv_back);
		auditingTab = (TextView) findViewById(R.id.tv_auditing);
		completeTab = (TextView) findViewById(R.id.tv_complete);
		failTab = (TextView) findViewById(R.id.tv_fail);
		underlineView = findViewById(R.id.iv_underline);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		backButton.setOnClickListener(this);
		auditingTab.setOnClickListener(this);
		completeTab.setOnClickListener(this);
		failTab.setOnClickListener(this);
		// View.setBackground exists from API 16; on older devices the underline keeps its layout
		// background.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			underlineView.setBackground(DrawableUtil.createBackground(this, ThemeStyleManager.getInstance().getColor(), 20));
		}

		final LayoutInflater layoutInflater = getLayoutInflater();
		// All three pages come from the same layout, so their views share IDs and each must be
		// looked up on its own inflated root rather than on the activity.
		View view1 = layoutInflater.inflate(R.layout.mc_layout_mine_task_fragment, null);
		auditingEmptyLayout = view1.findViewById(R.id.ll_empty);
		auditingEmptyIcon = view1.findViewById(R.id.iv_nodata);
		auditingEmptyText = view1.findViewById(R.id.tv_nodata);
		auditingList = view1.findViewById(R.id.recycler);
		auditingList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		auditingList.setAdapter(auditingAdapter);
		// Tapping the empty-state text closes the screen, the same as the back button.
		auditingEmptyText.setOnClickListener(this);
		View view2 = layoutInflater.inflate(R.layout.mc_layout_mine_task_fragment, null);
		completeEmptyLayout = view2.findViewById(R.id.ll_empty);
		completeEmptyIcon = view2.findViewById(R.id.iv_nodata);
		completeEmptyText = view2.findViewById(R.id.tv_nodata);
		completeList = view2.findViewById(R.id.recycler);
		completeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		completeList.setAdapter(completeAdapter);
		completeEmptyText.setOnClickListener(this);


		View view3 = layoutInflater.inflate(R.layout.mc_layout_mine_task_fragment, null);
		failEmptyLayout = view3.findViewById(R.id.ll_empty);
		failEmptyIcon = view3.findViewById(R.id.iv_nodata);
		failEmptyText = view3.findViewById(R.id.tv_nodata);
		failList = view3.findViewById(R.id.recycler);
		failList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		failList.setAdapter(failAdapter);
		failEmptyText.setOnClickListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			auditingEmptyText.setBackground(DrawableUtil.createBackground(this, ThemeStyleManager.getInstance().getColor(), 25));
			completeEmptyText.setBackground(DrawableUtil.createBackground(this, ThemeStyleManager.getInstance().getColor(), 25));
			failEmptyText.setBackground(DrawableUtil.createBackground(this, ThemeStyleManager.getInstance().getColor(), 25));
		}

		pages = new ArrayList<>();
		pages.add(view1);
		pages.add(view2);
		pages.add(view3);

		// Subscriptions are made here in onCreate, before onPostCreate starts the presenter, so
		// the callbacks are registered before the first load is requested.
		setupListeners();

		setupTabs();

		viewPager.setAdapter(new MyTaskPagerAdapter(this));
		viewPager.addOnPageChangeListener(new MyTaskPageChangeListener(this));
	}

	private void setupTabs() {
		// Posted so it runs after the underline has been attached and laid out, when its width can
		// be read.
		underlineView.post(new InitIndicatorRunnable(this));
		viewPager.setCurrentItem(0);
		auditingTab.setSelected(true);
		completeTab.setSelected(false);
		failTab.setSelected(false);
	}

	private void setupListeners() {
		registerResultListeners();
	}

	private void registerResultListeners() {
		// Each key matches the one MyTaskPresenter posts to; the activity is the registration
		// owner that onDestroy unregisters.
		EventBus.getInstance().subscribe("MYTASK_AUDITING_LIST_REFRESH_RESULT_KEY", new ArrayList(), new AuditingListCallback(this)).register(this);
		EventBus.getInstance().subscribe("MYTASK_COMPLETE_LIST_REFRESH_RESULT_KEY", new ArrayList(), new CompleteListCallback(this)).register(this);
		EventBus.getInstance().subscribe("MYTASK_FAIL_LIST_REFRESH_RESULT_KEY", new ArrayList(), new FailListCallback(this)).register(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton || v == auditingEmptyText || v == completeEmptyText || v == failEmptyText) {
			finish();
		} else
		if (v == auditingTab) {
			viewPager.setCurrentItem(0);
		} else if (v == completeTab) {
			viewPager.setCurrentItem(1);
		} else if (v == failTab) {
			viewPager.setCurrentItem(2);
		}
	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Started here rather than in onCreate so the event-bus callbacks and the pager already
		// exist when loading begins.
		presenter.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.release();
		// Unregistering drops the callbacks, each of which holds a reference to this activity.
		EventBus.getInstance().unregister(this);
	}
}
