package com.tordator.duck.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.custom_view.DraggableView;
import com.ff.common.download.DownloadClickListener;
import com.ff.common.dialog.DownloadManager;
import com.ff.common.dialog.DownloadTask;
import com.ff.common.host.HostHolder;
import com.ff.common.http.EventReporter;
import com.ff.common.model.UserInfo;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.convenient_withdraw.ConvenientWithdrawActivity;
import com.tordator.duck.cpl.CplRewardBean;
import com.tordator.duck.customerview.AdDialogs;
import com.tordator.duck.customerview.PartTransparentLayout;
import com.tordator.duck.model.ScreenshotTaskBean;
import com.tordator.duck.model.ScreenshotTaskCplBean;
import com.tordator.duck.model.ScreenshotTaskCplRankBean;
import com.tordator.duck.mvp_presenter.ScreenshotTaskPresenter2;
import com.tordator.duck.view.ScreenshotTaskView;

import java.util.HashMap;
import java.util.List;

/**
 * Implements the presenter's view interface plus two DownloadManager callbacks; onResume registers
 * this same instance for both of them.
 */
public class ScreenshotCPLTaskDetailsActivity extends BaseActivity implements View.OnClickListener ,ScreenshotTaskView, DownloadManager.DownloadListener, DownloadManager.TaskStatusCallback {
    /**
     * Created lazily on the first showFetchingDialog call and reused after that; it stays null
     * until then, which is why dismissFetchingDialog checks it.
     */
    private AlertDialog fetchingDialog = null;
    public TextView operationRequestText;
    public TextView nameText;
    public TextView titleText;
    public TextView rewardsText;
    public TextView explanationText;
    TextView rewardText;
    View normalRewardButton;
    View rankRewardButton;
    View blank2Layout;
    View blank3Layout;
    public TextView taskRemainText;
    View loadingView;
    View netErrorView;
    ScrollView successScroll;
    TextView highRewardExtraText;
    public TextView downloadButton;
    ProgressBar downloadProgress;
    ImageView iconImage;
    /**
     * Created last in onCreate; tab clicks, the rank tab and reward rows all read
     * presenter.model.task directly, so they depend on a detail load having set it.
     */
    ScreenshotTaskPresenter2 presenter;
    ImageView appShot1Image;
    TextView accountText;
    TextView accountDetailText;
    TextView accountDetailBottomText;
    ImageView appShot2Image;
    View highRewardButton;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    View failButton;
    DownloadClickListener downloadListener;
    View layout_bind_phone_number;
    View layout_phone_number_bound;
    View layout_unopened;
    /**
     * A RewardAdapter built in onCreate; showCplTasks and showHighRewardList replace rewardList
     * and then call notifyDataSetChanged on it.
     */
    RecyclerView.Adapter adapter;
    RecyclerView rewardRecyclerView;
    ViewGroup rankRewardContainer;
    View rankRewardLayout;
    View highLightLayout;
    /**
     * Guide overlay; while it is VISIBLE, the first back press only hides it.
     */
    PartTransparentLayout partTransparentLayout;
    /**
     * Built lazily and non-cancelable in showTaskEmpty; only clearTaskInput dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Rows of whichever reward tab, normal or high, was chosen last; each tab switch replaces the
     * list rather than merging into it.
     */
    List<ScreenshotTaskCplBean> rewardList;

    /**
     * Rebuilt from the task bean on every showScreenshotResult call.
     */
    DownloadTask downloadTask;

    View taskRemainLayout;
    TextView levelLimitSymbol;
    View appScreenshotLayout;
    View threeTabLayout;
    View oneTabLayout;
    View expiredView;
    TextView tv_phone_number;
    View iv_question_mark;
    View feedBackLayout;
    View feedBackHint;
    View feedBackButton;
    ValueAnimator animator;
    DraggableView contactOfficialView;
    /**
     * After any of the four container-swap methods, this holds exactly one child, because each of
     * them calls removeAllViews before adding a layout.
     */
    ViewGroup layout_container;

    /**
     * Ends a running animator, so it jumps to its final value; a null animator is skipped. onClick
     * calls this before the contact dialog opens.
     */
    private void cancelAnimator() {
        if (animator == null) {
            return;
        }
        animator.end();
    }

    /**
     * Starts the page with only the "id" extra, so "title", "navigation" and "show_guide" keep
     * their defaults: the layout title, no list redirect on finish, and no guide.
     */
    public static void startTaskDetails(Context context,String id){
        context.startActivity(newIntent(context,id));
    }

    /**
     * Despite its name, this asks the presenter for a fresh detail load of the current task id, so
     * the whole page reloads.
     */
    @Override
    public void showUploadProgress() {
        presenter.loadDetail(getTaskIdExtra());
    }

    /**
     * Shows the bound-phone layout and hides both the question mark and the phone number;
     * hideTaskDialog shows the question mark instead, and submitTask hides it but leaves the phone
     * number's visibility as it was.
     */
    @Override
    public void hideUploadProgress() {
        layout_container.removeAllViews();
        layout_container.addView(layout_phone_number_bound);
        iv_question_mark.setVisibility(View.GONE);
        tv_phone_number.setVisibility(View.GONE);
    }

    /**
     * true puts the bind-phone layout in the container and false the unopened layout; clearing the
     * container first means repeated calls replace the content rather than stacking it.
     */
    @Override
    public void setSubmitEnabled(boolean state) {
        layout_container.removeAllViews();
        if (state) {
            layout_container.addView(layout_bind_phone_number);
        } else {
            layout_container.addView(layout_unopened);
        }
    }

