/*
 * Settings screen with switches for message notifications and the answer-task floating window,
 * plus log-out and cache-clearing actions. Both switches save their state to SettingsPrefs.
 * onResume resets each switch from the saved preference and the matching system permission. The
 * listeners are registered in onCreate, before any onResume, so those setChecked calls can fire
 * onCheckedChanged and write the preferences again. The app's own notification screen is opened
 * with a fallback to the app-details settings page.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ff.common.BaseDialog;
import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.config.SettingsPrefs;
import com.ff.common.permission.FloatWindowPermission;
import com.tordator.duck.R;
import com.tordator.duck.floatwindow.TaskLaunchGuard;

import java.io.File;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    CheckBox questionFloatWindowCheckBox;
    CheckBox messageNotificationCheckBox;


    /**
     * Opens the system notification settings for this app. The extras carry the package name and
     * uid under both the platform keys and the plain "app_package"/"app_uid" keys, for settings
     * screens that read either set. If starting the activity throws, the catch opens the general
     * app-details page instead.
     */
    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);

            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);

            context.startActivity(intent);
        } catch (Exception e) {
            // fall back to the app details screen
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    public void showExitDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() runs before setContentView so the dialog window already exists when the inflated
        // layout replaces its default content.
        dialog.show();
        View view = View.inflate(this, R.layout.confirm_login_out_dialog, null);
        view.findViewById(R.id.cancel_btn).setOnClickListener(new SettingsDismissListener(this, dialog));
        view.findViewById(R.id.confirm_btn).setOnClickListener(new SettingsLogoutListener(this, dialog));
        dialog.setContentView(view);
    }

    public void showQuestionTaskFloatDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setTitleText("答题任务悬浮窗");
        // Shows the explanation only; this dialog does not change the mode or request the
        // permission.
        dialog.setContentText("开启答题任务悬浮窗后,在做答题任务时能快捷返回滑板鸭哦~\n要开启答题任务悬浮窗功能,需要打开以下权限开关:[悬浮窗]或[显示悬浮图标]");
        dialog.show();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.message_notification_checkbox:
                // Turning this on while system notifications are off sends the user to the system
                // settings and shows a toast, but the preference is still saved as enabled.
                if (isChecked) {
                    NotificationManagerCompat notification = NotificationManagerCompat.from(this);
                    boolean notificationIsOn = notification.areNotificationsEnabled();
                    if (!notificationIsOn) {

                        openNotificationSettings(this);
                        ToastUtils.showLong("请打开滑板鸭的通知权限哦");
                    }
                }
                SettingsPrefs.setNotificationEnabled(isChecked);

                break;
            case R.id.checkbox_question_task_float_window:
                // Mode 2 means disabled; turning it off also hides the floating view at once.
                if (!isChecked) {
                    // 禁用
                    SettingsPrefs.setQuestionFloatWindowMode(2);
                    TaskLaunchGuard.hide();
                } else {
                    // Mode 1 is saved before the permission is known; SettingsUncheckListener is
                    // passed as the callback for the permission request.
                    SettingsPrefs.setQuestionFloatWindowMode(1);
                    if (!FloatWindowPermission.hasPermission()) {
                        FloatWindowPermission.requestPermission(this, new SettingsUncheckListener(this), null);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
                this.finish();
                break;
            case R.id.exit_btn:
                showExitDialog();
                break;
            case R.id.data_flow_intelligent_question:
                showQuestionTaskFloatDialog();
                break;
            case R.id.clear_apk_btn:
                // Deletes the APK directory only when its path is non-empty; an empty path shows a
                // retry toast instead.
                if (!CommonUtil.isEmpty(CommonUtil.getApkDirPath())) {
                    CommonUtil.deleteDir(new File(CommonUtil.getApkDirPath()), true);
                } else {
                    ToastUtils.showToast("目录初始化失败，请重试", Toast.LENGTH_SHORT);
                }
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);

        messageNotificationCheckBox = (CheckBox) findViewById(R.id.message_notification_checkbox);
        questionFloatWindowCheckBox = (CheckBox) findViewById(R.id.checkbox_question_task_float_window);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        findViewById(R.id.exit_btn).setOnClickListener(this);
        findViewById(R.id.data_flow_intelligent_question).setOnClickListener(this);
        findViewById(R.id.clear_apk_btn).setOnClickListener(this);
        // Registered here, so the setChecked calls in onResume reach onCheckedChanged whenever
        // they change a box's state.
        messageNotificationCheckBox.setOnCheckedChangeListener(this);
        questionFloatWindowCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Example: the preference is on, system notifications are off, and the box is checked.
        // setChecked(false) then fires onCheckedChanged(false), which saves the preference as
        // disabled.
        boolean needNotification = SettingsPrefs.isNotificationEnabled();
        if (needNotification) {
            NotificationManagerCompat notification = NotificationManagerCompat.from(this);
            boolean notificationIsOn = notification.areNotificationsEnabled();
            if (notificationIsOn) {
                messageNotificationCheckBox.setChecked(true);
            } else {
                messageNotificationCheckBox.setChecked(false);
            }
        } else {
            messageNotificationCheckBox.setChecked(false);
        }

        // Any mode other than 2 counts as enabled, but the box is checked only while the overlay
        // permission is held. Unchecking a checked box here runs onCheckedChanged(false), which
        // saves mode 2 and hides the floating view.
        if (SettingsPrefs.getQuestionFloatWindowMode() != 2) {
            if (FloatWindowPermission.hasPermission()) {
                questionFloatWindowCheckBox.setChecked(true);
            } else {
                questionFloatWindowCheckBox.setChecked(false);
            }
        } else {
            questionFloatWindowCheckBox.setChecked(false);
        }

    }
}
