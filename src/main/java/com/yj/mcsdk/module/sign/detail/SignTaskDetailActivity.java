/*
 * Shows a sign-in task's detail screen: the icon, the name, the current day's reward and step
 * text, and one row per sign-in config. onCreate hands the task to SignTaskController. The start
 * button cancels the task once the controller's retry limit is reached; otherwise it applies
 * through ApiClient, and ApplyResultListener calls cancelTask on success. ProgressTextUpdater
 * feeds download progress from the event bus. A back press releases the task through ApiClient and
 * sets a flag, so onDestroy does not also call releaseTask.
 */
package com.yj.mcsdk.module.sign.detail;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.sdk.ApiClient;
import com.zaltavia.sdk.R;
import com.yj.mcsdk.base.BaseActivity;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.aso.list.detail.task.StringListProvider;
import com.yj.mcsdk.module.sign.SignTaskInfo;
import com.yj.mcsdk.image.loader.ImageLoader2;
import com.yj.mcsdk.util.DrawableUtil;
import com.yj.mcsdk.util.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignTaskDetailActivity extends BaseActivity implements View.OnClickListener, StringListProvider {
    private ImageView backImage;
    Button startButton;
    private ImageView iconImage;
    private TextView titleView;
    private TextView priceView;
    private TextView step2View;
    private LinearLayout expandLayout;
    private ViewGroup stepContainer;
    /**
     * The current sign-in day, read from the current config in onCreate; it stays 0 if that JSON
     * fails to parse.
     */
    private int signDay;

    SignTaskController presenter = new SignTaskController();
    /**
     * Set on back press so onDestroy skips releaseTask, because the back path has already released
     * the task through ApiClient.
     */
    private boolean backPressed = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPressed = true;
        ApiClient.getInstance().releaseSignInTask(taskInfo.getId(), new EmptyApplyListener(this));
    }

    /**
     * Deserialized from the "data" intent extra; ProgressTextUpdater also reads its package size.
     */
    SignTaskInfo taskInfo;

    @Override
    public void onClick(View v) {
        if (v == backImage) {
            onBackPressed();
        } else if (v == startButton) {
            // Past the retry limit, the button cancels the task instead of applying again.
            if (presenter.isRetryLimitReached()) {
                presenter.cancelTask();
            } else {
                // A successful apply reaches presenter.cancelTask through ApplyResultListener; a
                // failure shows a toast.
                ApiClient.getInstance().applySignInTask(taskInfo.getId(),
                        new ApplyResultListener(this));
            }
        } else if (v == expandLayout) {
            // Clearing first keeps repeated taps from stacking duplicate rows.
            stepContainer.removeAllViews();
            SignDayView step;
            ArrayList<String> signInConfigs = taskInfo.getCpaTaskSingInConfigs();
            for (int i = 0; i < signInConfigs.size(); i++) {
                step = new SignDayView(SignTaskDetailActivity.this);
                try {
                    JSONObject configItem = new JSONObject(signInConfigs.get(i));
                    int singInDay = configItem.getInt("SingInDay");
                    String rewardText = configItem.getString("ShowReward");
                    step.setStepContent(singInDay);
                    step.setPrice(rewardText);

                    if (signDay == singInDay) {
                        step.applyThemeColors();
                    }

                    // Later days show unsigned icons, the current day hides its background and
                    // earlier days show it. Unlike onCreate, this path keeps the inner layout of
                    // earlier rows visible. E.g. with signDay 3, day 2 shows its background, day 3
                    // is themed and hides it, and day 4 is unsigned.
                    if (signDay < singInDay) {
                        step.showUnsignedIcons();
                    } else if (signDay == singInDay) {
                        step.setBackgroundVisibility(View.GONE);
                    } else {
                        step.setBackgroundVisibility(View.VISIBLE);
                    }

                    if (i == signInConfigs.size() - 1) {
                        step.setLineBottomVisibility(View.GONE);
                    }

                    stepContainer.addView(step);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeStyleManager.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);

        taskInfo = (SignTaskInfo) getIntent().getSerializableExtra("data");

        setContentView(R.layout.mc_activity_sign_task_detail);
        // The activity is also passed as a StringListProvider, and this class's getItems returns
        // null.
        presenter.init(this, taskInfo, this);

        backImage = (ImageView) findViewById(R.id.back_img);
        iconImage = (ImageView) findViewById(R.id.iv_sign_icon);
        titleView = (TextView) findViewById(R.id.tv_title);
        priceView = (TextView) findViewById(R.id.tv_sign_price);
        step2View = (TextView) findViewById(R.id.tv_sign_step2);
        startButton = (Button) findViewById(R.id.btnStart);
        expandLayout = (LinearLayout) findViewById(R.id.ll_expand);
        stepContainer = (ViewGroup) findViewById(R.id.ll_step);
        backImage.setOnClickListener(this);
        startButton.setOnClickListener(this);
        expandLayout.setOnClickListener(this);

        ImageLoader2.getInstance().load(taskInfo.getTaskIcon(), iconImage);
        titleView.setText(taskInfo.getTaskName());

        // View.setBackground exists only from API 16 (Jelly Bean), so older devices keep the
        // layout's own background.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            startButton.setBackground(DrawableUtil.createRoundedDrawable(this, ThemeStyleManager.getInstance().getColor(), 5));
        }
        
        try {
            // Any missing key, TaskTimes included, throws and skips the text setup after it;
            // signDay is assigned first, so it keeps its value if a later key fails.
            JSONObject currentConfig = new JSONObject(taskInfo.getCurrentSignInConfig());
            signDay = currentConfig.getInt("SingInDay");
            String reward = currentConfig.getString("ShowReward");
            currentConfig.getInt("TaskTimes");
            String taskStep2 = currentConfig.getString("TaskContent");
            priceView.setText("+" + reward);
            priceView.setTextColor(ThemeStyleManager.getInstance().getColor());
            step2View.setText(taskStep2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SignDayView step;
        ArrayList<String> signInConfigs = taskInfo.getCpaTaskSingInConfigs();
        // Same row rules as the expand handler, except that earlier days also hide their inner
        // layout.
        for (int i = 0; i < signInConfigs.size(); i++) {
            step = new SignDayView(SignTaskDetailActivity.this);
            try {
                JSONObject configItem = new JSONObject(signInConfigs.get(i));
                int singInDay = configItem.getInt("SingInDay");
                String rewardText = configItem.getString("ShowReward");
                step.setStepContent(singInDay);
                step.setPrice(rewardText);

                // On day 1 the expand control is hidden; the check sits inside the loop, so it
                // runs only if at least one config parses.
                if (signDay == 1) {
                    expandLayout.setVisibility(View.GONE);
                }

                if (signDay == singInDay) {
                    step.applyThemeColors();
                }

                if (signDay < singInDay) {
                    step.showUnsignedIcons();
                } else if (signDay == singInDay) {
                    step.setBackgroundVisibility(View.GONE);
                } else {
                    step.setLinearLayoutVisibility(View.GONE);
                    step.setBackgroundVisibility(View.VISIBLE);
                }

                if (i == signInConfigs.size() - 1) {
                    step.setLineBottomVisibility(View.GONE);
                }

                stepContainer.addView(step);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // ProgressTextUpdater relabels the button from these events, and bindTo binds the
        // subscription to this activity.
        EventBus.getInstance().subscribe("SIGN_UPDATE_PROGRESS_BAR", new HashMap<String, String>(),
                new ProgressTextUpdater(this))
                .bindTo(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exit other than back, such as finish from a dialog callback, releases the task
        // through the controller.
        if (!backPressed) {
            presenter.releaseTask();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public List<String> getItems() {
        return null;
    }
}