    /**
     * With no rank and no high reward, only the one-tab bar shows. With a rank but no high reward,
     * the three-tab bar shows with the high-reward button and its spacer hidden. Any case with a
     * non-null high_reward leaves both bars as the layout or an earlier call set them.
     */
    @Override
    public void showTaskDetail(ScreenshotTaskBean task) {
        if(task.rank==null){
            if(task.high_reward==null){
                threeTabLayout.setVisibility(View.GONE);
                oneTabLayout.setVisibility(View.VISIBLE);
            }
        }else{
            if(task.high_reward==null){
                threeTabLayout.setVisibility(View.VISIBLE);
                oneTabLayout.setVisibility(View.GONE);
                highRewardButton.setVisibility(View.GONE);
                blank2Layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs for every finish, including the back key and the header back button; when the page was
     * opened with navigation "cpl_list", the CPL list screen is started again. Any exception while
     * reading the extra or starting that screen is ignored.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            String navigation=getIntent().getStringExtra("navigation");
            if("cpl_list".equals(navigation)){
                startActivity(CplTaskActivity.newIntent(this));
            }
        }catch (Exception e){}

    }

    @Override
    public void showPrompt(String errorMsg) {
        ToastUtils.showLong(errorMsg);
    }

    @Override
    public void showTaskTag(String tag) {
        accountDetailBottomText.setText(tag);
    }

    /**
     * Rebuilds the rank section from scratch. For each rank bean it inflates a card, titles it as
     * HTML (falling back to plain text if parsing throws), numbers it, wires its "more" button to
     * ScreenshotRankClickListener for that bean, and adds at most three rank rows. A null list
     * leaves the section empty.
     */
    public void showRankRewardRules(List<ScreenshotTaskCplRankBean> ranks) {
        rankRewardContainer.removeAllViews();
        if(ranks!=null){
            for(int i=0;i<ranks.size();i++){
                ScreenshotTaskCplRankBean sctcrb=ranks.get(i);
                View rankRewardItem = LayoutInflater.from(this).inflate(R.layout.screenshot_cpl_rank_reward_rule_item_lay, rankRewardContainer,false);
                TextView tvTitle=rankRewardItem.findViewById(R.id.tv_title);
                TextView symbolNumber=rankRewardItem.findViewById(R.id.symbol_number);
                ViewGroup container=rankRewardItem.findViewById(R.id.container);
                View btnMore=rankRewardItem.findViewById(R.id.btn_more);
                btnMore.setOnClickListener(new ScreenshotRankClickListener(this,sctcrb));
                try {
                    tvTitle.setText(Html.fromHtml(sctcrb.title));
                }catch (Exception e){
                    tvTitle.setText(sctcrb.title);
                }
                // Labels are 1-based: the bean at index 0 shows "1".
                symbolNumber.setText(""+(i+1));
                if(sctcrb.rankItems!=null){
                    // only the first three ranks are shown in the summary
                    int k=sctcrb.rankItems.size();
                    // With five rank items k is capped at 3 and rows 1 to 3 are drawn; with two
                    // items k stays 2 and both are drawn.
                    if(k>3){
                        k=3;
                    }
                    for(int j=0;j<k;j++){
                        ScreenshotTaskCplRankBean.RankItem rankItem=sctcrb.rankItems.get(j);
                        View rankRewardInnerItem = LayoutInflater.from(this).inflate(R.layout.screenshot_cpl_rank_reward_rank_simple_item, container,false);
                        TextView tvRankNum=rankRewardInnerItem.findViewById(R.id.tv_rank_number);
                        TextView tvRankAccount=rankRewardInnerItem.findViewById(R.id.tv_rank_account);
                        TextView tvReward=rankRewardInnerItem.findViewById(R.id.tv_reward);
                        // Rows 1 to 3 get medal backgrounds; the gray numbered style is reserved
                        // for the fourth row onward, which the cap above keeps out of this
                        // summary.
                        if(j+1==1){
                            tvRankNum.setBackgroundResource(R.mipmap.game_cpl_leveling_no1_icon);
                        }else if(j+1==2){
                            tvRankNum.setBackgroundResource(R.mipmap.game_cpl_leveling_no2_icon);
                        }else if(j+1==3){
                            tvRankNum.setBackgroundResource(R.mipmap.game_cpl_leveling_no3_icon);
                        }else{
                            tvRankNum.setBackgroundResource(R.mipmap.game_cpl_leveling_no_gray_icon);
                            tvRankNum.setText((j+1)+"");
                        }
                        tvRankAccount.setText(rankItem.account);
                        // The reward is shown after a fixed prefix label, unlike the full-rank
                        // dialog, which shows the bare reward.
                        tvReward.setText("额外"+rankItem.reward);
                        // The "me" marker is only ever switched on; every row is freshly inflated,
                        // so it otherwise keeps the layout's default state.
                        if(rankItem.is_me){
                            rankRewardInnerItem.findViewById(R.id.symbol_is_me).setVisibility(View.VISIBLE);
                        }
                        container.addView(rankRewardInnerItem);
                    }
                }
                rankRewardContainer.addView(rankRewardItem);
            }
        }
    }

    /**
     * Selects the high-reward tab: only its button is marked selected, the list is shown and the
     * rank section hidden, and then the shared rows are replaced and the adapter refreshed.
     */
    public void showHighRewardList(List<ScreenshotTaskCplBean> data) {
        highRewardButton.setSelected(true);
        normalRewardButton.setSelected(false);
        rankRewardButton.setSelected(false);
        rewardList = data;
        rewardRecyclerView.setVisibility(View.VISIBLE);
        rankRewardLayout.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showResultText(String text) {
        // An empty text leaves the previous account detail in place instead of clearing it.
        if(!CommonUtil.isEmpty(text)){
            accountDetailText.setText(Html.fromHtml(text));
        }
    }

    /**
     * Rebuilds the rank rules from presenter.model.task.rank on every click of this tab, so a null
     * rank just shows an empty section.
     */
    public void showRankReward() {
        rankRewardButton.setSelected(true);
        highRewardButton.setSelected(false);
        normalRewardButton.setSelected(false);
        rewardRecyclerView.setVisibility(View.GONE);
        rankRewardLayout.setVisibility(View.VISIBLE);
        showRankRewardRules(presenter.model.task.rank);
    }

    /**
     * One of three page states, with showLoading and showContent; each sets all four views, so the
     * loading, error and content states never overlap.
     */
    @Override
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        successScroll.setVisibility(View.GONE);
        contactOfficialView.setVisibility(View.GONE);
    }

    /**
     * The first back press closes an open guide overlay; only when the overlay is not visible does
     * the normal back handling, and with it finish, run.
     */
    @Override
    public void onBackPressed() {
        if (partTransparentLayout.getVisibility() == View.VISIBLE) {
            partTransparentLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View view) {
        // The refresh and fail buttons share one case and both reload the detail for the current
        // task id.
        switch (view.getId()) {
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.btn_high_reward:
                // These tab switches pass lists straight from presenter.model.task, so they rely
                // on a task having been loaded.
                showHighRewardList(presenter.model.task.high_reward);
                break;
            case R.id.btn_normal_reward:
                showCplTasks(presenter.model.task.normal_reward);
                break;
            case R.id.btn_rank_reward:
                showRankReward();
                break;
            case R.id.btn_refresh:
            case R.id.fail_btn:
                presenter.loadDetail(getTaskIdExtra());
                break;
            case R.id.layout_head_right:
                View inflate = View.inflate(this, R.layout.screenshot_cpl_task_activity_rules_dialog, null);
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                inflate.findViewById(R.id.exit).setOnClickListener(new ScreenshotCplDismissClickListener(this,dialog));
                // show() comes before setContentView because an AlertDialog builds its own layout
                // when first shown; setting the custom view afterwards replaces that layout. Later
                // dialogs in this class follow the same order.
                dialog.show();
                dialog.setContentView(inflate);
                break;
            case R.id.layout_account_detail_bottom:
                // Passes the task id under the same "id" key this page reads for itself.
                Intent intent=new Intent(this, RankCPLActivity.class);
                intent.putExtra("id",getTaskIdExtra());
                startActivity(intent);
                break;
            case R.id.btn_contact_official:
                cancelAnimator();
                showContactOfficialDialog(this);
                break;
        }
    }
    /**
     * Opens the bind-phone bottom dialog anchored to this page.
     */
    void onClick1(){
        showBindPhoneDialog(this);
    }

    /**
     * The explanation dialog only appears when the task needs a bound phone and its CPL data is
     * not yet synchronized; otherwise the call does nothing.
     */
    void onClick2(){
        ScreenshotTaskBean task=presenter.model.task;
        if(task.needBindPhoneNumber&&!task.cpl_data_synchronized){
            View inflate = View.inflate(this, R.layout.screenshot_cpl_task_synchronized_explanation_dialog, null);
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            inflate.findViewById(R.id.btn_confirm).setOnClickListener(new ScreenshotDialogDismissListener(this,dialog));
            dialog.show();
            dialog.setContentView(inflate);
        }
    }

    /**
     * Looks up views, wires click listeners, styles the status bar, applies an optional "title"
     * extra and sets up the reward list; no data is loaded here, because onResume, which follows
     * onCreate, makes the first loadDetail call once the presenter exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot_cpl_task_details);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        successScroll = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        TextView title=findViewById(R.id.maintab_activity_head_middle);
        String strTitle = getIntent().getStringExtra("title");
        // An empty "title" extra keeps the title text from the layout.
        if(!CommonUtil.isEmpty(strTitle)){
            title.setText(strTitle);
        }
        findViewById(R.id.layout_head_right).setOnClickListener(this);
        findViewById(R.id.btn_refresh).setOnClickListener(this);
        // ButterKnife binding runs after the header listeners are set and before the remaining
        // manual lookups.
        ButterKnife.bind(this);
        operationRequestText = findViewById(R.id.operation_request_tv);
        downloadButton = findViewById(R.id.download_btn);
        taskRemainLayout = findViewById(R.id.layout_task_remain);
        appScreenshotLayout = findViewById(R.id.layout_app_screenshot);
        downloadProgress = findViewById(R.id.download_progress);
        iconImage = findViewById(R.id.icon_iv);
        levelLimitSymbol = findViewById(R.id.symbol_level_limit);
        appShot1Image = findViewById(R.id.appshot_iv1);
        appShot2Image = findViewById(R.id.appshot_iv2);
        image1 = findViewById(R.id.iv1);
        image2 = findViewById(R.id.iv2);
        image3 = findViewById(R.id.iv3);
        rankRewardLayout=findViewById(R.id.layout_rank_reward);
        highLightLayout=findViewById(R.id.layout_high_light);
        partTransparentLayout=findViewById(R.id.layout_part_transparent);
        accountText = findViewById(R.id.tv_account);
        accountDetailText = findViewById(R.id.tv_account_detail);
        accountDetailBottomText = findViewById(R.id.tv_account_detail_bottom);
        rewardRecyclerView = findViewById(R.id.rv);
        highRewardButton = findViewById(R.id.btn_high_reward);
        rankRewardContainer=findViewById(R.id.container_rank_reward);
        highRewardButton.setOnClickListener(this);
        normalRewardButton = findViewById(R.id.btn_normal_reward);
        rankRewardButton=findViewById(R.id.btn_rank_reward);
        rankRewardButton.setOnClickListener(this);
        blank2Layout=findViewById(R.id.layout_blank2);
        blank3Layout=findViewById(R.id.layout_blank3);
        normalRewardButton.setOnClickListener(this);
        nameText = findViewById(R.id.name_tv);
        rewardText = findViewById(R.id.tv_reward);
        titleText = findViewById(R.id.title_tv);
        rewardsText = findViewById(R.id.rewards_tv);
        explanationText = findViewById(R.id.tv_explanation);
        // Makes links inside the HTML task note set by showTaskNote tappable.
        explanationText.setMovementMethod(LinkMovementMethod.getInstance());
        taskRemainText = findViewById(R.id.task_remain_tv);
        oneTabLayout = findViewById(R.id.layout_1tab);
        threeTabLayout = findViewById(R.id.layout_3tab);
        highRewardExtraText = findViewById(R.id.tv_high_reward_extra_reward);
        expiredView = findViewById(R.id.view_expired);
        contactOfficialView = findViewById(R.id.btn_contact_official);
        contactOfficialView.setOnClickListener(this);
        feedBackButton = findViewById(R.id.btn_feed_back);
        feedBackLayout = findViewById(R.id.layout_feed_back);
        feedBackHint = findViewById(R.id.feed_back_hint);
        findViewById(R.id.layout_account_detail_bottom).setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);


        rewardRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list sits inside the success ScrollView; turning off nested scrolling lets the outer
        // view do all the scrolling.
        rewardRecyclerView.setNestedScrollingEnabled(false);
        adapter = new RewardAdapter(this);
        rewardRecyclerView.setAdapter(adapter);
        presenter = new ScreenshotTaskPresenter2(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both listeners under the same key they were added with in onResume.
        DownloadManager.getInstance().removeDownloadListener(getLocalClassName());
        DownloadManager.getInstance().removeTaskListener(getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the detail every time the page returns to the foreground, so state changed
        // elsewhere, such as after launching the game, is picked up.
        presenter.loadDetail(getTaskIdExtra());
        // The listeners are added on every onResume but removed only in onDestroy, both times
        // under the getLocalClassName() key.
        DownloadManager.getInstance().addDownloadListener(getLocalClassName(), this);
        DownloadManager.getInstance().addTaskListener(getLocalClassName(), (DownloadManager.TaskStatusCallback) this);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        successScroll.setVisibility(View.GONE);
        contactOfficialView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        successScroll.setVisibility(View.VISIBLE);
        contactOfficialView.setVisibility(View.VISIBLE);
        // Every successful load scrolls the content back to the top.
        successScroll.smoothScrollTo(0,0);
    }

    @Override
    public void clearTaskInput() {
        // Counterpart of showTaskEmpty: it dismisses the blocking progress dialog only if that
        // dialog exists and is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showTaskEmpty() {
        // One non-cancelable ProgressDialog is created and reused, so the user cannot close it and
        // only clearTaskInput does.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    public void setName(String name) {
        nameText.setText(name);
    }

    @Override
    public void setPhoneNumber(String phone) {
        tv_phone_number.setText(phone);
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * The first call builds a transparent, non-cancelable dialog; later calls only re-show it if
     * it is hidden, so repeated calls never stack dialogs.
     */
    public void showFetchingDialog() {
        if (fetchingDialog == null) {
            View inflate = View.inflate(this, R.layout.task_fetching_layout, null);
            fetchingDialog = new AlertDialog.Builder(this).create();
            fetchingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            fetchingDialog.setCancelable(false);
            fetchingDialog.show();
            fetchingDialog.setContentView(inflate);
        } else {
            if (!fetchingDialog.isShowing()) {
                fetchingDialog.show();
            }
        }
    }

    /**
     * The phone text goes into the view with id ff; cancel dismisses the dialog, and confirm hands
     * the dialog and the same text to ScreenshotDialogCopyClickListener.
     */
    public void showConfirmPhoneDialog(String text) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View inflate = View.inflate(this, R.layout.confirm_phone_number_dialog, null);
        TextView but_quxiao = inflate.findViewById(R.id.ff);
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        tvTitle.setText("确认注册/绑定游戏手机号为");
        TextView but_queding = inflate.findViewById(R.id.confirm_btn);
        but_quxiao.setText(text);
        inflate.findViewById(R.id.cancel_btn).setOnClickListener(new ScreenshotDismissDialogListener(this,dialog));
        but_queding.setOnClickListener(new ScreenshotDialogCopyClickListener(this,dialog,text));
        dialog.setContentView(inflate);
    }

    @Override
    public void hideTaskDialog() {
        // Same swap as submitTask, except that the question mark is shown here.
        layout_container.removeAllViews();
        layout_container.addView(layout_phone_number_bound);
        iv_question_mark.setVisibility(View.VISIBLE);
    }

    @Override
    public void submitTask() {
        layout_container.removeAllViews();
        layout_container.addView(layout_phone_number_bound);
        iv_question_mark.setVisibility(View.GONE);
    }

    /**
     * Stores the id under "id", the key that getTaskIdExtra reads; startTaskDetails uses this
     * intent.
     */
    public static Intent newIntent(Context context, String taskId) {
        Intent intent = new Intent(context, ScreenshotCPLTaskDetailsActivity.class);
        intent.putExtra("id", taskId);
        return intent;
    }

    /**
     * Static, so any screen can open it with its own Context. The dialog sits at the bottom, and
     * any exception thrown while positioning or showing it is swallowed, after which the content
     * view is still attached.
     */
    public static void showContactOfficialDialog(Context context) {
        AlertDialog contactDialog = new AlertDialog.Builder(context).create();
        try {
            contactDialog.getWindow().setGravity(Gravity.BOTTOM);
            contactDialog.show();
        }catch (Exception e){

        }
        View dialogView = View.inflate(context, R.layout.dialog_contact_official, null);
        View close = dialogView.findViewById(R.id.btn_close);
        close.setOnClickListener(new DismissDialogClickListener2(contactDialog));
        View official1 = dialogView.findViewById(R.id.btn_official1);
        official1.setOnClickListener(new CustomerServiceClickListener(contactDialog,context));
        View official2 = dialogView.findViewById(R.id.btn_official2);
        official2.setOnClickListener(new ContactServiceClickListener(contactDialog,context));
        // Width is set to the app's screen width and height wraps the content, so the sheet spans
        // the full width.
        contactDialog.setContentView(dialogView, new ViewGroup.LayoutParams(MyApp.getInstance().getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Does nothing when the fetching dialog was never created.
     */
    public void dismissFetchingDialog() {
        if (fetchingDialog != null) {
            fetchingDialog.dismiss();
        }
    }

    @Override
    public void showCplTasks(List<ScreenshotTaskCplBean> data) {
        normalRewardButton.setSelected(true);
        highRewardButton.setSelected(false);
        rankRewardButton.setSelected(false);
        rewardList = data;
        rewardRecyclerView.setVisibility(View.VISIBLE);
        rankRewardLayout.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showTaskStatus(ScreenshotTaskBean task) {
        // The rank tab button and its spacer are shown or hidden together, based only on whether
        // task.rank is present.
        if(task.rank==null){
            blank3Layout.setVisibility(View.GONE);
            rankRewardButton.setVisibility(View.GONE);
        }else {
            blank3Layout.setVisibility(View.VISIBLE);
            rankRewardButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCplReward(CplRewardBean reward) {
        // A null reward shows nothing, and a destroyed activity returns early so no dialog is
        // attached to a dead window.
        if(reward!=null){
            if(CommonUtil.isActivityDestroyed(this)){
                return;
            }
            // Coupon rewards get a custom dialog that lists coupons through CouponAdapter, with
            // one button for the user's coupons and one confirm button; other rewards go through
            // AdDialogs.createLevelDialog.
            if(reward.haveCoupon()){
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                View inflate = View.inflate(this, R.layout.dialog_cpl_reward_coupon, null);
                dialog.setContentView(inflate);
                TextView tvReward=inflate.findViewById(R.id.tv_reward);
                RecyclerView rv=inflate.findViewById(R.id.rv);
                TextView btnConfirm=inflate.findViewById(R.id.btn_confirm);
                TextView btnMyCoupon=inflate.findViewById(R.id.btn_my_coupon);
                tvReward.setText("恭喜获得"+reward.reward+"奖励");
                rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                rv.setAdapter(new CouponAdapter(this,reward));
                btnMyCoupon.setOnClickListener(new DismissAndOpenCouponListener(this,dialog));
                btnConfirm.setOnClickListener(new DialogStartListener(this,dialog));
            }else {
                // The message starts as the balance line; with an extra coupon it is prefixed, so
                // balance 120 with extra coupon text C gives "C,当前余额：120金币".
                String message="当前余额："+reward.balance+"金币";
                if(reward.haveExtraCoupon()){
                    message=reward.extra_coupon+","+message;
                }
                String btnText = "领现金红包";
                // The button label switches from the cash-red-packet text to the weekly-rank text
                // when the reward has a rank activity; RankActivityClickListener receives the
                // whole reward bean.
                if(reward.haveRankActivity()){
                    btnText="查看周榜奖励";
                }
                AdDialogs.createLevelDialog(this, true, 0, 0L,R.mipmap.public_pop_top_money_icon, "恭喜获得奖励", reward.reward, null, message, null, true, false,btnText, new RankActivityClickListener(this,reward), true, null);
            }
        }
    }

    @Override
    public void showDescription(String rewardText) {
        rewardsText.setText(rewardText);
    }

    @Override
    public void showImageList(List<String> appshotList) {
        // Only the first two screenshots are used: index 0 loads into the first slot, and index 1
        // makes the second slot visible and loads into it. With three URLs the third is ignored,
        // and an empty or null list hides the whole section.
        if (appshotList != null && appshotList.size() > 0) {
            appScreenshotLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < appshotList.size(); i++) {
                if (i == 0) {
                    ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(appshotList.get(i)), appShot1Image, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
                } else if (i == 1) {
                    appShot2Image.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(appshotList.get(i)), appShot2Image, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
                }
            }
            // INVISIBLE, not GONE, keeps the second slot's space in the layout when there is only
            // one screenshot.
            if (appshotList.size() == 1) {
                appShot2Image.setVisibility(View.INVISIBLE);
            }
        } else {
            appScreenshotLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHint(String extra) {
        // The extra high-reward hint is shown only for non-empty text and hidden otherwise.
        if(CommonUtil.isEmpty(extra)){
            highRewardExtraText.setVisibility(View.GONE);
        }else{
            highRewardExtraText.setVisibility(View.VISIBLE);
            highRewardExtraText.setText(extra);
        }
    }

    @Override
    public void showNameError(String name) {
        accountText.setText(name);
    }

    public void updateFeedbackState(ScreenshotTaskBean task) {
        // Feedback controls appear only for tasks whose app has been launched. Pending and replied
        // states set their icons, the invalid state hides the layout, and any other state uses the
        // start icon and shows a hint.
        if (task.haveLaunchedApp()) {
            feedBackLayout.setVisibility(View.VISIBLE);
            feedBackHint.setVisibility(View.GONE);
            feedBackLayout.setOnClickListener(new FeedbackClickListener(this));
            if (task.isPendingStateFeedback()) {
                feedBackButton.setBackgroundResource(R.mipmap.cpl_feedback_icon_ing);
            } else if (task.isRepliedStateFeedback()) {
                feedBackButton.setBackgroundResource(R.mipmap.cpl_feedback_icon_ed);
            } else if (task.isInvalidStateFeedback()) {
                feedBackLayout.setVisibility(View.GONE);
            } else {
                //默认处理 未同步反馈
                feedBackButton.setBackgroundResource(R.mipmap.cpl_feedback_icon_start);
                feedBackHint.setVisibility(View.VISIBLE);
                // Posts HideViewTask on the hint view to run 5000 ms later.
                feedBackHint.postDelayed(new HideViewTask(this), 5000);
            }
            // The show event is reported on every call for a launched app, including the invalid
            // state where the layout was just hidden.
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "show_未同步反馈");
            EventReporter.report("cpl_task_detail_activity", map);
        } else {
            feedBackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A one-shot flag: the extra is removed from the activity's intent once read, so a page opened
     * with show_guide true returns true on the first call and false on every later reload.
     */
    public boolean shouldShowGuide(){
        boolean showGuide = getIntent().getBooleanExtra("show_guide", false);
        getIntent().removeExtra("show_guide");
        return showGuide;
    }

    public void showGuide() {
        // Clears earlier guide items before adding the three for this step; the anchor is the
        // highlighted layout's rectangle.
        partTransparentLayout.reset();
        RectF anchor= partTransparentLayout.getViewRect(highLightLayout,true);
        // The image is sized from dp values and placed with anchorMode 1 at offsets of 20 dp and
        // -15 dp from the highlighted layout.
        PartTransparentLayout.HighlightItem item1 = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_cpl_02),ScreenMetrics.getInstance().dpToPixels(290),ScreenMetrics.getInstance().dpToPixels(180));
        item1.findViewRect(highLightLayout,true);
        item1.anchorMode=1;
        item1.x=ScreenMetrics.getInstance().dpToPixels(20);
        item1.y=ScreenMetrics.getInstance().dpToPixels(-15);
        partTransparentLayout.addHighlight(item1);
        PartTransparentLayout.HighlightItem item2 = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_btn_nextstep), ScreenMetrics.getInstance().dpToPixels(84),ScreenMetrics.getInstance().dpToPixels(28));
        partTransparentLayout.addHighlight(item2);
        item2.setAnchorRect(anchor);
        item2.anchorMode=1;
        item2.x=ScreenMetrics.getInstance().dpToPixels(255);
        item2.y=ScreenMetrics.getInstance().dpToPixels(-24);
        // The click area receives item2's bounds as values when it is constructed, so it has to
        // come after setAnchorRect and the x/y offsets; ScreenshotCplRectClickListener gets the
        // same anchor.
        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(item2.getLeftPos(),item2.getTopPos(),item2.getRightPos(),item2.getBottomPos(),new ScreenshotCplRectClickListener(this,anchor));
        partTransparentLayout.addClickArea(clickArea);
        // The second button sits at 160 dp versus 255 dp for the first, on the same row of -24 dp;
        // its click area goes to ScreenshotCplHideClickListener.
        PartTransparentLayout.HighlightItem item3 = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_btn_skip), ScreenMetrics.getInstance().dpToPixels(84),ScreenMetrics.getInstance().dpToPixels(28));
        partTransparentLayout.addHighlight(item3);
        item3.setAnchorRect(anchor);
        item3.anchorMode=1;
        item3.x=ScreenMetrics.getInstance().dpToPixels(160);
        item3.y=ScreenMetrics.getInstance().dpToPixels(-24);
        PartTransparentLayout.ClickArea clickArea3=new PartTransparentLayout.ClickArea(item3.getLeftPos(),item3.getTopPos(),item3.getRightPos(),item3.getBottomPos(),new ScreenshotCplHideClickListener(this));
        partTransparentLayout.addClickArea(clickArea3);
        // The overlay is shown and redrawn only after all items and click areas are added.
        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }

    /**
     * Cancel dismisses the dialog through DialogDismissListener, and confirm hands the dialog to
     * ScreenshotCplClickListener.
     */
    void showRedownloadDialog(ScreenshotTaskBean task) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_screenshot_cpl_redownload, null);
        inflate.findViewById(R.id.cancel_btn).setOnClickListener(new DialogDismissListener(this,dialog));
        inflate.findViewById(R.id.confirm_btn).setOnClickListener(new ScreenshotCplClickListener(this,dialog));
        dialog.setContentView(inflate);
    }

    /**
     * The task id from the "id" extra, or null if the page was started without it.
     */
    public String getTaskIdExtra() {
        return getIntent().getStringExtra("id");
    }

    @Override
    public void showTaskIcon(String icon) {
        // Loads the task icon at preview size from its prefixed URL.
        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(icon), iconImage, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);
    }

