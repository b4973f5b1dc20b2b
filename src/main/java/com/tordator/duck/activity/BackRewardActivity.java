/*
 * Reward screen for the id passed in the launching intent. onCreate creates a BackRewardPresenter
 * and asks it to load that id, and the retry button repeats the load. The public setters switch
 * among loading, error and success panels and fill the amount, the balance, an optional hint and
 * up to two task buttons. Each task button keeps its HomeEntryBean as the view tag. A tap launches
 * that entry's intent and reports a click event carrying the entry's type and title.
 */
package com.tordator.duck.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.ff.common.http.EventReporter;
import com.tordator.duck.R;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.mvp_presenter.BackRewardPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class BackRewardActivity extends BaseActivity implements View.OnClickListener {

    BackRewardPresenter presenter;
    /**
     * Read once from the "id" extra in onCreate and reused for every load, retries included.
     */
    String id;

    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, BackRewardActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    View loadingLayout;
    View errorLayout;
    View successLayout;

    TextView amountText;
    TextView balanceText;
    TextView hintText;
    TextView firstTaskButton;
    TextView secondTaskButton;

    public void showLoadingState() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showErrorState() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccessState() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public void setAmount(String amount) {
        amountText.setText(amount);
    }

    public void setBalance(String balance) {
        // The balance gets a fixed label in front; the value itself is shown as given.
        balanceText.setText("当前余额：" + balance);
    }

    public void setHint(String hint) {
        // An empty hint hides the view rather than showing blank text.
        if (CommonUtil.isEmpty(hint)) {
            hintText.setVisibility(View.GONE);
        } else {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(hint);
        }
    }

    /**
     * Fills the buttons from the first two entries. A missing entry, or a null list, throws inside
     * the try and hides that button. E.g. a one-item list shows the first button and hides the
     * second; entries past the second are ignored.
     */
    public void setTaskButtons(ArrayList<HomeEntryBean> tasks) {
        try {
            HomeEntryBean entry = tasks.get(0);
            firstTaskButton.setText(entry.title);
            firstTaskButton.setTag(entry);
            firstTaskButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            firstTaskButton.setVisibility(View.GONE);
        }
        try {
            HomeEntryBean entry = tasks.get(1);
            secondTaskButton.setText(entry.title);
            secondTaskButton.setTag(entry);
            secondTaskButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            secondTaskButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.fail_btn:
                presenter.loadData(id);
                break;
            case R.id.btn1: {
                try {
                    // The entry comes from the tag set in setTaskButtons. If no tag was set, the
                    // exception that follows is swallowed, so the tap does nothing.
                    HomeEntryBean entryBean = (HomeEntryBean) firstTaskButton.getTag();
                    Intent intent = entryBean.getLaunchIntent(v.getContext());
                    v.getContext().startActivity(intent);
                    HashMap<String, String> map = new HashMap<>();
                    // The event is reported only after startActivity returns without throwing; its
                    // value is the type and title separated by a space.
                    map.put("type", entryBean.type + " " + entryBean.title);
                    EventReporter.report("back_reward_task_list_click", map);
                } catch (Exception e) {
                }
                break;
            }
            case R.id.btn2: {
                try {
                    HomeEntryBean entryBean = (HomeEntryBean) secondTaskButton.getTag();
                    Intent intent = entryBean.getLaunchIntent(v.getContext());
                    v.getContext().startActivity(intent);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", entryBean.type + " " + entryBean.title);
                    EventReporter.report("back_reward_task_list_click", map);
                } catch (Exception e) {
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setStatusBarColor(this, R.color.public_red);

        setContentView(R.layout.activity_back_reward);
        id = getIntent().getStringExtra("id");
        loadingLayout = findViewById(R.id.loading_progressBar);
        errorLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        amountText = (TextView) findViewById(R.id.tv_amount);
        hintText = (TextView) findViewById(R.id.tv_hint);
        firstTaskButton = (TextView) findViewById(R.id.btn1);
        secondTaskButton = (TextView) findViewById(R.id.btn2);
        findViewById(R.id.fail_btn).setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        presenter = new BackRewardPresenter(this);
        presenter.loadData(id);
    }
}
