/*
 * Shows past draw results in a pull-to-refresh list, with a row of ten recent values above it.
 * onCreate wires the views and creates TrendRefreshListener, TrendAdapter and TrendPresenter, each
 * given this activity. onResume asks the presenter to load pageIndex, passing true only on the
 * first resume. The three show methods switch between the loading, network-error and content
 * layouts. updateTrend fills the header and replaces or extends the public trendList before
 * notifying the adapter, while onRefreshComplete and onLoadComplete end the pull-down and pull-up
 * states.
 */
package com.tordator.duck.sslLottery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;
import com.tordator.duck.pulltorefresh.LoadingLayout;
import com.tordator.duck.pulltorefresh.MyPullToRefreshView;

import java.util.List;

public class SslLotteryTrendActivity extends BaseActivity implements View.OnClickListener{
  public static Intent createIntent(Context context) {
    return new Intent(context, SslLotteryTrendActivity.class);
  }

  public static void start(Context context) {
    context.startActivity(createIntent(context));
  }

  /**
   * The single exit path, shared by the back key and the three close-type buttons.
   */
  private void close() {
    finish();
  }
  View loadingView;
  View netErrorLayout;
  View inviteSuccessLayout;
  TextView recentText0, recentText1, recentText2, recentText3, recentText4, recentText5, recentText6, recentText7, recentText8, recentText9;
  View failButton;
  @Override
  public void onClick(View v) {
    // The head-left, engage and close buttons only close the screen. fail_btn retries the current
    // page with true as the second argument, the same as the first load.
    switch (v.getId()) {
      case R.id.maintab_activity_head_left_btn:
      case R.id.btn_engage:
      case R.id.btn_close:
        close();
        break;
      case R.id.fail_btn:
        presenter.loadTrend(pageIndex, true);
        break;
    }
  }

  @Override
  public void onBackPressed() {
    close();
  }