    @Override
    public void showTaskNote(String taskNote) {
        // An empty note hides the explanation; a non-empty one is rendered as HTML, and links in
        // it are tappable through the movement method set in onCreate.
        if(CommonUtil.isEmpty(taskNote)){
            explanationText.setVisibility(View.GONE);
        }else{
            explanationText.setText(Html.fromHtml(taskNote));
        }
    }

    @Override
    public void showTaskSummary(ScreenshotTaskBean task) {
        // The summary callback only refreshes the feedback controls.
        updateFeedbackState(task);
    }

    /**
     * A blocking notice: neither the back key nor an outside touch can cancel it, so only the OK
     * button, through ScreenshotCPLDismissListener, closes it.
     */
    public void showInvalidDialog(String text) {
        AlertDialog exitDialog = new AlertDialog.Builder(this).create();
        exitDialog.show();
        View invalidView = View.inflate(ScreenshotCPLTaskDetailsActivity.this, R.layout.qtask_invalid_dialog, null);
        TextView content = invalidView.findViewById(R.id.hint_text);
        content.setText(text);
        invalidView.findViewById(R.id.ok_btn).setOnClickListener(new ScreenshotCPLDismissListener(this,exitDialog));
        exitDialog.setCancelable(false);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setContentView(invalidView);
    }

