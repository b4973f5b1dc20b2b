/*
 * Exercises two forms that need photos: asking to move an account to a new device, and submitting
 * ID-card pictures for review. The move test gives the emulator its own ANDROID_ID and puts an
 * old-device user's openid into the "wechat_standin" preferences. Each WeChat round through
 * WXEntryActivity is then checked to bring back that user, first by a bound-device dialog and
 * later by the nickname. Both tests fill their photo slots with pickPhotos, which answers each
 * gallery request with a small PNG. waitForRequest reads back the single device-move request the
 * backend stored.
 */
package com.tordator.duck.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.ff.common.BaseDialog;
import com.tordator.duck.R;
import com.tordator.duck.activity.LoginActivity;
import com.tordator.duck.change_device.ChangeDeviceActivity;
import com.tordator.duck.login.LoginV2Activity;
import com.tordator.duck.model.TransferOutQuantityBean;
import com.tordator.duck.upload_id_card.UploadIDCardActivity;
import com.tordator.duck.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.Map;

import stubs.backend.Store;

/** Forms with photos: moving an account to this (new) device; ID-card photos. */
public class PhotoUploadTest extends ProfileTestBase {

    @Test
    public void newDeviceRequestsTheMoveWithWeChatAndScreenshots() throws Exception {
        // Differs from the "old-device" id the old user is created with, so the app sees a
        // different device.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "new-device-1");
        Store.User old = backend.store.newUser("o_old_device_user", "旧机鸭", "", "old-device");
        app.getSharedPreferences("wechat_standin", 0).edit().putString("openid", old.openid).commit();

        LoginActivity legacy = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        // Before the newer login screen is used, the legacy login must also offer the move button.
        waitFor("new device: the legacy login offers the move too", () -> shown(legacy, R.id.btn_change_device));
        LoginV2Activity loginScreen = open(LoginV2Activity.class, new Intent(app, LoginV2Activity.class));
        waitFor("login screen", () -> shown(loginScreen, R.id.layout_success));
        click(loginScreen, R.id.btn_login);
        // Robolectric only records started activities, so the test builds WXEntryActivity from the
        // started intent to let the WeChat reply run.
        Robolectric.buildActivity(WXEntryActivity.class, waitForStart(WXEntryActivity.class)).setup();
        waitFor("bound to the old device", () -> ShadowDialog.getLatestDialog() instanceof BaseDialog);
        ((BaseDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        ChangeDeviceActivity change = open(ChangeDeviceActivity.class, waitForStart(ChangeDeviceActivity.class));
        waitFor("form", () -> shown(change, R.id.success_lay));
        assertEquals("请用旧设备上登录过的微信授权，并上传以下截图", text(change, R.id.tv_yellow_hint));

        // Submitting before any WeChat authorization must stop at the WeChat prompt, ahead of the
        // screenshot check further down.
        click(change, R.id.btn_submit);
        waitForToast("请用旧设备的微信号授权");
        click(change, R.id.layout_bind_wx);
        Robolectric.buildActivity(WXEntryActivity.class, waitForStart(WXEntryActivity.class)).setup();
        waitFor("WeChat checked", () -> "旧机鸭".equals(text(change, R.id.tv_wx_nickname)));

        // With WeChat done and the text fields filled, the only thing left missing is the
        // screenshots.
        type(change, R.id.et_receive_phone, "13912345678");
        type(change, R.id.et_reason, "旧手机坏了");
        click(change, R.id.btn_submit);
        waitForToast("请选择完截图后再上传");

        pickPhotos(change);
        click(change, R.id.btn_submit);
        // Submitting with all fields set asks for confirmation first; nothing is sent until
        // confirm_btn is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitForCall("/api/user/uploadChangeDevice");
        Map<String, Object> request = waitForRequest();
        // The request carries the old account's userId as the WeChat user, and the receiving phone
        // exactly as typed.
        assertEquals(1, request.get("status"));
        assertEquals(old.userId, request.get("user_id_wx"));
        assertEquals("13912345678", request.get("phoneNumberReceive"));

        // A fresh copy of the screen must show the pending state, not the form, once a request is
        // stored.
        ChangeDeviceActivity again = open(ChangeDeviceActivity.class, new Intent(app, ChangeDeviceActivity.class));
        waitFor("pending state instead of the form", () -> shown(again, R.id.layout_state) && !shown(again, R.id.layout_upload));
    }

    /** Picks a picture from the gallery for each upload slot of the screen. */
    void pickPhotos(Activity screen) throws Exception {
        // One slot per child of the container, so the number of photos follows the screen's
        // layout.
        ViewGroup items = screen.findViewById(R.id.container_upload_item);
        ShadowActivity shadow = shadowOf(screen);
        for (int i = 0; i < items.getChildCount(); i++) {
            // The files are named by slot index in the cache dir, so later calls overwrite
            // photo0.png, photo1.png and so on.
            File shot = new File(app.getCacheDir(), "photo" + i + ".png");
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A blank 40×40 bitmap is enough for a decodable image; for PNG the quality argument
            // has no effect.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            Files.write(shot.toPath(), png.toByteArray());
            items.getChildAt(i).findViewById(R.id.iv_chosen).performClick();
            // Clicking the slot's image starts an activity for result; the shadow hands back that
            // pending request.
            Intent pick = shadow.getNextStartedActivityForResult().intent;
            // Answers it with RESULT_OK and a file URI, as a gallery pick would.
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        }
    }

    @Test
    public void idCardPhotosGoToReview() throws Exception {
        Store.User user = login();
        // Storage permissions are granted up front so picking does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UploadIDCardActivity upload = open(UploadIDCardActivity.class, new Intent(app, UploadIDCardActivity.class)
                .putExtra("bean", new TransferOutQuantityBean.IDCard()));
        type(upload, R.id.et_real_name, "张小鸭");
        // Only the name is filled, so submit must ask for the pictures.
        click(upload, R.id.btn_submit);
        waitForToast("请选择完图片后再上传");
        pickPhotos(upload);
        click(upload, R.id.btn_submit);
        waitFor("under review", () -> "reviewing".equals(profile().profile(user).idCardState));
        // The backend must hold exactly two photos for the user once review starts.
        assertEquals(2, profile().profile(user).idCardPhotos.size());
        waitFor("success dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
    }

    /**
     * Waits until exactly one move request is stored and returns its field map; the map's key is
     * ignored.
     */
    static Map<String, Object> waitForRequest() throws InterruptedException {
        waitFor("request stored", () -> profile().deviceRequests.size() == 1);
        return profile().deviceRequests.values().iterator().next();
    }
}