  MyPullToRefreshView pullToRefreshView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ssl_lottery_trend);
    // 设置状态栏颜色
    CommonUtil.setStatusBarColor(this, R.color.pure_white);
    CommonUtil.setStatusBarLightMode(this, true); //动态设置TOP栏字体颜色
    loadingView = findViewById(R.id.loading_progressBar);
    netErrorLayout = findViewById(R.id.net_err_lay);
    inviteSuccessLayout = findViewById(R.id.invite_success_lay);
    failButton = findViewById(R.id.fail_btn);
    failButton.setOnClickListener(this);
    pullToRefreshView = (MyPullToRefreshView) findViewById(R.id.mPullListView);

    recentText0 = (TextView) findViewById(R.id.tv_recent0);
    recentText1 = (TextView) findViewById(R.id.tv_recent1);
    recentText2 = (TextView) findViewById(R.id.tv_recent2);
    recentText3 = (TextView) findViewById(R.id.tv_recent3);
    recentText4 = (TextView) findViewById(R.id.tv_recent4);
    recentText5 = (TextView) findViewById(R.id.tv_recent5);
    recentText6 = (TextView) findViewById(R.id.tv_recent6);
    recentText7 = (TextView) findViewById(R.id.tv_recent7);
    recentText8 = (TextView) findViewById(R.id.tv_recent8);
    recentText9 = (TextView) findViewById(R.id.tv_recent9);

    // Turns on loading more when the list is scrolled to its end. The listener receives this
    // activity so it can act on it.
    pullToRefreshView.setScrollLoadEnabled(true);
    pullToRefreshView.setOnRefreshListener(new TrendRefreshListener(this));
    final ListView listView = pullToRefreshView.getRefreshableView();
    // An ARGB value with zero alpha, so tapped rows show no highlight.
    listView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
    adapter = new TrendAdapter(this);
    listView.setAdapter(adapter);
    // Created after the adapter and before onResume, which always follows onCreate, so the
    // presenter exists before the first load.
    presenter = new TrendPresenter(this);
  }

  TrendPresenter presenter;
  /**
   * onResume passes this value and then clears it. The first open calls loadTrend(pageIndex,
   * true), and each later return to the screen passes false.
   */
  boolean firstLoad = true;
  @Override
  protected void onResume() {
    super.onResume();
    presenter.loadTrend(pageIndex, firstLoad);
    firstLoad = false;
  }

  /**
   * After any of these three methods exactly one of loadingView, netErrorLayout and
   * inviteSuccessLayout is visible.
   */
  public void showLoading(){
    loadingView.setVisibility(View.VISIBLE);
    netErrorLayout.setVisibility(View.GONE);
    inviteSuccessLayout.setVisibility(View.GONE);
  }
  public void showNetError(){
    loadingView.setVisibility(View.GONE);
    netErrorLayout.setVisibility(View.VISIBLE);
    inviteSuccessLayout.setVisibility(View.GONE);
  }
  public void showInviteSuccess(){
    loadingView.setVisibility(View.GONE);
    netErrorLayout.setVisibility(View.GONE);
    inviteSuccessLayout.setVisibility(View.VISIBLE);
  }

  /**
   * An int field that starts at 0. Nothing in this file writes it, so loads made from here use its
   * current value.
   */
  int pageIndex;
  public List<SslLotteryBean> trendList;
  BaseAdapter adapter;
  public void updateTrend(int pageIndex, SslLotteryTrendModelBean data){
    try{
      // Indexes 0 to 9 fill the ten header views. If amount_recent is null or has fewer than ten
      // entries, the exception stops at the first missing index, and the later views keep their
      // old text. The list update below still runs; for example, seven entries update recent0 to
      // recent6.
      recentText0.setText(data.amount_recent.get(0));
      recentText1.setText(data.amount_recent.get(1));
      recentText2.setText(data.amount_recent.get(2));
      recentText3.setText(data.amount_recent.get(3));
      recentText4.setText(data.amount_recent.get(4));
      recentText5.setText(data.amount_recent.get(5));
      recentText6.setText(data.amount_recent.get(6));
      recentText7.setText(data.amount_recent.get(7));
      recentText8.setText(data.amount_recent.get(8));
      recentText9.setText(data.amount_recent.get(9));
    }catch (Exception e){
    }
    // 第一页替换列表，后续页追加
    if(pageIndex == 0){
      // Page 0 takes the response's list object itself, so later pages are appended into that same
      // object.
      trendList = data.list;
    }else{
      trendList.addAll(data.list);
    }
    // Runs after both branches, so the adapter redraws on a fresh page and on an appended page
    // alike.
    adapter.notifyDataSetChanged();
  }
  public void onRefreshComplete(){
    // Ends the pull-down gesture, resets the load-more state and stamps the last update time on
    // the view.
    pullToRefreshView.onPullDownRefreshComplete();
    pullToRefreshView.resetLoadMoreState();
    LoadingLayout.setLastUpdateTime(pullToRefreshView);
  }

  public void onLoadComplete(boolean hasMore){
    pullToRefreshView.onPullUpRefreshComplete();
    // Passing false tells the view there are no more pages to fetch on pull-up.
    pullToRefreshView.setHasMoreData(hasMore);
    LoadingLayout.setLastUpdateTime(pullToRefreshView);
  }

  /**
   * One holder per row view. bindViews stores the holder as the view's tag, so a recycled row can
   * get it back with getTag instead of looking up its eleven children again.
   */
  public static class ViewHolder{
    TextView periodText;
    TextView numberText0;
    TextView numberText1;
    TextView numberText2;
    TextView numberText3;
    TextView numberText4;
    TextView numberText5;
    TextView numberText6;
    TextView numberText7;
    TextView numberText8;
    TextView numberText9;

    public void bindViews(View convertView){
      periodText = (TextView) convertView.findViewById(R.id.tv_period);
      numberText0 = (TextView) convertView.findViewById(R.id.tv_number0);
      numberText1 = (TextView) convertView.findViewById(R.id.tv_number1);
      numberText2 = (TextView) convertView.findViewById(R.id.tv_number2);
      numberText3 = (TextView) convertView.findViewById(R.id.tv_number3);
      numberText4 = (TextView) convertView.findViewById(R.id.tv_number4);
      numberText5 = (TextView) convertView.findViewById(R.id.tv_number5);
      numberText6 = (TextView) convertView.findViewById(R.id.tv_number6);
      numberText7 = (TextView) convertView.findViewById(R.id.tv_number7);
      numberText8 = (TextView) convertView.findViewById(R.id.tv_number8);
      numberText9 = (TextView) convertView.findViewById(R.id.tv_number9);
      convertView.setTag(this);
    }
    /**
     * Hides all ten number views, then shows only the one that matches win_number, so a recycled
     * row does not keep the previous item's mark. For example, win_number 7 shows only
     * numberText7, and a value outside 0 to 9 leaves all ten hidden.
     */
    public void bind(SslLotteryBean item){
      periodText.setText(item.periodId);
      numberText0.setVisibility(View.GONE);
      numberText1.setVisibility(View.GONE);
      numberText2.setVisibility(View.GONE);
      numberText3.setVisibility(View.GONE);
      numberText4.setVisibility(View.GONE);
      numberText5.setVisibility(View.GONE);
      numberText6.setVisibility(View.GONE);
      numberText7.setVisibility(View.GONE);
      numberText8.setVisibility(View.GONE);
      numberText9.setVisibility(View.GONE);
      switch (item.win_number){
        case 0:
          numberText0.setVisibility(View.VISIBLE);
          break;
        case 1:
          numberText1.setVisibility(View.VISIBLE);
          break;
        case 2:
          numberText2.setVisibility(View.VISIBLE);
          break;
        case 3:
          numberText3.setVisibility(View.VISIBLE);
          break;
        case 4:
          numberText4.setVisibility(View.VISIBLE);
          break;
        case 5:
          numberText5.setVisibility(View.VISIBLE);
          break;
        case 6:
          numberText6.setVisibility(View.VISIBLE);
          break;
        case 7:
          numberText7.setVisibility(View.VISIBLE);
          break;
        case 8:
          numberText8.setVisibility(View.VISIBLE);
          break;
        case 9:
          numberText9.setVisibility(View.VISIBLE);
          break;
      }
    }
  }
}
