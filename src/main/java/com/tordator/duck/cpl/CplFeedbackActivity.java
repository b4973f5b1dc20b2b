package com.tordator.duck.cpl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.custom_view.AutoAdjustHeightImageView;
import com.ff.common.customer_service.CustomerServiceLauncher;
import com.ff.common.permission.PermissionCallback;
import com.ff.common.permission.PermissionRequest;
import com.ff.common.host.HostHolder;
import com.ff.imagezoomdrag.ImageDetailActivity;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.listener.ImageClickListener;
import com.tordator.duck.model.UploadScreenshotBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Feedback form for one task. It shows the task's state and a reason choice, and it takes one
 * local image per non-guide screenshot sample. Storage read permission is required.
 */
public class CplFeedbackActivity extends BaseActivity implements View.OnClickListener, PermissionCallback {

    /**
     * The id travels as the "id" extra, which onCreate reads into feedbackId. No new-task flag is
     * added, so context should be an Activity.
     */
    public static void startFeedback(Context context, String taskId) {
        Intent intent = new Intent(context, CplFeedbackActivity.class);
        intent.putExtra("id", taskId);
        context.startActivity(intent);
    }

    /**
     * One row per screenshot sample. Guide rows leave chosenImage, chooseLayout, addButton,
     * deleteButton, divider and customerIndicator null, so code touching those must only run for
     * non-guide rows.
     */
    public static class ScreenshotItem {
        UploadScreenshotBean screenshot;
        int position;
        ImageView chosenImage;
        View chooseLayout;
        View addButton;
        View deleteButton;
        View divider;
        TextView introView;
        TextView introView2;
        AutoAdjustHeightImageView sampleImage;
        public Uri imageUri;
        public String imagePath;
        public int requestCode;
        public boolean hasImage;
        View customerIndicator;

        /**
         * Sample and uploaded images are loaded 500 ms later on introView's handler, not during
         * binding.
         */
        private void bindContent() {
            introView.setText(screenshot.upload_introduce == null ? "" : Html.fromHtml(screenshot.upload_introduce));
            introView2.setText(screenshot.upload_introduce2);
            introView.postDelayed(new SampleImageLoadTask(this), 500);
            ArrayList<String> list = new ArrayList<>();
            list.add(screenshot.sample);
            sampleImage.setOnClickListener(new ImageClickListener(list, position));
            // Guide rows skip the state styling; refreshDeleteButton below returns early for them.
            if (!screenshot.isGuide()) {
                customerIndicator.setVisibility(View.GONE);
                // An empty uploaded value means there is no server copy yet, so the row shows the
                // dashed add state. Otherwise the row shows the uploaded image with no add button.
                if (CommonUtil.isEmpty(screenshot.uploaded)) {
                    addButton.setVisibility(View.VISIBLE);
                    chooseLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
                } else {
                    addButton.setVisibility(View.GONE);
                    chooseLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                    introView.postDelayed(new UploadedImageLoadTask(this), 500);
                    customerIndicator.setVisibility(View.VISIBLE);
                }
            }
            refreshDeleteButton();
        }

        /**
         * Builds the row and routes its clicks to clickListener, which finds this item again
         * through view tags. The row is inflated without a parent, so the root's layout_
         * attributes are ignored and addView applies default params.
         */
        public View bindView(UploadScreenshotBean screenshotBean, int position, View.OnClickListener clickListener) {
            this.screenshot = screenshotBean;
            this.position = position;
            View itemRoot;
            if (screenshotBean.isGuide()) {
                itemRoot = View.inflate(
                        HostHolder.getHost().getContext(),
                        R.layout.activity_upload_screenshot_list_item_guide_lay,
                        null);
            } else {
                itemRoot = View.inflate(
                        HostHolder.getHost().getContext(),
                        R.layout.change_device_activity_upload_screenshot_list_item_lay,
                        null);
                chosenImage = itemRoot.findViewById(R.id.iv_chosen);
                chosenImage.setOnClickListener(clickListener);
                // onClick reads this item back from the R.id.tag1 key of the chosen image.
                chosenImage.setTag(R.id.tag1, this);
                chooseLayout = itemRoot.findViewById(R.id.layout_choose_pic);
                customerIndicator = itemRoot.findViewById(R.id.iv_customer_indicator);
                deleteButton = itemRoot.findViewById(R.id.delete_iv);
                divider = itemRoot.findViewById(R.id.divider);
                if (null != divider) {
                    divider.setVisibility(View.GONE);
                }
                addButton = itemRoot.findViewById(R.id.btn_add_screenshot);
                deleteButton.setOnClickListener(clickListener);
                // The delete button uses the plain tag, which onClick reads with getTag().
                deleteButton.setTag(this);
            }
            sampleImage = itemRoot.findViewById(R.id.iv_sample);
            // For guide rows chosenImage is null at this point, so the sample image gets no mirror
            // view.
            sampleImage.mirrorView = chosenImage;
            introView = itemRoot.findViewById(R.id.tv_guide);
            introView2 = itemRoot.findViewById(R.id.tv_guide2);
            itemRoot.setTag(this);
            bindContent();
            return itemRoot;
        }