    @Override
    public void showScreenshotResult(ScreenshotTaskBean task) {
        // Every result creates a new DownloadTask tagged "screenshot_cpl_task" and a new click
        // listener bound to the button and progress bar, replacing the previous ones.
        downloadTask = DownloadManager.createTask(task.downloadTaskBean, "screenshot_cpl_task");
        downloadTask.setLaunchText("开始赚钱");
        downloadListener = new DownloadClickListener(downloadTask, downloadButton, downloadProgress, "screenshot_cpl_task");
        downloadButton.setOnClickListener(downloadListener);
        // The label is overridden only for tasks that need robbing: timed-out tasks get the
        // restart text and the rest get the start-earning text; other tasks keep whatever the
        // listener shows.
        if(task.needRob()){
            if(task.isTimeoutStatus()){
                downloadButton.setText("重新开始任务");
            }else{
                downloadButton.setText("开始赚钱");
            }
        }
        // The launch callback is set last, on the listener just created, with this task.
        downloadListener.setCallback(new ScreenshotTaskLaunchCallback(this, task));
    }

    @Override
    public void resetTaskForm() {
        // When the guide was requested, ScreenshotRefreshTask is posted 500 ms later on the host
        // handler; because shouldShowGuide consumes the flag, only the first call schedules it.
        if(shouldShowGuide()){
            HostHolder.getHost().getHandler().postDelayed(new ScreenshotRefreshTask(this),500);
        }
    }

