/*
 * Shows one CPA task and drives it. onCreate reads a CpaTaskInfo from the "data" extra and fills
 * the screen from JSON strings in that info: the initial-step rows, the custom and supplement
 * steps, the identity inputs and the screenshot slots. Task actions go to a CpaTaskController,
 * which is initialised with this activity before any view is looked up. The start button and the
 * back handling call that controller. onResume uses the controller's progress checks and
 * taskInfo.getCurrentStep() to enable the identity inputs and to show or hide the screenshot
 * section, through EventBus posts or delayed Timer tasks. onDestroy unregisters from EventBus and
 * releases the task unless finishing is set.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.base.BaseActivity;
import com.yj.mcsdk.constants.PlacementKeys;
import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.dialog.WaitingDialog;
import com.yj.mcsdk.image.loader.ImageLoader2;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.aso.list.detail.task.StringListProvider;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.sign.detail.task.SignTaskStep;
import com.yj.mcsdk.util.ClickUtil;
import com.yj.mcsdk.util.DrawableUtil;
import com.yj.mcsdk.util.EventBus;
import com.yj.mcsdk.util.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class CpaTaskDetailActivity extends BaseActivity implements View.OnClickListener, StringListProvider {

    private ViewGroup stepsContainer;
    private ViewGroup submitContainer;
    private LinearLayout screenshotContainer;
    /**
     * Package-private, unlike most views here, so that helper classes in this package built with
     * this activity can reach it.
     */
    WarpLinearLayout screenshotLayout;
    private ViewGroup submitLayout;
    private LinearLayout signTipsLayout;
    private TextView signPriceText;
    /**
     * Package-private waiting dialog. It is never assigned in this class.
     */
    WaitingDialog helper;
    private CpaStepItemView firstStep;
    /**
     * Row for identity type 1. It is captured in onCreate when the identity JSON has that type,
     * starts disabled, and is switched on or off in onResume. It stays null when no such identity
     * exists.
     */
    private CpaInputItemView identityInput1;
    private CpaInputItemView identityInput2;
    private CpaInputItemView identityInput3;
    private ImageView backImg;
    private Button startButton;
    /**
     * Task mode from taskInfo.getInitialSteps(). The values 1, 2 and 3 choose how the first step
     * row is shown, how a start click is handled and how onResume gates the inputs. Any other
     * value does none of these.
     */
    private int initialSteps;
    /**
     * Filled while parsing the initial steps. Each step overwrites these fields, so after onCreate
     * they hold the last parsed step's values. configureType and configureValue hold the last
     * entry of that step's configure array.
     */
    private String packageName;
    private String fileUrl;
    private String packageSize;
    private String configureType;
    private String configureValue;
    private ArrayList<String> submitIdentities;
    private ArrayList<String> screenshotUrls;
    private View lineTop;

    /**
     * 截图数据保存
     */
    CaptureImageList stepHolder = new CaptureImageList();

    /**
     * 任务控制器
     */
    CpaTaskController actionHandler = new CpaTaskController();

    /**
     * Only read in onDestroy. When it is true, releaseTask is skipped.
     */
    boolean finishing = false;

    /**
     * Deserialized from the launching intent. All the screen content and progress checks read it.
     */
    CpaTaskInfo taskInfo;

    /**
     * Routes results posted under PlacementKeys.SCREENSHOT_RESULT to a ScreenshotResultCallback
     * bound to this activity. onCreate calls it only after stepHolder.init, so the holder is ready
     * first.
     */
    private void registerCallback() {
        addCallback(PlacementKeys.SCREENSHOT_RESULT, new ScreenshotResultCallback(this));
    }

    /**
     * Removes every tag whose opening does not start with br, strong or span, and then trims the
     * text. The flag 2 is Pattern.CASE_INSENSITIVE. Closing tags such as </span> start with "</",
     * so they fail the lookahead and are removed too. For example, "<p>Hi<br>there</p>" becomes
     * "Hi<br>there".
     */
    public static String stripUnsupportedTags(String s) {
        return Pattern.compile("(?!<(br|strong|span).*?>)<.*?>", 2).matcher(s).replaceAll("").trim();
    }

    @Override
    public List<String> getItems() {
        // Returns the holder's list itself, with no copy, so the controller sees the screenshot
        // URLs as they change.
        return stepHolder.imageUrls;
    }

    @Override
    public void onBackPressed() {
        // Leaving directly is allowed only when hasMinScreenshots() is false and the task is not
        // underway. In every other case the user must confirm giving up.
        if (!actionHandler.hasMinScreenshots() && !taskInfo.isUnderway()) {
            super.onBackPressed();
            return;
        }
        NoticeDialog dialog = NoticeDialog.builder(CpaTaskDetailActivity.this);
        dialog.setTitleText("温馨提示");
        dialog.setDesc("是否放弃当前任务？");
        // "放弃" (give up) goes to ReleaseTaskCancelListener. "继续任务" (continue task) is given a null
        // callback.
        dialog.setCancel("放弃", new ReleaseTaskCancelListener(this));
        dialog.setConfirm("继续任务", null);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // In each mode, both branches call stopTask. The difference is that early progress skips
        // the fast-click guard. In mode 1 with the upload not ready, currentStep 3 stops at once,
        // while currentStep 6 stops only if ClickUtil.isFastClick() is false. Modes 2 and 3 use
        // canUploadScreenshot and a threshold of 2 instead.
        if (v.getId() == R.id.btnStart) {
            if (initialSteps == 1) {
                if (!actionHandler.isScreenshotUploadReady() && taskInfo.getCurrentStep() < 5) {
                    actionHandler.stopTask();
                } else if (!ClickUtil.isFastClick()) {
                    actionHandler.stopTask();
                }
            }
            if (initialSteps == 2) {
                if (!actionHandler.canUploadScreenshot() && taskInfo.getCurrentStep() < 2) {
                    actionHandler.stopTask();
                } else if (!ClickUtil.isFastClick()) {
                    actionHandler.stopTask();
                }
            }
            if (initialSteps == 3) {
                if (!actionHandler.canUploadScreenshot() && taskInfo.getCurrentStep() < 2) {
                    actionHandler.stopTask();
                } else if (!ClickUtil.isFastClick()) {
                    actionHandler.stopTask();
                }
            }
        } else if (v.getId() == R.id.back_img) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so it is in place when
        // the layout is inflated.
        ThemeStyleManager.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // The extra must be present. taskInfo is dereferenced without a null check further down in
        // onCreate, and only onDestroy tolerates null.
        taskInfo = (CpaTaskInfo) intent.getSerializableExtra("data");
        setContentView(R.layout.mc_activity_cpa_task_detail);
        // This activity is passed both as the host and as the StringListProvider, so the
        // controller reads screenshot URLs through getItems().
        actionHandler.init(this, taskInfo, this);
        backImg = findViewById(R.id.back_img);
        startButton = findViewById(R.id.btnStart);
        stepsContainer = findViewById(R.id.steps);
        submitContainer = findViewById(R.id.ll_task_submit);
        screenshotContainer = findViewById(R.id.ll_screenshot);
        screenshotLayout = findViewById(R.id.anll_screenshot);
        // This is the same view id as submitContainer, so both fields point to the identity input
        // area.
        submitLayout = findViewById(R.id.ll_task_submit);
        signPriceText = findViewById(R.id.tv_sign_sum_price);
        signTipsLayout = findViewById(R.id.ll_sign_tips);
        lineTop = findViewById(R.id.line_top);
        stepHolder.init(taskInfo);
        registerCallback();

        backImg.setOnClickListener(this);
        startButton.setOnClickListener(this);
        Boolean bool = taskInfo.isSignInTask();
        String signPriceStr = taskInfo.getShowSignInTaskTotalPrice();
        ArrayList<String> mInitSteps = taskInfo.getCpaTaskInitialSteps();
        ArrayList<String> mCustomSteps = taskInfo.getCpaTaskCustomSteps();
        ArrayList<String> mSupptleSteps = taskInfo.getCpaTaskSupplementSteps();
        submitIdentities = taskInfo.getCpaTaskSubmitIdentities();
        screenshotUrls = taskInfo.getCpaTaskSubmitStepsImageUrls();
        // 预计金额
        signPriceText.setText(signPriceStr);
        signPriceText.setTextColor(ThemeStyleManager.getInstance().getColor());
        if (bool) {
            signTipsLayout.setVisibility(View.VISIBLE);
        } else {
            signTipsLayout.setVisibility(View.GONE);
        }
        // init steps text
        initialSteps = taskInfo.getInitialSteps();
        for (int i = 0; i < mInitSteps.size(); i++) {
            CpaStepItemView itemView = new CpaStepItemView(this);
            try {
                // If "CPATaskInitialStepCPAConfigures" is missing, optJSONArray returns null and
                // the loop throws. The exception is caught and the row is still added, using the
                // previous step's configureValue, or null for the first step.
                JSONObject itemObject = new JSONObject(mInitSteps.get(i));
                fileUrl = itemObject.getString("FileUrl");
                packageName = itemObject.getString("PackageName");
                packageSize = itemObject.getString("PackageSize");
                JSONArray configureArray = itemObject.optJSONArray("CPATaskInitialStepCPAConfigures");
                for (int j = 0; j < configureArray.length(); j++) {
                    JSONObject configureObject = configureArray.optJSONObject(j);
                    configureType = configureObject.getString("ConfigureType");
                    configureValue = configureObject.getString("ConfigureValue");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            itemView.setStepDesc(configureValue);
            stepsContainer.addView(itemView);

                // Only the first row gets the download or open control. Modes 1 and 3 show the
                // open button with the package details. Mode 2 shows a QR code for fileUrl
                // instead.
                if (i == 0) {
                    firstStep = itemView;
                    firstStep.setLineTopVisibility(View.INVISIBLE);
                    if (initialSteps == 1) {
                        firstStep.updateOpenButton(initialSteps, fileUrl, packageSize, packageName);
                    } else if (initialSteps == 2) {
                        firstStep.setQrCodeLayoutVisibility(fileUrl);
                    } else if (initialSteps == 3) {
                        firstStep.updateOpenButton(initialSteps, fileUrl, packageSize, packageName);
                    }
                }
        }
        for (int i = 0; i < mCustomSteps.size(); i++) {
            CpaStepItemView itemView = new CpaStepItemView(this);
            try {
                JSONObject itemObject = new JSONObject(mCustomSteps.get(i));
                // Steps are numbered from 0 in list order. Supplement steps continue from
                // mCustomSteps.size().
                itemView.setCustomStepName(i);
                String stepContent = itemObject.getString("StepContent");
                String keyword = itemObject.getString("Keyword");
                JSONArray imgArray = itemObject.optJSONArray("ImageUrls");
                itemView.setStepDesc(stepContent);
                // A keyword is shown only when there are no images, and images are shown only when
                // the keyword is empty. A step with both, or with neither, shows just its text.
                if (imgArray.length() == 0 && !keyword.isEmpty()) {
                    itemView.setKeyword(keyword);
                } else if (imgArray.length() > 0 && keyword.isEmpty()) {
                    itemView.setPictureLayoutVisibility(imgArray);
                }
                // The last custom step closes the timeline only when the supplement list is empty.
                // This checks the list, not isSupplementStep(), so a non-empty list that is not
                // shown still keeps that line.
                if (mSupptleSteps.isEmpty() && i == mCustomSteps.size() - 1) {
                    itemView.setLineBottomVisibility(View.INVISIBLE);
                }
                // Here addView sits inside the try, so a step whose JSON fails to parse is left
                // out entirely. The initial-step loop behaves differently and still adds its row.
                stepsContainer.addView(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (taskInfo.isSupplementStep() && !mSupptleSteps.isEmpty()) {
            for (int i = 0; i < mSupptleSteps.size(); i++) {
                CpaStepItemView itemView = new CpaStepItemView(this);
                try {
                    JSONObject itemObject = new JSONObject(mSupptleSteps.get(i));
                    // For example, with 3 custom steps the first supplement step is numbered 3.
                    itemView.setCustomStepName(mCustomSteps.size() + i);
                    String stepContent = itemObject.getString("StepContent");
                    JSONArray imgArray = itemObject.optJSONArray("ImageUrls");
                    itemView.setStepDesc(stepContent);
                    if (imgArray.length() > 0) {
                        itemView.setPictureLayoutVisibility(imgArray);
                    }
                    if (i == mSupptleSteps.size() - 1) {
                        itemView.setLineBottomVisibility(View.INVISIBLE);
                    }
                    stepsContainer.addView(itemView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // init input text
        if (taskInfo.isSubmitIdentity() && !submitIdentities.isEmpty()) {
            // Each identity row starts with its input disabled and is enabled in onResume. Only
            // types 1 to 3 are stored and disabled. If two rows have the same type, the later one
            // replaces the earlier reference, so only the last row of that type is toggled.
            for (int i = 0; i < submitIdentities.size(); i++) {
                CpaInputItemView inputItemView = new CpaInputItemView(this);
                try {
                    JSONObject inputObject = new JSONObject(submitIdentities.get(i));
                    int identityType = inputObject.getInt("IdentityType");
                    String identityValue = inputObject.getString("IdentityValue");
                    String tipsStr = inputObject.getString("Tips");
                    inputItemView.setInputMode(identityType, identityValue);
                    inputItemView.setHint(tipsStr);
                    if (i == 0) {
                        inputItemView.setLineTopVisibility(View.INVISIBLE);
                    }
                    // The bottom connector is hidden on the last identity row only when no
                    // screenshot section follows it.
                    if (!taskInfo.isSubmitScreenshot() && i == submitIdentities.size() - 1) {
                        inputItemView.setLineBottomVisibility(View.INVISIBLE);
                    }
                    submitContainer.addView(inputItemView);
                    switch (identityType) {
                        case 1:
                            identityInput1 = inputItemView;
                            identityInput1.findViewById(R.id.et_step).setEnabled(false);
                            break;
                        case 2:
                            identityInput2 = inputItemView;
                            identityInput2.findViewById(R.id.et_step).setEnabled(false);
                            break;
                        case 3:
                            identityInput3 = inputItemView;
                            identityInput3.findViewById(R.id.et_step).setEnabled(false);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // init screen
        if (!taskInfo.isSubmitScreenshot()) {
            screenshotContainer.setVisibility(View.GONE);
        } else {
            screenshotContainer.setVisibility(View.VISIBLE);
            // A null URL list hides the section even though screenshots are required.
            if ((screenshotUrls != null)) {
                for (int i = 0; i < screenshotUrls.size(); i++) {
                    ScreenshotItemView screenshotItemView = new ScreenshotItemView(this);
                    try {
                        screenshotItemView.setExample(screenshotUrls.get(i));
                        screenshotItemView.setExampleClick(i, taskInfo);
                        screenshotItemView.setScreenshotClick(i);
                        // Each screenshot slot gets its own subscription to CPA_SCREENSHOT_SHOW,
                        // which onResume posts. Boolean.valueOf("") is false. All subscriptions
                        // registered on this activity are dropped in onDestroy.
                        EventBus.getInstance().subscribe("CPA_SCREENSHOT_SHOW", Boolean.valueOf(""), new ScreenshotStateCallback(this, screenshotItemView)).register(this);
                        screenshotLayout.addView(screenshotItemView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The top divider is hidden only when identity submission is off and the identity
                // list is empty.
                if (!taskInfo.isSubmitIdentity() && submitIdentities.isEmpty()) {
                    lineTop.setVisibility(View.INVISIBLE);
                }
            } else {
                screenshotContainer.setVisibility(View.GONE);
            }
        }
        // With neither screenshots nor identities to submit, the whole submit area is hidden.
        if (!taskInfo.isSubmitScreenshot() && !taskInfo.isSubmitIdentity()) {
            submitLayout.setVisibility(View.GONE);
            screenshotContainer.setVisibility(View.GONE);
            screenshotLayout.setVisibility(View.GONE);
        }

        ImageLoader2.getInstance().display(taskInfo.getTaskIcon(), (ImageView) findViewById(R.id.iv_icon));
        ((TextView) findViewById(R.id.tv_title)).setText(taskInfo.getTaskName());
        ((TextView) findViewById(R.id.tv_price)).setText(taskInfo.getPriceDes());
        ((TextView) findViewById(R.id.tv_price)).setTextColor(ThemeStyleManager.getInstance().getColor());
        Spanned desc;
        // Before API 24 there is no mode flag, so unsupported tags are stripped first. From API 24
        // on, FROM_HTML_MODE_COMPACT parses the raw text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            desc = Html.fromHtml(stripUnsupportedTags(taskInfo.getTaskIntroduce()));
        } else {
            desc = Html.fromHtml(taskInfo.getTaskIntroduce(), Html.FROM_HTML_MODE_COMPACT);
        }
        ((TextView) findViewById(R.id.tv_task_desc)).setText(desc);

        // View.setBackground needs API 16. On older devices the button keeps its default
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startButton.setBackground(DrawableUtil.createRoundRect(this, ThemeStyleManager.getInstance().getColor(), 5));
        }

        if (taskInfo.isUnderway()) {
            // Resuming a task past the runApp step when screenshots are required shows "提交信息"
            // (submit info). Otherwise it shows "继续任务" (continue task).
            String button = taskInfo.isSubmitScreenshot() && taskInfo.getCurrentStep() > SignTaskStep.runApp.value
                    ? "提交信息"
                    : "继续任务";
            startButton.setText(button);
            // Sends PROGRESS_BAR_STATE "1" whenever an underway task is reopened.
            EventBus.getInstance().post("PROGRESS_BAR_STATE", "1");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering runs before the null check, so subscriptions are removed even when the
        // task info never loaded.
        EventBus.getInstance().unregister(this);
        if (taskInfo == null) {
            return;
        }
        // The handler is accessed through the class, so this clears every pending callback and
        // message on it, not only those from this screen's rows.
        CpaStepItemView.handler.removeCallbacksAndMessages(null);
        if (!finishing) {
            actionHandler.releaseTask();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These are the et_step fields of identity types 1, 2 and 3. Each stays null when that
        // identity row was not created.
        EditText phoneEditText, wxEditText, qqEditText;
        if (identityInput1 != null) {
            phoneEditText = identityInput1.findViewById(R.id.et_step);
        } else {
            phoneEditText = null;
        }
        if (identityInput2 != null) {
            wxEditText = identityInput2.findViewById(R.id.et_step);
        } else {
            wxEditText = null;
        }
        if (identityInput3 != null) {
            qqEditText = identityInput3.findViewById(R.id.et_step);
        } else {
            qqEditText = null;
        }
        // Mode 1 posts the screenshot visibility at once and unlocks the inputs once the upload is
        // ready or currentStep is at least 5.
        if (initialSteps == 1) {
            if (actionHandler.isScreenshotUploadReady() || taskInfo.getCurrentStep() >= 5) {
                EventBus.getInstance().post("CPA_SCREENSHOT_SHOW", Boolean.valueOf(true));
                if (phoneEditText != null) {
                    phoneEditText.setEnabled(true);
                }
                if (wxEditText != null) {
                    wxEditText.setEnabled(true);
                }
                if (qqEditText != null) {
                    qqEditText.setEnabled(true);
                }
            } else {
                EventBus.getInstance().post("CPA_SCREENSHOT_SHOW", Boolean.valueOf(false));
                if (phoneEditText != null) {
                    phoneEditText.setEnabled(false);
                }
                if (wxEditText != null) {
                    wxEditText.setEnabled(false);
                }
                if (qqEditText != null) {
                    qqEditText.setEnabled(false);
                }
            }
        }
        if (initialSteps == 2) {
            if (actionHandler.canUploadScreenshot() || taskInfo.getCurrentStep() >= 2) {
                // In mode 2, the unlock point is canUploadScreenshot() or currentStep of at least
                // 2. The screenshot change is deferred by 2000 ms when unlocking and by 1000 ms
                // when locking, and it runs on a new Timer thread created on each resume.
                new Timer().schedule(new SubmitTipTask(this), 2000);
                if (phoneEditText != null) {
                    phoneEditText.setEnabled(true);
                }
                if (wxEditText != null) {
                    wxEditText.setEnabled(true);
                }
                if (qqEditText != null) {
                    qqEditText.setEnabled(true);
                }
            } else {
                new Timer().schedule(new HideScreenshotTask(this), 1000);
                if (phoneEditText != null) {
                    phoneEditText.setEnabled(false);
                }
                if (wxEditText != null) {
                    wxEditText.setEnabled(false);
                }
                if (qqEditText != null) {
                    qqEditText.setEnabled(false);
                }
            }
        }
        if (initialSteps == 3) {
            // 包名不为空
            if (packageName != null && !packageName.isEmpty()) {
                if (actionHandler.isScreenshotUploadReady() || taskInfo.getCurrentStep() >= 5) {
                    new Timer().schedule(new SubmitTipReminderTask(this), 2000);
                    if (phoneEditText != null) {
                        phoneEditText.setEnabled(true);
                    }
                    if (wxEditText != null) {
                        wxEditText.setEnabled(true);
                    }
                    if (qqEditText != null) {
                        qqEditText.setEnabled(true);
                    }
                } else {
                    new Timer().schedule(new ScreenshotHideDelayTask(this), 1000);
                    if (phoneEditText != null) {
                        phoneEditText.setEnabled(false);
                    }
                    if (wxEditText != null) {
                        wxEditText.setEnabled(false);
                    }
                    if (qqEditText != null) {
                        qqEditText.setEnabled(false);
                    }
                }
            } else {
                if (actionHandler.canUploadScreenshot() || taskInfo.getCurrentStep() >= 2) {
                    new Timer().schedule(new ScreenshotShowTask(this), 2000);
                    if (phoneEditText != null) {
                        phoneEditText.setEnabled(true);
                    }
                    if (wxEditText != null) {
                        wxEditText.setEnabled(true);
                    }
                    if (qqEditText != null) {
                        qqEditText.setEnabled(true);
                    }
                } else {
                    new Timer().schedule(new ScreenshotHideTask(this), 1000);
                    if (phoneEditText != null) {
                        phoneEditText.setEnabled(false);
                    }
                    if (wxEditText != null) {
                        wxEditText.setEnabled(false);
                    }
                    if (qqEditText != null) {
                        qqEditText.setEnabled(false);
                    }
                }
            }
        }
    }

}
