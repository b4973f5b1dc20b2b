/*
 * Walks through the settings screen, reached from the person centre, for a logged-in user. It
 * checks that the notification switch starts on and saves its change at once, and that toggling
 * the float-window box ends in a stored mode. Clearing removes a file planted in the APK
 * directory. Logging out needs a confirm click, then lands on Welcome with the user logged out and
 * the settings screen finished with a set result code.
 */
package com.tordator.duck.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.ff.common.CommonUtil;
import com.ff.common.config.SettingsPrefs;
import com.ff.common.model.UserInfo;
import com.tordator.duck.R;
import com.tordator.duck.activity.PersonCenterActivity;
import com.tordator.duck.activity.SettingsActivity;
import com.tordator.duck.activity.Welcome;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Settings: notification switch, float-window switch, clearing downloaded APKs, logging out. */
public class SettingsTest extends ProfileTestBase {

    @Test
    public void switchesClearApksAndLogout() throws Exception {
        login();
        PersonCenterActivity center = open(PersonCenterActivity.class, new Intent(app, PersonCenterActivity.class));
        click(center, R.id.setting_lay);
        SettingsActivity settings = open(SettingsActivity.class, waitForStart(SettingsActivity.class));

        CheckBox notify = settings.findViewById(R.id.message_notification_checkbox);
        // A fresh login starts with notifications on.
        assertTrue(notify.isChecked());
        notify.performClick();
        // One click turns it off in SettingsPrefs straight away, with no looper idle in between.
        assertFalse(SettingsPrefs.isNotificationEnabled());
        ((CheckBox) settings.findViewById(R.id.checkbox_question_task_float_window)).setChecked(true);
        ((CheckBox) settings.findViewById(R.id.checkbox_question_task_float_window)).setChecked(false);
        // Checking and then unchecking the float-window box must leave mode 2 stored.
        assertEquals(2, SettingsPrefs.getQuestionFloatWindowMode());

        File apk = new File(CommonUtil.getApkDirPath(), "old.apk");
        // createNewFile returns true only if the file did not exist, so the clear below is what
        // removes it.
        assertTrue(apk.createNewFile());
        click(settings, R.id.clear_apk_btn);
        assertFalse(apk.exists());

        // Logging out asks first; only the dialog's confirm_btn goes on.
        click(settings, R.id.exit_btn);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_btn).performClick();
        waitForStart(Welcome.class);
        assertFalse(UserInfo.isLogined());
        // The finished settings screen reports this fixed result code to its caller.
        assertEquals(20150929, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }
}
