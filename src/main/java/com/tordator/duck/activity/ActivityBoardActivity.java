/*
 * Activity board list: a pull-to-refresh ListView backed by ActivityBoardAdapter, with a banner
 * header. A ReadStatusPresenter created in onCreate drives it through the ActivityBoardView
 * interface. The screen switches among loading, error and content panels. Pull-down and the retry
 * button ask the presenter to load page 0, while pull-up asks for the page after the one last
 * stored through setBoardTab. Results arrive as a full item list, appended items or banners, and
 * the refresh widget is told when loading ends and whether more pages remain.
 */
package com.tordator.duck.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;
import com.tordator.duck.adapter.ActivityBoardAdapter;
import com.tordator.duck.customerview.ShopBannerView;
import com.tordator.duck.model.ActivityBoardBean;
import com.tordator.duck.model.ShopBannerBean;
import com.tordator.duck.mvp_presenter.ReadStatusPresenter;
import com.tordator.duck.pulltorefresh.LoadingLayout;
import com.tordator.duck.pulltorefresh.MyPullToRefreshView;
import com.tordator.duck.pulltorefresh.PullToRefreshBase;
import com.tordator.duck.view.ActivityBoardView;

import java.util.ArrayList;
import java.util.List;

public class ActivityBoardActivity extends BaseActivity implements View.OnClickListener,
		ActivityBoardView, PullToRefreshBase.OnRefreshListener {

	/**
	 * 页码
	 */
	int page = 0;
	View loadingView;
	View errorView;
	MyPullToRefreshView refreshView;
	ListView listView;
	ActivityBoardAdapter adapter = new ActivityBoardAdapter();
	ReadStatusPresenter presenter;

	View retryButton;
	LinearLayout bannerContainer;

	@Override
	public void showActivityBoards(List<ActivityBoardBean> list) {
		// Replaces the adapter's items with the given list.
		adapter.setItems(list);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down reloads from page 0, with true as the first argument; the first load and retry
		// pass false instead.
		presenter.setReadState(true, 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Requests the page after the stored one; e.g. with page 2 stored, pull-up asks for page
		// 3. page only changes when setBoardTab is called.
		presenter.markAsRead(page + 1);
	}

	@Override
	public void setRefreshEnabled(boolean enabled) {
		// Ends the pull-up animation first, then tells the widget whether more pages exist, so
		// passing false stops scroll-to-load.
		refreshView.onPullUpRefreshComplete();
		refreshView.setHasMoreData(enabled);
		LoadingLayout.setLastUpdateTime(refreshView);
	}

	@Override
	public boolean hasBoardItems(List<ActivityBoardBean> items) {
		// Appends the items to the adapter and returns the adapter's boolean result unchanged.
		return adapter.addItems(items);
	}

	@Override
	public void showLoadingState() {
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		refreshView.setVisibility(View.GONE);
	}

	@Override
	public void showErrorState() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		refreshView.setVisibility(View.GONE);
	}

	@Override
	public void showContentState() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		refreshView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showBoardEmpty() {
		// Ends the pull-down animation and resets the load-more footer, so a freshly loaded list
		// can page again.
		refreshView.onPullDownRefreshComplete();
		refreshView.resetLoadMoreState();
		LoadingLayout.setLastUpdateTime(refreshView);
	}

	@Override
	public void setBoardTab(int tab) {
		// Stores the page number that the next pull-up builds on.
		this.page = tab;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void showShopBanners(List<ShopBannerBean> banners) {
		// Old banner views are cleared first, so repeated calls do not stack banners.
		bannerContainer.removeAllViews();
		ArrayList<ShopBannerBean> list = new ArrayList<>();
		if (banners != null && banners.size() > 0) {
			list.addAll(banners);
			// The banners head the list from the first load that has any.
			if (listView.getHeaderViewsCount() == 0) {
				listView.addHeaderView(bannerContainer);
			}
		}
		// A banner view is added on every call; null or empty input still yields one, built over
		// an empty copy.
		ShopBannerView viewBanner = new ShopBannerView(this, list, 380);
		bannerContainer.addView(viewBanner);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.maintab_activity_head_left_btn) {
			finish();
		} else if (id == R.id.fail_btn) {
			presenter.setReadState(false, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_board_activity);

		CommonUtil.setStatusBarColor(this, R.color.pale_white);
		CommonUtil.setStatusBarLightMode(this, true);

		loadingView = findViewById(R.id.loading_progressBar);
		errorView = findViewById(R.id.net_err_lay);
		refreshView = ((MyPullToRefreshView) findViewById(R.id.activity_board_success_lay));
		refreshView.setScrollLoadEnabled(true);
		refreshView.setOnRefreshListener(this);
		listView = refreshView.getRefreshableView();
		retryButton = findViewById(R.id.fail_btn);
		retryButton.setOnClickListener(this);
		findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

		// Built in code rather than taken from the layout, so it can be attached as a ListView
		// header.
		bannerContainer = new LinearLayout(this);
		bannerContainer.setOrientation(LinearLayout.VERTICAL);

		listView.setVerticalScrollBarEnabled(false);
		// getDrawable(int, Theme) exists from API 21; older devices use the one-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			listView.setDivider(getResources().getDrawable(R.drawable.list_item_divider, null));
		} else {
			listView.setDivider(getResources().getDrawable(R.drawable.list_item_divider));
		}
		listView.setHeaderDividersEnabled(false);
		listView.setAdapter(adapter);
		presenter = new ReadStatusPresenter(this);
		// The first load starts at page 0.
		presenter.setReadState(false, 0);
	}
}