        /**
         * Decodes a thumbnail bounded by PREVIEWPICSIZE from imagePath. On success the row
         * switches to the chosen state. On failure clearImage resets the row and a toast is shown.
         * Returns whether a bitmap was decoded.
         */
        public boolean loadPreview() {
            Bitmap bitmap =
                    ImageLoader.extractThumbNail(
                            imagePath,
                            ImageLoader.PREVIEWPICSIZE,
                            ImageLoader.PREVIEWPICSIZE,
                            false);
            if (bitmap != null) {
                hasImage = true;
                chosenImage.setImageBitmap(bitmap);
                chooseLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                addButton.setVisibility(View.GONE);
                customerIndicator.setVisibility(View.VISIBLE);
                refreshDeleteButton();
                return true;
            } else {
                clearImage();
                ToastUtils.showLong("图片解析错误,请选择正确图片文件");
            }
            return false;
        }

        /**
         * Returns the row to the empty state. imagePath and imageUri are kept, but hasImage false
         * excludes the row from getUploadedPaths and getUploadedImages.
         */
        public void clearImage() {
            hasImage = false;
            chosenImage.setImageDrawable(null);
            addButton.setVisibility(View.VISIBLE);
            customerIndicator.setVisibility(View.GONE);
            chooseLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
            refreshDeleteButton();
        }