    @Override
    public void onDownloadUpdate(final DownloadTask task2) {
        // Hands each update to MyApp.mainHandler so that ProgressUpdater runs on that handler's
        // thread.
        MyApp.mainHandler.post(new ProgressUpdater(this,task2));
    }

    @Override
    public void onTaskMarked(String taskId, String mark) {
        // Marks that belong to other tasks are ignored; only the one matching this page's id
        // reaches the presenter.
        if (taskId.equals(getTaskIdExtra())) {
            presenter.markMine(mark);
        }
    }

    public void showFullRankDialog(ScreenshotTaskCplRankBean rank) {
        // A null rank only shows a short toast. Otherwise every rank item is listed, with no
        // three-row cap as in the summary: medals for rows 1 to 3 and gray numbers from row 4.
        if(rank!=null){
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            // rankRewardContainer is used only as the parent for layout parameters; with
            // attachToRoot false the dialog view is not added to it.
            View inflate = LayoutInflater.from(this).inflate(R.layout.screenshot_cpl_full_rank_dialog, rankRewardContainer,false);
            inflate.findViewById(R.id.btn_close).setOnClickListener(new DismissDialogListener(this,dialog));
            TextView tvTitle=inflate.findViewById(R.id.tv_title);
            ViewGroup container=inflate.findViewById(R.id.container);
            tvTitle.setText(rank.title2);
            if(rank.rankItems!=null){
                for(int i=0;i<rank.rankItems.size();i++){
                    ScreenshotTaskCplRankBean.RankItem rankItem=rank.rankItems.get(i);
                    View rankRewardInnerItem = LayoutInflater.from(this).inflate(R.layout.screenshot_cpl_rank_reward_rank_detail_item, container,false);
                    TextView tvRankNum=rankRewardInnerItem.findViewById(R.id.tv_rank_number);
                    TextView tvRankAccount=rankRewardInnerItem.findViewById(R.id.tv_rank_account);
                    TextView tvAchieveTime=rankRewardInnerItem.findViewById(R.id.tv_achieve_time);
                    TextView tvReward=rankRewardInnerItem.findViewById(R.id.tv_reward);
                    View layoutRankDetailItem=rankRewardInnerItem.findViewById(R.id.layout_rank_detail_item);
                    if(i+1==1){
                        tvRankNum.setBackgroundResource(R.mipmap.game_cpl_leveling_no1_icon);
                    }else if(i+1==2){
                        tvRankNum.setBackgroundResource(R.mipmap.game_cpl_leveling_no2_icon);
                    }else if(i+1==3){
                        tvRankNum.setBackgroundResource(R.mipmap.game_cpl_leveling_no3_icon);
                    }else{
                        tvRankNum.setBackgroundResource(R.mipmap.game_cpl_leveling_no_gray_icon);
                        tvRankNum.setText((i+1)+"");
                    }
                    tvRankAccount.setText(rankItem.account);
                    tvAchieveTime.setText(rankItem.achieve_time);
                    tvReward.setText(rankItem.reward);
                    if(rankItem.is_me){
                        rankRewardInnerItem.findViewById(R.id.symbol_is_me).setVisibility(View.VISIBLE);
                    }
                    // rows alternate white and yellow; the last row uses the bottom variant
                    if(i%2==0){
                        // With four items, indexes 0 to 3 get white, yellow, white and
                        // yellow-bottom; with five, the last index 4 gets white-bottom.
                        if(i==rank.rankItems.size()-1){
                            layoutRankDetailItem.setBackgroundResource(R.drawable.game_cpl_ranking_over_bottom_white);
                        }else{
                            layoutRankDetailItem.setBackgroundResource(R.drawable.game_cpl_ranking_over_con_white);
                        }
                    }else{
                        if(i==rank.rankItems.size()-1){
                            layoutRankDetailItem.setBackgroundResource(R.drawable.game_cpl_ranking_over_bottom_yellow);
                        }else{
                            layoutRankDetailItem.setBackgroundResource(R.drawable.game_cpl_ranking_over_con_yellow);
                        }
                    }
                    container.addView(rankRewardInnerItem);
                }
            }
            dialog.setContentView(inflate);
        }else{
            ToastUtils.showLong("暂无数据");
        }
    }

