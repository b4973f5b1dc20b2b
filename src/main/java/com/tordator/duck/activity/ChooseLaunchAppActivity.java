/*
 * Shows three app slots and a list of apps, both driven by an AppPermissionPresenter that receives
 * this activity as its AppListView and also backs the ChooseAppAdapter. Three state methods switch
 * among the loading, network-error and success layouts so that exactly one is visible. The other
 * callbacks act on slots by position. showAppInfo, updateApp and removeApp fill slots 1, 2 and 3
 * with an app's icon and name, and refreshComplete, showErrorView and showEmptyView reset the same
 * slots to the add icon and placeholder label. Tapping a slot icon calls the matching revoke
 * method, and the fail button reloads the status.
 */
package com.tordator.duck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ff.common.activity.BaseActivity;
import com.ff.common.model.AppInfo;
import com.tordator.duck.R;
import com.tordator.duck.adapter.ChooseAppAdapter;
import com.tordator.duck.mvp_presenter.AppPermissionPresenter;
import com.tordator.duck.view.AppListView;

import java.util.List;

public class ChooseLaunchAppActivity extends BaseActivity implements View.OnClickListener, AppListView {

    /**
     * Slot n uses the views tvN, iconN and close_iconN, and the three sets are filled and reset
     * independently.
     */
    TextView slot1Title;
    TextView slot2Title;
    TextView slot3Title;
    ImageView slot1Icon;
    ImageView slot2Icon;
    ImageView slot3Icon;

    ImageView slot1CloseIcon;
    ImageView slot2CloseIcon;
    ImageView slot3CloseIcon;

    ListView appListView;
    ChooseAppAdapter adapter;

    // 加载中状态的进度条
    View loadingView;
    // 网络错误空状态布局
    View netErrorView;
    // 成功状态布局
    View successView;

    View failButton;

    AppPermissionPresenter presenter;

    /**
     * This is the placeholder title for an empty slot, set by the three reset callbacks.
     */
    String defaultLabel = "未设置";

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_launch_app);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        successView = findViewById(R.id.success_lay);

        failButton = findViewById(R.id.fail_btn);
        // This is the retry button. Tapping it calls presenter.loadStatus again, the same call
        // made at startup.
        failButton.setOnClickListener(this);

        slot1Title = (TextView)findViewById(R.id.tv1);
        slot2Title = (TextView)findViewById(R.id.tv2);
        slot3Title = (TextView)findViewById(R.id.tv3);
        slot1Icon = (ImageView)findViewById(R.id.icon1);
        slot2Icon = (ImageView)findViewById(R.id.icon2);
        slot3Icon = (ImageView)findViewById(R.id.icon3);
        slot1Icon.setOnClickListener(this);
        slot2Icon.setOnClickListener(this);
        slot3Icon.setOnClickListener(this);

        slot1CloseIcon = (ImageView)findViewById(R.id.close_icon1);
        slot2CloseIcon = (ImageView)findViewById(R.id.close_icon2);
        slot3CloseIcon = (ImageView)findViewById(R.id.close_icon3);

        appListView = (ListView)findViewById(R.id.lv);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        presenter = new AppPermissionPresenter(this);
        presenter.restoreState();           // 恢复一下状态
        presenter.loadStatus();
        // The adapter gets the same presenter instance, so the list rows and the slot area share
        // one presenter state.
        adapter = new ChooseAppAdapter(presenter);
        appListView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each of the three state methods sets all three layouts, so the result does not depend on
     * which state was shown before.
     */
    @Override
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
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

    /**
     * Fills slot 1 with the app's icon and name and reveals its close icon. refreshComplete undoes
     * exactly these three changes.
     */
    @Override
    public void showAppInfo(AppInfo appInfo) {
        slot1CloseIcon.setVisibility(View.VISIBLE);
        slot1Icon.setImageDrawable(appInfo.icon);
        slot1Title.setText(appInfo.appName);
    }

    /**
     * Replaces the adapter's items and notifies the ListView so it redraws with the new list.
     */
    @Override
    public void showAppList(List<AppInfo> infoList) {
        adapter.setItems(infoList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Makes the same three changes as showAppInfo, but to slot 2. showErrorView resets them.
     */
    @Override
    public void updateApp(AppInfo appInfo) {
        slot2CloseIcon.setVisibility(View.VISIBLE);
        slot2Icon.setImageDrawable(appInfo.icon);
        slot2Title.setText(appInfo.appName);
    }

    /**
     * Makes the same three changes to slot 3. showEmptyView resets them.
     */
    @Override
    public void removeApp(AppInfo appInfo) {
        slot3CloseIcon.setVisibility(View.VISIBLE);
        slot3Icon.setImageDrawable(appInfo.icon);
        slot3Title.setText(appInfo.appName);
    }

    /**
     * The close icon is set to INVISIBLE rather than GONE, which keeps its space so the slot
     * layout does not shift when it is hidden.
     */
    @Override
    public void refreshComplete() {
        slot1CloseIcon.setVisibility(View.INVISIBLE);
        slot1Icon.setImageResource(R.mipmap.user_install_up_add);
        slot1Title.setText(defaultLabel);
    }

    @Override
    public void showErrorView() {
        slot2CloseIcon.setVisibility(View.INVISIBLE);
        slot2Icon.setImageResource(R.mipmap.user_install_up_add);
        slot2Title.setText(defaultLabel);
    }

    @Override
    public void showEmptyView() {
        slot3CloseIcon.setVisibility(View.INVISIBLE);
        slot3Icon.setImageResource(R.mipmap.user_install_up_add);
        slot3Title.setText(defaultLabel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.maintab_activity_head_left_btn:{
                finish();
                break;
            }
            // Each slot icon maps to its own presenter call. The click is not gated on whether the
            // slot currently holds an app.
            case R.id.icon1:{
                presenter.revokeFirst();
                break;
            }
            case R.id.icon2:{
                presenter.revokeSecond();
                break;
            }
            case R.id.icon3:{
                presenter.revokeThird();
                break;
            }
            case R.id.fail_btn: {
                presenter.loadStatus();
                break;
            }
        }
    }
}