        /**
         * Delete is offered only for a locally chosen image on a row with no server copy.
         */
        public void refreshDeleteButton() {
            if (screenshot.isGuide()) {
                return;
            }
            if (CommonUtil.isEmpty(screenshot.uploaded) && hasImage) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keyed by position. LinkedHashMap keeps display order, which getUploadedPaths and
     * toUploadIndex rely on to line up indexes. Null until the first setScreenshots.
     */
    Map<Integer, ScreenshotItem> screenshotItems;
    String feedbackId;
    ViewGroup uploadContainer;
    View reasonOneView;
    View reasonTwoView;
    View reasonThreeView;
    EditText gameAccountEdit;
    EditText moreInfoEdit;
    ImageView logoView;
    TextView titleView;
    TextView yellowHintView;
    TextView submitButton;
    TextView feedbackView;

    View loadingView;
    View netErrView;
    View successView;
    View failButton;

    PermissionRequest permissionHelper;

    public CplFeedbackPresenter presenter;

    /**
     * The three state views are mutually exclusive; each show method leaves exactly one visible.
     */
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpl_feedback);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrView = findViewById(R.id.net_err_lay);
        successView = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        // Null if started without the "id" extra. The same value is used for the first fetch and
        // for the retry from fail_btn.
        feedbackId = getIntent().getStringExtra("id");
        uploadContainer = findViewById(R.id.container_upload_item);
        yellowHintView = findViewById(R.id.tv_yellow_hint);
        submitButton = findViewById(R.id.btn_submit);
        feedbackView = findViewById(R.id.tv_feedback);
        gameAccountEdit = findViewById(R.id.et_game_account);
        moreInfoEdit = findViewById(R.id.et_more_info);
        logoView = findViewById(R.id.iv_logo);
        titleView = findViewById(R.id.tv_title);
        reasonOneView = findViewById(R.id.btn_reason1);
        reasonTwoView = findViewById(R.id.btn_reason2);
        reasonThreeView = findViewById(R.id.btn_reason3);
        presenter = new CplFeedbackPresenter(this);
        presenter.fetchFeedback(feedbackId);
        // Created after the fetch starts; it is first used in onResume, which always follows
        // onCreate.
        permissionHelper = new PermissionRequest(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume. A denial finishes the activity, so the form is never used
        // without storage access.
        permissionHelper.requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper consumes results for its own request; everything else falls through to the
        // default handling.
        if (permissionHelper.onPermissionResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getRequestCode() {
        return 1110;
    }

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied() {
        // Chosen images are read through file paths (the MediaStore DATA column or a file URI),
        // which needs storage read access, so the screen closes without it.
        ToastUtils.showLong("需要开启访问SD卡权限");
        finish();
    }

    /**
     * Rebuilds the whole form from the bean; existing rows and any unsent local choices are
     * discarded.
     */
    public void fillForm(CplFeedbackBean feedback) {
        bindFeedback(feedback);
        setGameAccount(feedback.game_account);
        selectReason(feedback.reason);
        setScreenshots(feedback.screenshot_samples);
        setMoreInfo(feedback.more_info);
        updateSubmitButton(feedback);
    }

    public void bindFeedback(CplFeedbackBean feedback) {
        ImageLoader.getInstance().loadIcon(
                ImageLoader.getPrefixedUrl(feedback.app_logo),
                logoView,
                ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
        titleView.setText(feedback.title);
        // An empty hint leaves the view's previous text unchanged.
        if (!CommonUtil.isEmpty(feedback.yellow_hint)) {
            yellowHintView.setText(Html.fromHtml(feedback.yellow_hint));
        }
    }

    public void setScreenshots(ArrayList<UploadScreenshotBean> screenshots) {
        // Old rows are dropped, and the map is swapped only after all new rows are built.
        uploadContainer.removeAllViews();
        Map<Integer, ScreenshotItem> itemMap = new LinkedHashMap<>();
        for (int i = 0; i < screenshots.size(); i++) {
            UploadScreenshotBean b = screenshots.get(i);
            ScreenshotItem item = new ScreenshotItem();
            View itemView = item.bindView(b, i, this);
            uploadContainer.addView(itemView);
            itemMap.put(i, item);
        }
        screenshotItems = itemMap;
    }

    /**
     * States: 1 disables the button, 2 shows the reply and allows resubmitting, 3 offers customer
     * service, and any other value submits. feedbackView is hidden first, so only states 2 and 3
     * show it.
     */
    public void updateSubmitButton(CplFeedbackBean feedback) {
        feedbackView.setVisibility(View.GONE);
        if (feedback.isPendingStateFeedback()) {
            submitButton.setText("待回复");
            submitButton.setBackgroundResource(R.drawable.public_button_gray);
            submitButton.setOnClickListener(null);
        } else if (feedback.isRepliedStateFeedback()) {
            submitButton.setText("继续反馈");
            feedbackView.setText(feedback.feedback);
            feedbackView.setVisibility(View.VISIBLE);
            submitButton.setBackgroundResource(R.drawable.base_gradient_round_blue);
            submitButton.setOnClickListener(new FeedbackResubmitListener(this, feedback));
        } else if (feedback.isInvalidStateFeedback()) {
            submitButton.setText("联系客服");
            feedbackView.setText("该游戏已下线，具体问题请联系官方客服");
            feedbackView.setVisibility(View.VISIBLE);
            submitButton.setBackgroundResource(R.drawable.public_button_green);
            submitButton.setOnClickListener(new ContactServiceClickListener(this));
        } else {
            submitButton.setText("提交");
            submitButton.setBackgroundResource(R.drawable.base_gradient_round_blue);
            submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
        }
    }

    public void showContinueFeedbackDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(CplFeedbackActivity.this).create();
        // show() must come before setContentView. AlertDialog installs its own layout when it is
        // first shown, which would replace a custom view set earlier.
        dialog.show();
        View successDialogView = View.inflate(this, R.layout.cpl_feedback_activity_upload_success, null);
        // Reuses the upload-success layout with the continue-feedback icon and title swapped in.
        successDialogView.findViewById(R.id.iv).setBackgroundResource(R.mipmap.pop_feedbackagain_icon);
        ((TextView) successDialogView.findViewById(R.id.tv_title)).setText("继续反馈");
        ((TextView) successDialogView.findViewById(R.id.msg_tv)).setText("请重新填写未同步信息并提交");
        successDialogView.findViewById(R.id.btn_confirm).setOnClickListener(new DismissListener(this, dialog));
        dialog.setContentView(successDialogView);
    }

    public void showMessageDialog(String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(CplFeedbackActivity.this).create();
        dialog.show();
        View successDialogView =
                View.inflate(this, R.layout.cpl_feedback_activity_upload_success, null);
        ((TextView) successDialogView.findViewById(R.id.msg_tv)).setText(msg);
        successDialogView
                .findViewById(R.id.btn_confirm)
                .setOnClickListener(new DismissAndFinishListener(this, dialog));
        dialog.setContentView(successDialogView);
        // Back press and outside touches are disabled, so the confirm button is the only way to
        // close this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showProgressDialog() {
        // Created once and reused; it is not cancelable, so it stays up until hideProgressDialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Values 0-2 select exactly one reason view. Any other value, including the bean default -1,
     * clears all three.
     */
    public void selectReason(int reason) {
        switch (reason) {
            case 0:
                reasonOneView.setSelected(true);
                reasonTwoView.setSelected(false);
                reasonThreeView.setSelected(false);
                break;
            case 1:
                reasonOneView.setSelected(false);
                reasonTwoView.setSelected(true);
                reasonThreeView.setSelected(false);
                break;
            case 2:
                reasonOneView.setSelected(false);
                reasonTwoView.setSelected(false);
                reasonThreeView.setSelected(true);
                break;
            default:
                reasonOneView.setSelected(false);
                reasonTwoView.setSelected(false);
                reasonThreeView.setSelected(false);
                break;
        }
    }

    public void setGameAccount(String more) {
        gameAccountEdit.setText(more);
    }

    public void setMoreInfo(String more) {
        moreInfoEdit.setText(more);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the row that opened the picker receives the result, and cancelled picks are
        // ignored. pendingItem lives only in memory, so after the activity is recreated it is null
        // and the result is dropped.
        ScreenshotItem item = pendingItem;
        if (item != null && resultCode == Activity.RESULT_OK && requestCode == item.requestCode) {
            handlePickResult(item, data);
        }
    }

    ScreenshotItem pendingItem;

    private void pickImage(ScreenshotItem screenshotItem) {
        // Remembered so onActivityResult knows the target row. requestCode is never assigned in
        // this class, so every row sends the int default 0.
        pendingItem = screenshotItem;
        Intent intent = new Intent();
        intent.setType("image/*");
        // GET_CONTENT lets any provider supply the image. handlePickResult converts the returned
        // URI into a file path because loadPreview decodes from a path.
        intent.setAction(Intent.ACTION_GET_CONTENT);
        this.startActivityForResult(intent, screenshotItem.requestCode);
    }

    private void handlePickResult(ScreenshotItem screenshotItem, Intent data) {
        // If the pick fails, imageUri is still overwritten, but imagePath and hasImage stay as
        // they were.
        screenshotItem.imageUri = data == null ? null : data.getData();
        if (data == null || screenshotItem.imageUri == null) {
            ToastUtils.showLong("选择图片文件出错");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Cleared first, so a document from an unhandled authority ends with null instead of
            // the previous pick's path.
            screenshotItem.imagePath = null;
            if (DocumentsContract.isDocumentUri(this, screenshotItem.imageUri)) {
                String docId = DocumentsContract.getDocumentId(screenshotItem.imageUri);
                if ("com.android.providers.media.documents".equals(screenshotItem.imageUri.getAuthority())) {
                    // Media document ids carry a type prefix: "image:42" gives id "42" and
                    // selection "_id=42". An id without a colon throws here.
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    screenshotItem.imagePath = queryDataPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(screenshotItem.imageUri.getAuthority())) {
                    // Download document ids are resolved only when numeric; other ids leave the
                    // path null.
                    try {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        screenshotItem.imagePath = queryDataPath(contentUri, null);
                    } catch (NumberFormatException e) {
                        screenshotItem.imagePath = null;
                    }
                }
            } else if ("content".equalsIgnoreCase(screenshotItem.imageUri.getScheme())) {
                screenshotItem.imagePath = queryDataPath(screenshotItem.imageUri, null);
            } else if ("file".equalsIgnoreCase(screenshotItem.imageUri.getScheme())) {
                screenshotItem.imagePath = screenshotItem.imageUri.getPath();
            }
        } else {
            // Before KitKat every URI goes through the DATA column query.
            screenshotItem.imagePath = queryDataPath(screenshotItem.imageUri, null);
        }
        // A null path means no branch resolved the URI, and the row keeps its previous look.
        if (screenshotItem.imagePath != null) {
            screenshotItem.loadPreview();
        } else {
            ToastUtils.showLong("获取图片路径失败,请尝试使用<文件管理>选取图片");
        }
    }

    /**
     * Returns the DATA value of the first matching row, or null when the query fails or yields no
     * cursor, no rows or no DATA column.
     */
    private String queryDataPath(Uri uri, String selection) {
        String path = null;
        Cursor cursor;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, null, null);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (null != cursor) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reason1:
                selectReason(0);
                break;
            case R.id.btn_reason2:
                selectReason(1);
                break;
            case R.id.btn_reason3:
                selectReason(2);
                break;
            case R.id.iv_chosen:
                ScreenshotItem item = (ScreenshotItem) v.getTag(R.id.tag1);
                // With a local image, the local viewer opens over all chosen images, starting at
                // this row's index among them.
                if (item.hasImage) {
                    startActivity(ImageDetailActivity.newIntent(
                            CplFeedbackActivity.this, getUploadedPaths(),
                            toUploadIndex(item.position),
                            ImageDetailActivity.TYPE_LOCAL));
                } else {
                    if (CommonUtil.isEmpty(item.screenshot.uploaded)) {
                        // New images can only be picked in state 0; in every other state a click
                        // on an empty row does nothing.
                        if (presenter.repository.feedback.isNormalStateFeedback()) {
                            pickImage(item);
                        }
                    } else {
                        ArrayList<String> list = new ArrayList<>();
                        // Needs a non-null plain tag on the chosen image; bindView sets only the
                        // R.id.tag1 key.
                        list.add(v.getTag().toString());
                        startActivity(ImageDetailActivity.newIntent(
                                CplFeedbackActivity.this, list,
                                0, ImageDetailActivity.TYPE_REMOTE));
                    }
                }
                break;
            case R.id.delete_iv:
                item = (ScreenshotItem) v.getTag();
                // Clears only the local choice; the button is visible only on rows with no server
                // copy.
                item.clearImage();
                break;
            case R.id.fail_btn:
                presenter.fetchFeedback(feedbackId);
                break;
            case R.id.layout_head_right:
                CustomerServiceLauncher.start(this);
                break;
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
        }
    }

    /**
     * Local paths of every row with a chosen image, in display order; the viewer indexes into this
     * list through toUploadIndex.
     */
    public ArrayList<String> getUploadedPaths() {
        ArrayList<String> ret = new ArrayList<>();
        if (null != screenshotItems) {
            for (Map.Entry<Integer, ScreenshotItem> entry : screenshotItems.entrySet()) {
                ScreenshotItem item = entry.getValue();
                if (item.hasImage) {
                    ret.add(item.imagePath);
                }
            }
        }
        return ret;
    }

    /**
     * Images still to send, keyed by screenshot id: rows with a chosen image and no server copy. A
     * repeated id keeps the later path.
     */
    public Map<String, String> getUploadedImages() {
        Map<String, String> ret = new LinkedHashMap<>();
        if (null != screenshotItems) {
            for (Map.Entry<Integer, ScreenshotItem> entry : screenshotItems.entrySet()) {
                ScreenshotItem item = entry.getValue();
                if (item.hasImage && CommonUtil.isEmpty(item.screenshot.uploaded)) {
                    ret.put(item.screenshot.id, item.imagePath);
                }
            }
        }
        return ret;
    }

    // Converts an item position into its index among the items that have a chosen image.
    public int toUploadIndex(int index) {
        // Example: rows 0-3 with only row 1 empty. Position 3 becomes 2, which is row 3's index in
        // getUploadedPaths [row0, row2, row3]. Guide rows never have an image, so they are
        // subtracted as well, matching their absence from that list.
        if (null != screenshotItems) {
            for (Map.Entry<Integer, ScreenshotItem> entry : screenshotItems.entrySet()) {
                ScreenshotItem item = entry.getValue();
                if (!item.hasImage && item.position < index) {
                    index -= 1;
                }
            }
        }
        return index;
    }

    /**
     * A non-guide row passes with either a local image or a server copy, and guides are ignored. A
     * null map (nothing loaded) gives false; an empty map gives true.
     */
    public boolean isAllRequiredUploaded() {
        if (null != screenshotItems) {
            for (Map.Entry<Integer, ScreenshotItem> entry : screenshotItems.entrySet()) {
                ScreenshotItem item = entry.getValue();
                if (!item.hasImage && CommonUtil.isEmpty(item.screenshot.uploaded)) {
                    if (!item.screenshot.isGuide()) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    ProgressDialog progressDialog;
}