    @Override
    public void showTaskResult(ScreenshotTaskBean task) {
        // Expired tasks hide the remaining-time row with INVISIBLE so its space is kept, and show
        // the expired marker; otherwise only normal-status tasks show the countdown, for example
        // task_time_remain 3 gives "剩余3天".
        if (task.expired) {
            taskRemainLayout.setVisibility(View.INVISIBLE);
            expiredView.setVisibility(View.VISIBLE);
        } else {
            if (task.isNormalStatus()) {
                taskRemainLayout.setVisibility(View.VISIBLE);
                taskRemainText.setText("剩余" + task.task_time_remain + "天");
            } else {
                taskRemainLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    //加载数据
    public void loadData() {
        // The first subscribeOn runs the BundleSubscribe source on the io scheduler; the second,
        // placed after doOnSubscribe, makes ScreenshotCplDetailsAction run on the main thread, and
        // observeOn delivers the result to TaskResultHandler on the main thread.
        rx.Observable.create(new BundleSubscribe(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new ScreenshotCplDetailsAction(this))
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TaskResultHandler(this));
    }

    public void showBindPhoneDialog(Context context) {
        AlertDialog patchNumberDialog = new AlertDialog.Builder(context).create();
        // Bottom gravity is set before show, and the content view afterwards spans the screen
        // width, so the sheet sits full-width at the bottom.
        patchNumberDialog.getWindow().setGravity(Gravity.BOTTOM);
        patchNumberDialog.show();
        View dialogView = View.inflate(context, R.layout.dialog_bind_phone_number, null);
        EditText editText = dialogView.findViewById(R.id.et_phone_number);
        View close = dialogView.findViewById(R.id.btn_close);
        close.setOnClickListener(new ScreenshotDismissListener(this,patchNumberDialog));
        View submit = dialogView.findViewById(R.id.btn_submit);
        // The submit listener gets the EditText and the dialog, so it reads the typed number
        // itself.
        submit.setOnClickListener(new ScreenshotPhoneInputListener(this,editText,patchNumberDialog));
        patchNumberDialog.setContentView(dialogView, new ViewGroup.LayoutParams(MyApp.getInstance().getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Clearing FLAG_ALT_FOCUSABLE_IM after the content is set lets the EditText bring up the
        // soft keyboard; ADJUST_PAN pans the window so the field stays in view.
        patchNumberDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        patchNumberDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void showUploadError(String text) {
        // An empty text keeps the previous operation request; otherwise the text is rendered as
        // HTML.
        if(!CommonUtil.isEmpty(text)){
            operationRequestText.setText(Html.fromHtml(text));
        }
    }

    /**
     * Builds a three-item guide around the given target rectangle: a banner above it, an image
     * anchored to it, and a start button anchored to that image, whose click area goes to
     * CplDetailsClickListener.
     */
    public void showRewardGuide(RectF rect) {
        partTransparentLayout.reset();
        PartTransparentLayout.HighlightItem item1 = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_cpl_reward_03),ScreenMetrics.getInstance().dpToPixels(340),ScreenMetrics.getInstance().dpToPixels(209));
        // The banner's anchor spans from the top of the screen down to the target's top edge, so
        // it is placed in the space above the target.
        item1.setAnchorRect(new RectF(0,0,0,rect.top));
        item1.anchorMode=3;
        // Centers the banner horizontally: with getRealWidthPixels 1080 and offsetX 1020, x =
        // (1080 - 1020) / 2 = 30.
        item1.x=(ScreenMetrics.getInstance().getRealWidthPixels()-item1.offsetX)/2;
        partTransparentLayout.addHighlight(item1);
        PartTransparentLayout.HighlightItem item2 = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_cpl_03), ScreenMetrics.getInstance().dpToPixels(290),ScreenMetrics.getInstance().dpToPixels(180));
        item2.setAnchorRect(rect);
        item2.anchorMode=1;
        item2.x=ScreenMetrics.getInstance().dpToPixels(10);
        item2.y=ScreenMetrics.getInstance().dpToPixels(-20);
        partTransparentLayout.addHighlight(item2);
        PartTransparentLayout.HighlightItem item3 = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_btn_start_04), ScreenMetrics.getInstance().dpToPixels(120),ScreenMetrics.getInstance().dpToPixels(44));
        // The start button is anchored to item2's bounds, so item2's anchor and offsets must be
        // set before this line.
        item3.setAnchorRect(new RectF(item2.getLeftPos(),item2.getTopPos(),item2.getRightPos(),item2.getBottomPos()));
        item3.anchorMode=3;
        item3.x=ScreenMetrics.getInstance().dpToPixels(160);
        item3.y=ScreenMetrics.getInstance().dpToPixels(-35);
        partTransparentLayout.addHighlight(item3);
        // The click area takes item3's bounds at construction, after item3's anchor and offsets
        // are set.
        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(item3.getLeftPos(),item3.getTopPos(),item3.getRightPos(),item3.getBottomPos(),new CplDetailsClickListener(this));
        partTransparentLayout.addClickArea(clickArea);
        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }

