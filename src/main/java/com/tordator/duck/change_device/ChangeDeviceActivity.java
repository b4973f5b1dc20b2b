/*
 * Runs the device-change application screen. The user binds WeChat, enters a phone number and a
 * reason, picks a screenshot for each requested sample and submits through ChangeDevicePresenter,
 * or views the audit result of an earlier application. onCreate binds the views and asks the
 * presenter to fetch the device record, whose status drives the upload form, the submit button and
 * the audit-state views. Each ScreenshotItem owns one row; screenshotItems, keyed by row position,
 * is what the submit check, the previews and the upload map read. An image pick passes from
 * pickImage through onActivityResult to handleImageResult, with currentItem carrying the row.
 */
package com.tordator.duck.change_device;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.BaseDialog;
import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.custom_view.AutoAdjustHeightImageView;
import com.ff.common.customer_service.CustomerServiceLauncher;
import com.ff.common.host.HostHolder;
import com.ff.common.model.UserInfo;
import com.ff.common.permission.PermissionCallback;
import com.ff.common.permission.PermissionRequest;
import com.ff.imagezoomdrag.ImageDetailActivity;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.listener.ImageClickListener;
import com.tordator.duck.model.UploadScreenshotBean;
import com.tordator.duck.wxapi.WXLoginHelper;
import com.tordator.duck.wxapi.WXUserInfoBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChangeDeviceActivity extends BaseActivity implements View.OnClickListener, PermissionCallback {

    /**
     * Created in onCreate; its repository.device record decides which actions onClick allows and
     * supplies the confirm hint.
     */
    public ChangeDevicePresenter presenter;
    /**
     * Row whose image picker is open; set by pickImage and read in onActivityResult, and a later
     * pick replaces it.
     */
    ScreenshotItem currentItem;
    /**
     * Created lazily by showProgress and reused for every later call.
     */
    ProgressDialog progressDialog;
    PermissionRequest permissionHelper;


    /**
     * Asks any app that returns image content; the row's own request code lets onActivityResult
     * match the result to currentItem.
     */
    private void pickImage(ScreenshotItem item) {
        currentItem = item;
        Intent getImageByalbum = new Intent();
        getImageByalbum.setType("image/*");
        getImageByalbum.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(getImageByalbum, item.requestCode);
    }

    View failButton;
    View loadingView;
    View netErrorView;
    View successView;

    /**
     * Built by populateScreenshots as a LinkedHashMap keyed by row index, so the loops below visit
     * rows top to bottom; null until the first populate.
     */
    Map<Integer, ScreenshotItem> screenshotItems;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.fail_btn:
                presenter.fetchDevice();
                break;
            case R.id.btn_submit:
                // Submit only acts in status 0; in status 3 it opens the contact dialog, and the
                // other states do nothing here.
                if (presenter.repository.device.isNormalStatus()) {
                    String wxNickname = wxNicknameEdit.getText().toString();
                    // The nickname field is filled by updateViewData or WxInfoCallback after
                    // WeChat binding.
                    if (CommonUtil.isEmpty(wxNickname)) {
                        ToastUtils.showLong("请用旧设备的微信号授权");
                        return;
                    }
                    String wxId = null;
                    // wxUserInfo stays null when the nickname came from the logged-in account
                    // instead of WeChat binding; the catch then leaves wxId null and submission
                    // continues.
                    try {
                        wxId = wxUserInfo.user_id;
                    } catch (Exception e) {
                    }
                    String receivePhone = receivePhoneEdit.getText().toString();
                    // The number must be exactly 11 characters; 10 or 12 characters are rejected
                    // with a toast.
                    if (CommonUtil.isEmpty(receivePhone) || receivePhone.length() != 11) {
                        ToastUtils.showLong("请正确填写接收审核结果的手机号");
                        return;
                    }
                    // Confirmation opens only when every non-guide row has a local choice or a
                    // server-side upload.
                    if (allScreenshotsUploaded()) {
                        showConfirmDialog(wxNickname, receivePhone, wxId, reasonEdit.getText().toString());
                    } else {
                        ToastUtils.showLong("请选择完截图后再上传");
                    }
                } else if (presenter.repository.device.isCheckFailStatus()) {
                    showContactOfficialDialog(this);
                }
                break;
            case R.id.layout_bind_wx:
                startWxBind();
                break;
            case R.id.iv_chosen:
                ScreenshotItem item = (ScreenshotItem) v.getTag(R.id.tag1);
                // A chosen row opens the local preview of all chosen images, starting at its index
                // in that list.
                if (item.chosen) {
                    startActivity(ImageDetailActivity.newIntent(this, getChosenPaths(), toPositionAfterRemovals(item.position), ImageDetailActivity.SOURCE_LOCAL));
                } else if (!CommonUtil.isEmpty(item.sample.uploaded)) {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(v.getTag().toString());
                    startActivity(ImageDetailActivity.newIntent(this, paths, 0, ImageDetailActivity.SOURCE_NETWORK));
                } else {
                    if (presenter.repository.device.isNormalStatus()) {
                        pickImage(item);
                    }
                }
                break;
            case R.id.delete_iv:
                // createView stores the row as the delete button's plain tag; the button is shown
                // only for locally chosen rows.
                ScreenshotItem item1 = (ScreenshotItem) v.getTag();
                item1.clearImage();
                break;
            case R.id.layout_head_right:
                CustomerServiceLauncher.start(this);
                break;
        }
    }

    /**
     * Set by WeChat binding or rebuilt from the fetched record in updateViewData; read at submit
     * for the WeChat id.
     */
    WXUserInfoBean wxUserInfo;

    /**
     * Converts a row position to its index in getChosenPaths by subtracting one for each unchosen
     * row before it, guide rows included. Example: rows 0 guide, 1 chosen, 2 empty, 3 chosen; for
     * pos 3, rows 0 and 2 are earlier and unchosen, so pos becomes 1, and getChosenPaths is [row
     * 1, row 3], whose index 1 is row 3. With no map the position is returned unchanged.
     */
    public int toPositionAfterRemovals(int pos) {
        if (screenshotItems != null) {
            Iterator<Map.Entry<Integer, ScreenshotItem>> it = screenshotItems.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, ScreenshotItem> entry = it.next();
                ScreenshotItem tmpItem = entry.getValue();
                if (!tmpItem.chosen && tmpItem.position < pos) {
                    pos--;
                }
            }
        }
        return pos;
    }

    /**
     * Replaces every row view and the whole map, so choices made on earlier rows are dropped; the
     * list index becomes each row's position and map key.
     */
    public void populateScreenshots(ArrayList<UploadScreenshotBean> uploadScreenshotBeans) {
        screenshotContainer.removeAllViews();
        Map<Integer, ScreenshotItem> screenshotItemMap = new LinkedHashMap<>();
        for (int i = 0; i < uploadScreenshotBeans.size(); i++) {
            ScreenshotItem item = new ScreenshotItem();
            screenshotContainer.addView(item.createView(uploadScreenshotBeans.get(i), i, this));
            screenshotItemMap.put(i, item);
        }
        this.screenshotItems = screenshotItemMap;
    }

    /**
     * Status 4 matches no branch and leaves the button as it was.
     */
    public void updateSubmitButton(ChangeDeviceBean device) {
        if (device.isNormalStatus()) {
            submitButton.setText("提交");
            submitButton.setBackgroundResource(R.drawable.base_gradient_round_blue);
        } else if (device.isCheckPendingStatus()) {
            submitButton.setText("审核中");
            submitButton.setBackgroundResource(R.drawable.public_button_gray);
        } else if (device.isCheckFailStatus()) {
            submitButton.setText("联系客服");
            submitButton.setBackgroundResource(R.drawable.public_button_green);
        } else if (device.isSuccessStatus()) {
            submitButton.setText("审核成功");
            submitButton.setBackgroundResource(R.drawable.public_button_gray);
        }
    }

    /**
     * Feedback is shown only once the audit has finished, whether it failed or succeeded.
     */
    public void updateFeedback(ChangeDeviceBean result) {
        if (result.isCheckFailStatus() || result.isSuccessStatus()) {
            feedbackText.setText(result.feedback);
            feedbackText.setVisibility(View.VISIBLE);
        } else {
            feedbackText.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the three show methods makes one of these views visible and hides the other two.
     */
    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    public void showNetErrorView() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
    }

    public void showSuccessView() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog cannot be cancelled by the user, so hideProgress must be called to close it.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * True only when each non-guide row has a local choice or a server-side upload; a null map,
     * before any populate, counts as not ready. Example: rows guide, uploaded, empty return false
     * at the empty row.
     */
    public boolean allScreenshotsUploaded() {
        if (screenshotItems == null) {
            return false;
        }
        Iterator<Map.Entry<Integer, ScreenshotItem>> it = screenshotItems.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, ScreenshotItem> entry = it.next();
            ScreenshotItem tmpItem = entry.getValue();
            if (!tmpItem.chosen && CommonUtil.isEmpty(tmpItem.sample.uploaded) && !tmpItem.sample.isGuide()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps sample id to local path only for rows chosen locally and not yet uploaded on the
     * server, in row order.
     */
    public Map<String, String> getUploadedImageMap() {
        Map<String, String> result = new LinkedHashMap<>();
        if (screenshotItems != null) {
            Iterator<Map.Entry<Integer, ScreenshotItem>> iterator = screenshotItems.entrySet().iterator();
            while (iterator.hasNext()) {
                ScreenshotItem item = iterator.next().getValue();
                if (item.chosen && CommonUtil.isEmpty(item.sample.uploaded)) {
                    result.put(item.sample.id, item.imagePath);
                }
            }
        }
        return result;
    }

    /**
     * Local paths of chosen rows in row order; toPositionAfterRemovals indexes into this order.
     */
    public ArrayList<String> getChosenPaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (screenshotItems != null) {
            Iterator<Map.Entry<Integer, ScreenshotItem>> iterator = screenshotItems.entrySet().iterator();
            while (iterator.hasNext()) {
                ScreenshotItem item = iterator.next().getValue();
                if (item.chosen) {
                    paths.add(item.imagePath);
                }
            }
        }
        return paths;
    }

    public void setReason(String reason) {
        reasonEdit.setText(reason);
    }

    /**
     * A null or empty hint leaves the previous text in place; other text is parsed as HTML.
     */
    public void setYellowHint(String yellowHint) {
        if (!CommonUtil.isEmpty(yellowHint)) {
            yellowHintText.setText(Html.fromHtml(yellowHint));
        }
    }

    /**
     * Neither back nor an outside touch cancels it, so the confirm button is the only way out.
     */
    public void showCannotChangeDialog() {
        BaseDialog baseDialog = new BaseDialog(this);
        baseDialog.setCancelable(false);
        baseDialog.setCanceledOnTouchOutside(false);
        baseDialog.setTitleText("无法更换新设备");
        baseDialog.setSubTitle("一月仅限更换一次,当前设备更换时间未满一月");
        baseDialog.setConfirmButton("知道了", new DismissAndFinishListener(this, baseDialog));
        baseDialog.show();
    }

    public void showConfirmDialog(String wxNickname, String phone, String wxId, String reason) {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .create();
        // The custom layout is set after show(), once the dialog exists, so it takes the place of
        // the default alert content.
        dialog.show();
        View view = View.inflate(this, R.layout.change_device_confirm_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.msg_tv);
        TextView tipsTv = (TextView) view.findViewById(R.id.tv_confirm_hint);
        tipsTv.setText(presenter.repository.device.confirm_hint);

        TextView confirmBtn = (TextView) view.findViewById(R.id.confirm_btn);

        textView.setText("微信账号:" + wxNickname + "\n接收审核结果手机号:" + phone);
        view.findViewById(R.id.cancel_btn).setOnClickListener(new DismissDialogListener(this, dialog));
        // Confirm hands every entered value to SubmitReasonListener; wxId may be null here.
        confirmBtn.setOnClickListener(new SubmitReasonListener(this, dialog, wxNickname, phone, wxId, reason));
        dialog.setContentView(view);
    }

    public void updateViewData(ChangeDeviceBean device) {
        // A record with WeChat data fills the nickname and the receive phone and rebuilds
        // wxUserInfo, so submit gets the WeChat id.
        if (device.haveWxInfo()) {
            wxUserInfo = new WXUserInfoBean();
            wxUserInfo.name = device.wxNickname;
            wxUserInfo.user_id = device.user_id_wx;
            wxNicknameEdit.setText(wxUserInfo.name);
            bindWxLayout.setVisibility(View.GONE);
            receivePhoneEdit.setText(device.phoneNumberReceive);
        } else if (UserInfo.isLogined() && UserInfo.getUserInfo().hasBindWXOfficialAccounts()) {
            wxNicknameEdit.setText(UserInfo.getUserInfo().getWXOfficialAccounts());
            bindWxLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The result arrives in WxInfoCallback, which writes back wxUserInfo and the nickname field.
     */
    public void startWxBind() {
        WXLoginHelper.checkWeChat(this, new WxInfoCallback(this));
    }

    TextView feedbackText;
    EditText wxNicknameEdit;
    EditText reasonEdit;
    EditText receivePhoneEdit;
    View bindWxLayout;
    TextView yellowHintText;
    TextView submitButton;
    ViewGroup screenshotContainer;
    View uploadLayout;
    View stateLayout;

    View stateIconLayout;
    TextView stateTitleText;
    TextView stateFeedbackText;
    TextView loginTipsText;
    TextView firstActionButton;
    TextView secondActionButton;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores cancelled picks and any request code other than the current row's.
        if (currentItem != null && resultCode == RESULT_OK) {
            if (requestCode == currentItem.requestCode) {
                handleImageResult(currentItem, data);
            }
        }
    }

    private void handleImageResult(ScreenshotItem item, Intent data) {
        // A missing Intent or URI ends in the generic error toast below.
        item.imageUri = data != null ? data.getData() : null;
        if (data != null && item.imageUri != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //4.4及以上系统使用这个方法处理图片
                String imagePath = null;
                // Document URIs from the system picker need a provider-specific lookup to reach a
                // queryable row.
                if (DocumentsContract.isDocumentUri(this, item.imageUri)) {
                    String docId = DocumentsContract.getDocumentId(item.imageUri);
                    if ("com.android.providers.media.documents".equals(item.imageUri.getAuthority())) {
                        // A media document id carries a type prefix before the colon; for example
                        // "image:42" gives 42 for the _ID selection.
                        String id = docId.split(":")[1];
                        String selection = MediaStore.Images.Media._ID + "=" + id;
                        imagePath = queryFilePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                    } else if ("com.android.providers.downloads.documents".equals(item.imageUri.getAuthority())) {
                        try {
                            // Download documents use a numeric id appended to the public downloads
                            // URI; a non-numeric id goes to the catch.
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                    Long.valueOf(docId));
                            imagePath = queryFilePath(contentUri, null);
                        } catch (NumberFormatException e) {
                            // A non-numeric id leaves imagePath null.
                        }
                    }
                } else if ("content".equalsIgnoreCase(item.imageUri.getScheme())) {
                    imagePath = queryFilePath(item.imageUri, null);
                } else if ("file".equalsIgnoreCase(item.imageUri.getScheme())) {
                    //如果是file类型的uri,直接获取图片对应的路径
                    imagePath = item.imageUri.getPath();
                }
                // Any other URI form leaves the path null, which leads to the path-failure toast.
                item.imagePath = imagePath;
            } else {
                // Below API 19 the returned URI is queried directly for its DATA column.
                item.imagePath = queryFilePath(item.imageUri, null);//4.4以下系统处理图片的方法
            }
            // Even with a path, loadChosenImage may fail to decode, and it then clears the row
            // itself.
            if (item.imagePath != null) {
                item.loadChosenImage();
            } else {
                ToastUtils.showLong("获取图片路径失败,请尝试使用<文件管理>选取图片");
            }
        } else {
            ToastUtils.showLong("选择图片文件出错");
        }
    }

    /**
     * Returns the DATA column of the first matching row. It returns null when the query fails or
     * gives no cursor, no rows or no DATA column, and closes the cursor after reading.
     */
    private String queryFilePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    selection, null, null);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }
        return path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_device);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        //loading views
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        successView = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        //end
        uploadLayout = findViewById(R.id.layout_upload);
        stateLayout = findViewById(R.id.layout_state);
        stateIconLayout = findViewById(R.id.iv_state_layout);
        stateTitleText = (TextView) findViewById(R.id.tv_state_layout_state);
        stateFeedbackText = (TextView) findViewById(R.id.tv_state_layout_feedback);
        loginTipsText = (TextView) findViewById(R.id.tv_state_layout_tips_login);

        firstActionButton = (TextView) findViewById(R.id.btn_state_layout_1);
        secondActionButton = (TextView) findViewById(R.id.btn_state_layout_2);

        screenshotContainer = (ViewGroup) findViewById(R.id.container_upload_item);

        yellowHintText = (TextView) findViewById(R.id.tv_yellow_hint);

        wxNicknameEdit = (EditText) findViewById(R.id.tv_wx_nickname);
        submitButton = (TextView) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        feedbackText = (TextView) findViewById(R.id.tv_feedback);
        receivePhoneEdit = (EditText) findViewById(R.id.et_receive_phone);

        reasonEdit = (EditText) findViewById(R.id.et_reason);
        bindWxLayout = findViewById(R.id.layout_bind_wx);

        // All view fields are bound before the presenter is created and fetches, so they exist
        // when its results are shown.
        presenter = new ChangeDevicePresenter(this);
        presenter.fetchDevice();
        // Created here but asked only in onResume, so the permission check reruns whenever the
        // screen returns to the foreground.
        permissionHelper = new PermissionRequest(this, this);
    }

    @Override
    public int getRequestCode() {
        // Code the permission helper matches in onPermissionResult to claim this activity's
        // permission result.
        return 1110;
    }

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper consumes its own result; any other result falls through to the base class.
        if (permissionHelper.onPermissionResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onGranted() {
    }

    @Override
    public void onDenied() {
        // Images are read by file path, which needs storage read access, so denial closes the
        // screen.
        ToastUtils.showLong("需要开启访问SD卡权限");
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        permissionHelper.requestPermissions();
    }

    public void showUploadView() {
        uploadLayout.setVisibility(View.VISIBLE);
        stateLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the upload form and shows the pending, success or fail state; any other status sets
     * only the feedback text and hides the login tips.
     */
    public void showAuditState(ChangeDeviceBean device) {
        uploadLayout.setVisibility(View.GONE);
        stateLayout.setVisibility(View.VISIBLE);
        stateFeedbackText.setText(device.feedback);
        loginTipsText.setVisibility(View.GONE);

        if (device.isCheckPendingStatus()) {
            stateIconLayout.setBackgroundResource(R.mipmap.equipment_404_audit_ing);
            stateTitleText.setText("审核中");
            stateFeedbackText.setTextColor(Color.parseColor("#888888"));
            // While pending, the login tip appears only for a logged-in user.
            if (UserInfo.isLogined()) {
                loginTipsText.setVisibility(View.VISIBLE);
            } else {
                loginTipsText.setVisibility(View.GONE);
            }

            firstActionButton.setVisibility(View.GONE);
            secondActionButton.setVisibility(View.GONE);
        } else if (device.isSuccessStatus()) {
            stateIconLayout.setBackgroundResource(R.mipmap.equipment_404_audit_success);
            stateTitleText.setText("审核成功");
            stateFeedbackText.setTextColor(Color.parseColor("#888888"));

            firstActionButton.setVisibility(View.VISIBLE);
            secondActionButton.setVisibility(View.GONE);
            firstActionButton.setText("我知道了");
            firstActionButton.setOnClickListener(new FinishActivityListener(this));
        } else if (device.isCheckFailStatus()) {
            stateIconLayout.setBackgroundResource(R.mipmap.equipment_404_audit_fail);
            stateTitleText.setText("审核失败");
            stateFeedbackText.setTextColor(Color.parseColor("#FF7A29"));

            // In the fail state only the contact button is visible.
            firstActionButton.setVisibility(View.GONE);
            secondActionButton.setVisibility(View.VISIBLE);
            firstActionButton.setText("重新上传");
            secondActionButton.setText("联系客服");
            firstActionButton.setOnClickListener(new ActivityActionListener(this));
            secondActionButton.setOnClickListener(new OpenServiceListener(this));
        }

    }

    /**
     * Cannot be cancelled; only the confirm button, through UploadSuccessClickListener, closes it
     * and finishes the activity.
     */
    public void showUploadSuccessDialog(String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .create();
        dialog.show();
        View view = View.inflate(this, R.layout.change_device_activity_upload_success, null);
        TextView textView = (TextView) view.findViewById(R.id.msg_tv);
        TextView loginTipsTv = (TextView) view.findViewById(R.id.tv_tips_login);

        if (UserInfo.isLogined()) {
            loginTipsTv.setVisibility(View.VISIBLE);
        } else {
            loginTipsTv.setVisibility(View.GONE);
        }
        textView.setText(msg);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new UploadSuccessClickListener(this, dialog));
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * One screenshot row. Guide rows inflate a layout without pick controls, so chosenImage,
     * addButton, deleteButton and the other pick views stay null for them, and the methods that
     * touch those views are reached only through a non-guide row's controls.
     */
    public static class ScreenshotItem {
        UploadScreenshotBean sample;

        View indicatorView, choosePicLayout, addButton, deleteButton;
        ImageView chosenImage;
        TextView introText, introText2;
        AutoAdjustHeightImageView sampleImage;
        public Uri imageUri;
        public String imagePath;
        int position;
        public int requestCode;
        /**
         * True only after a local image decoded into a thumbnail; cleared by clearImage.
         */
        public boolean chosen;

        private void bindContent() {
            // A null intro becomes empty text instead of going through fromHtml.
            introText.setText(sample.upload_introduce == null ? "" : Html.fromHtml(sample.upload_introduce));
            introText2.setText(sample.upload_introduce2);
            // The sample image load is posted 500 ms later on introText's handler.
            introText.postDelayed(new SampleImageLoader(this), 500);
            ArrayList<String> paths = new ArrayList<>();
            paths.add(sample.sample);
            sampleImage.setOnClickListener(new ImageClickListener(paths, position));
            if (!sample.isGuide()) {
                indicatorView.setVisibility(View.GONE);
                // No server upload gives a dashed orange border with the add button; an upload
                // gives a solid border, shows the indicator and loads the uploaded image after 500
                // ms.
                if (CommonUtil.isEmpty(sample.uploaded)) {
                    addButton.setVisibility(View.VISIBLE);
                    choosePicLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
                } else {
                    addButton.setVisibility(View.GONE);
                    choosePicLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                    introText.postDelayed(new UploadedImageLoader(this), 500);
                    indicatorView.setVisibility(View.VISIBLE);
                }
            }

            refreshDeleteButton();
        }

        public View createView(UploadScreenshotBean bean, int position, View.OnClickListener clickListener) {
            // Bean and position are stored first because bindContent reads both.
            this.sample = bean;
            this.position = position;
            View view;
            if (bean.isGuide()) {
                view = View.inflate(HostHolder.getHost().getContext(), R.layout.activity_upload_screenshot_list_item_guide_lay, null);
            } else {
                view = View.inflate(HostHolder.getHost().getContext(), R.layout.change_device_activity_upload_screenshot_list_item_lay, null);
                chosenImage = (ImageView) view.findViewById(R.id.iv_chosen);
                chosenImage.setOnClickListener(clickListener);
                // Key tag1 holds the row so onClick can recover it from the tapped image.
                chosenImage.setTag(R.id.tag1, this);
                choosePicLayout = view.findViewById(R.id.layout_choose_pic);
                indicatorView = view.findViewById(R.id.iv_customer_indicator);
                deleteButton = view.findViewById(R.id.delete_iv);
                addButton = view.findViewById(R.id.btn_add_screenshot);
                deleteButton.setOnClickListener(clickListener);
                deleteButton.setTag(this);
            }
            sampleImage = (AutoAdjustHeightImageView) view.findViewById(R.id.iv_sample);
            // For guide rows chosenImage is null, so mirrorView is set to null.
            sampleImage.mirrorView = chosenImage;
            introText = (TextView) view.findViewById(R.id.tv_guide);
            introText2 = (TextView) view.findViewById(R.id.tv_guide2);
            view.setTag(this);
            bindContent();
            return view;
        }

        public boolean loadChosenImage() {
            // Decodes a thumbnail bounded by PREVIEWPICSIZE on each side; a null bitmap resets the
            // row, shows a toast and returns false.
            Bitmap bitmap = ImageLoader.extractThumbNail(imagePath, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);
            if (bitmap != null) {
                chosen = true;
                chosenImage.setImageBitmap(bitmap);
                choosePicLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                addButton.setVisibility(View.GONE);
                indicatorView.setVisibility(View.VISIBLE);
                refreshDeleteButton();
                return true;
            }
            clearImage();
            ToastUtils.showLong("图片解析错误,请选择正确图片文件");
            return false;
        }

        public void clearImage() {
            chosen = false;
            chosenImage.setImageDrawable(null);
            addButton.setVisibility(View.VISIBLE);
            indicatorView.setVisibility(View.GONE);
            choosePicLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
            refreshDeleteButton();
        }

        public void refreshDeleteButton() {
            // Guide rows have no delete button, hence the early return.
            if (sample.isGuide()) {
                return;
            }
            // Delete shows only for a local choice on a row without a server upload.
            if (CommonUtil.isEmpty(sample.uploaded) && chosen) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Static and takes any Context, so it needs no activity instance; the dialog sits at the
     * bottom and spans the screen width.
     */
    public static void showContactOfficialDialog(final Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        View view = View.inflate(context, R.layout.dialog_contact_official, null);
        View close = view.findViewById(R.id.btn_close);
        close.setOnClickListener(new SimpleDismissListener(dialog));
        view.findViewById(R.id.btn_official1).setOnClickListener(new ContactServiceListener(dialog, context));
        view.findViewById(R.id.btn_official2).setOnClickListener(new ContactServiceWithTypeListener(dialog, context));
        // Layout params give the content the full screen width and its own height.
        dialog.setContentView(view, new ViewGroup.LayoutParams(MyApp.getInstance().getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