    @Override
    public void showScreenshotTask(ScreenshotTaskBean task) {
        // The level-limit marker shows the task's levelLimit text when levelLimit() is true and is
        // hidden otherwise.
        if(task.levelLimit()){
            levelLimitSymbol.setVisibility(View.VISIBLE);
            levelLimitSymbol.setText(task.levelLimit);
        }else{
            levelLimitSymbol.setVisibility(View.GONE);
        }
    }

    /**
     * A non-static inner class, so rows can read the presenter's task and start activities from
     * this page; it keeps the bound row bean for its withdraw click.
     */
    class RewardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ScreenshotTaskCplBean task;
        View receivedView;
        View wxLayout;
        View balanceLayout;
        View couponLayout;
        TextView wxText;
        TextView balanceText;
        TextView extraCouponText;
        TextView wxWithdrawButton;
        TextView couponText;
        TextView serialNumberText;
        TextView titleText;
        TextView subTitleText;
        TextView rewardText;

        public RewardViewHolder(View view) {
            super(view);
            receivedView = view.findViewById(R.id.view_received);
            wxLayout=view.findViewById(R.id.layout_wx);
            balanceLayout=view.findViewById(R.id.layout_balance);
            couponLayout=view.findViewById(R.id.layout_coupon);
            wxText=view.findViewById(R.id.tv_wx);
            balanceText=view.findViewById(R.id.tv_balance);
            extraCouponText=view.findViewById(R.id.tv_extra_coupon);
            couponText=view.findViewById(R.id.tv_coupon);
            wxWithdrawButton=view.findViewById(R.id.btn_wx_withdraw);
            serialNumberText = view.findViewById(R.id.tv_serial_number);
            titleText = view.findViewById(R.id.tv_title);
            subTitleText = view.findViewById(R.id.tv_sub_title);
            rewardText = view.findViewById(R.id.tv_reward);
            wxWithdrawButton.setOnClickListener(this);
        }

        /**
         * Every visibility is set in both directions in each branch, so a recycled row never keeps
         * stale state from its previous bean.
         */
        public void bind(int position, ScreenshotTaskCplBean task) {
            this.task = task;
            // The integer addition happens before string concatenation, so position 0 shows "1".
            serialNumberText.setText(position + 1 + "");
            titleText.setText(task.title);
            subTitleText.setText(task.sub_title);
            rewardText.setText(task.reward);
            // Only these rows show the first-top-up amount; the withdraw button appears only in
            // the pending-reward state, and balance and coupon sub-rows appear only when the bean
            // has them.
            if(task.isWXType()){
                wxLayout.setVisibility(View.VISIBLE);
                wxText.setText("首充微信"+task.reward_wx+"元");
                if(task.isPendingRewardState()){
                    wxWithdrawButton.setVisibility(View.VISIBLE);
                }else{
                    wxWithdrawButton.setVisibility(View.GONE);
                }
                if(task.haveRewardBalance()){
                    balanceLayout.setVisibility(View.VISIBLE);
                    balanceText.setText(task.reward_balance);
                }else{
                    balanceLayout.setVisibility(View.GONE);
                }
                if(task.haveRewardCoupon()){
                    couponLayout.setVisibility(View.VISIBLE);
                    extraCouponText.setText(task.reward_coupon);
                }else{
                    couponLayout.setVisibility(View.GONE);
                }
            }else{
                wxLayout.setVisibility(View.GONE);
                wxWithdrawButton.setVisibility(View.GONE);
            }
            if(task.isCouponUsed()){
                couponText.setText(task.coupon);
                couponText.setVisibility(View.VISIBLE);
                // Coupon text that contains the 微信 marker gets green outline styling; any other
                // coupon gets white text on a gradient background.
                if(task.coupon.contains("微信")){
                    couponText.setTextColor(Color.parseColor("#0DC786"));
                    couponText.setBackgroundResource(R.drawable.public_btn_round_empty_green1);
                }else{
                    couponText.setTextColor(Color.parseColor("#ffffff"));
                    couponText.setBackgroundResource(R.drawable.base_gradient_round);
                }
            }else{
                couponText.setVisibility(View.GONE);
            }

            // Received and pending rows get a plain gray subtitle; the remaining rows are gray
            // when the whole task has expired, or otherwise colored by row type with a tip click
            // listener attached.
            if (task.isReceivedStatus()||task.isPendingRewardState()) {
                subTitleText.setBackgroundResource(R.drawable.transparency_drawable);
                subTitleText.setTextColor(Color.parseColor("#999999"));
            } else {
                // Expiry is read from the page's task in the presenter, not from the row bean.
                if(presenter.model.task.expired){
                    subTitleText.setBackgroundResource(R.drawable.game_cpl_leveling_title_gray);
                    subTitleText.setTextColor(Color.WHITE);
                }else{
                    if (task.isWXType()) {
                        subTitleText.setBackgroundResource(R.drawable.public_button_green_line_round);
                        subTitleText.setTextColor(Color.parseColor("#2BC6B6"));
                    } else {
                        subTitleText.setBackgroundResource(R.drawable.base_gradient_circle_empty);
                        subTitleText.setTextColor(Color.parseColor("#FFC000"));
                    }
                    subTitleText.setOnClickListener(new ScreenshotTipClickListener(this));
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_wx_withdraw:
                    // Users without the account binding are sent to WxAccountActivity first; bound
                    // users go to ConvenientWithdrawActivity with this page's task id, the row's
                    // reward_wx amount and 0.
                    if(!UserInfo.getUserInfo().hasBindWXOfficialAccounts()){
                        startActivity(new Intent(ScreenshotCPLTaskDetailsActivity.this, WxAccountActivity.class));
                    }else{
                        ConvenientWithdrawActivity.start(ScreenshotCPLTaskDetailsActivity.this,getTaskIdExtra(),task.reward_wx,0);
                    }
                    break;
            }
        }
    }


}
