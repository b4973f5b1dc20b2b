/*
 * Lets the user attach one screenshot per sample row of a task, fill any extra fields the caller
 * asked for, and submit. onCreate reads the extras written by createIntent, shows the requested
 * input fields and inflates one ScreenshotItemHolder row per sample into the container, keyed by
 * position. Tapping an empty row opens a system image picker; onActivityResult resolves the
 * returned Uri to a file path, loads a thumbnail and refreshes the submit counter. Submit checks
 * the fields and isAllUploaded, then asks for confirmation. getUploadParams supplies new picks by
 * sample id, and refreshParams sets subTaskMainId as the result and shows a success dialog.
 */
package com.tordator.duck.activity;

import android.Manifest;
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
import android.provider.MediaStore.Images.Media;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.custom_view.AutoAdjustHeightImageView;
import com.ff.common.permission.PermissionCallback;
import com.ff.common.permission.PermissionRequest;
import com.ff.common.host.HostHolder;
import com.ff.imagezoomdrag.ImageDetailActivity;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.listener.ImageClickListener;
import com.tordator.duck.model.UploadScreenshotBean;
import com.tordator.duck.mvp_presenter.SubmitPresenter;
import com.tordator.duck.view.ParamView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class UploadScreenshotActivity extends BaseActivity implements View.OnClickListener,
        ParamView, PermissionCallback {
    /**
     * Row waiting on the picker result; pickImage sets it, and onActivityResult ignores results
     * while it is null or when the request code differs from this row's.
     */
    ScreenshotItemHolder pendingHolder;
    /**
     * Required screenshot count from the intent; it is used only as the denominator in the submit
     * button text and is never checked against the rows.
     */
    int requestNumber;
    String taskId;
    int subTaskMainId;
    private String mainTitle;
    private String subTitle;
    /**
     * Each input is bound only when its need flag is set and stays null otherwise; onClick reads
     * an input only under the same flag.
     */
    EditText gameAccountInput;
    EditText gameIdInput;
    EditText orderNumberInput;
    EditText mobileInput;
    boolean needGameAccount;
    boolean needGameId;
    boolean needGameOrderNumber;
    boolean needMobile;
    SubmitPresenter presenter;
    ArrayList<UploadScreenshotBean> samples;
    Button submitButton;
    ViewGroup container;
    /**
     * Rows keyed by position in a LinkedHashMap, so every loop below visits rows top to bottom;
     * null until renderItems runs.
     */
    Map<Integer, ScreenshotItemHolder> itemHolders;
    /**
     * Built in onCreate with this activity as the PermissionCallback and asked for
     * READ_EXTERNAL_STORAGE on every resume.
     */
    PermissionRequest permissionHelper;

    /**
     * Must run after setContentView because it looks up views; it unhides the shared extra section
     * once any flag is set, then each requested field's layout. The extra key needGameID matches
     * the one createIntent writes.
     */
    private void readExtraParams() {
        needGameAccount = getIntent().getBooleanExtra("needGameAccount", false);
        needGameId = getIntent().getBooleanExtra("needGameID", false);
        needGameOrderNumber = getIntent().getBooleanExtra("needGameOrderNumber", false);
        needMobile = getIntent().getBooleanExtra("needMobile", false);
        if (needGameAccount || needGameId || needGameOrderNumber || needMobile) {
            findViewById(R.id.layout_extra_param).setVisibility(View.VISIBLE);
            if (needGameAccount) {
                findViewById(R.id.layout_game_account).setVisibility(View.VISIBLE);
                gameAccountInput = (EditText) findViewById(R.id.et_game_account);
            }
            if (needGameId) {
                findViewById(R.id.layout_game_id).setVisibility(View.VISIBLE);
                gameIdInput = (EditText) findViewById(R.id.et_game_id);
            }
            if (needGameOrderNumber) {
                findViewById(R.id.layout_game_order_number).setVisibility(View.VISIBLE);
                orderNumberInput = (EditText) findViewById(R.id.et_game_order_number);
            }
            if (needMobile) {
                findViewById(R.id.layout_mobile_id).setVisibility(View.VISIBLE);
                mobileInput = (EditText) findViewById(R.id.et_mobile_id);
            }
        }
    }

    /**
     * Rebuilds all rows from samples, so samples must be non-null: it clears the container,
     * inflates one holder per sample with this activity as the click listener, then replaces
     * itemHolders and refreshes the counter.
     */
    private void renderItems() {
        container.removeAllViews();
        Map<Integer, ScreenshotItemHolder> holders = new LinkedHashMap<>();
        for (int i = 0; i < samples.size(); i++) {
            ScreenshotItemHolder itemHolder = new ScreenshotItemHolder();
            View itemView = itemHolder.inflateItemView(samples.get(i), i, this);
            container.addView(itemView);
            holders.put(i, itemHolder);
        }
        this.itemHolders = holders;
        updateSubmitButton();
    }

    // Maps an item position to its index in the list of selected images
    public int getRealPosition(int position) {
        // Subtracts one for every earlier row without a local pick. Example: rows 0 to 3 with
        // picks at rows 1 and 3; position 3 gives 3 - 2 (rows 0 and 2) = 1, which is row 3's index
        // in getSelectedImagePaths, a list built in the same row order.
        int realPosition = position;
        if (this.itemHolders != null) {
            for (Map.Entry<Integer, ScreenshotItemHolder> entry : this.itemHolders.entrySet()) {
                ScreenshotItemHolder entryValue = entry.getValue();
                if (!entryValue.hasImage && entryValue.position < position) {
                    realPosition--;
                }
            }
        }
        return realPosition;
    }

    @Override
    public void onDenied() {
        ToastUtils.showLong("需要开启访问SD卡权限");
        finish();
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
    public void refreshParams() {
        // subTaskMainId is returned as the activity result code instead of RESULT_OK.
        setResult(this.subTaskMainId);
        // The dialog is shown first and its content then replaced with the custom layout. Back
        // presses and outside touches cannot cancel it, so the UploadCloseClickListener button is
        // the only way to close it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View dialogView = View.inflate(this, R.layout.dialog_upload_screenshot_success, null);
        TextView mainTv = (TextView) dialogView.findViewById(R.id.tv_main);
        mainTv.setText(mainTitle);
        TextView subTv = (TextView) dialogView.findViewById(R.id.tv_sub);
        subTv.setText(subTitle);
        View commitView = dialogView.findViewById(R.id.btn_commit);
        commitView.setOnClickListener(new UploadCloseClickListener(this));
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * True when every row but a guide row has a local pick or an uploaded image. Null holders give
     * false; an empty map gives true.
     */
    public boolean isAllUploaded() {
        if (this.itemHolders == null) {
            return false;
        }
        for (Map.Entry<Integer, ScreenshotItemHolder> entry : this.itemHolders.entrySet()) {
            ScreenshotItemHolder entryValue = entry.getValue();
            if (!entryValue.bean.isGuide() && !entryValue.hasImage && CommonUtil.isEmpty(entryValue.bean.uploaded)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects local paths in row order and skips rows without a local pick; getRealPosition
     * accounts for those gaps.
     */
    public ArrayList<String> getSelectedImagePaths() {
        ArrayList<String> imagePaths = new ArrayList<>();
        if (this.itemHolders != null) {
            for (Map.Entry<Integer, ScreenshotItemHolder> entry : this.itemHolders.entrySet()) {
                ScreenshotItemHolder entryValue = entry.getValue();
                if (entryValue.hasImage) {
                    imagePaths.add(entryValue.imagePath);
                }
            }
        }
        return imagePaths;
    }

    /**
     * Counts rows with either a local pick or an earlier upload. Example: one new pick and one
     * uploaded row with 3 requested gives 上传提交(2/3). A guide row counts only if its bean has an
     * uploaded value.
     */
    public void updateSubmitButton() {
        if (this.itemHolders != null) {
            int imageCount = 0;
            for (Map.Entry<Integer, ScreenshotItemHolder> entry : this.itemHolders.entrySet()) {
                ScreenshotItemHolder entryValue = entry.getValue();
                if (entryValue.hasImage || !CommonUtil.isEmpty(entryValue.bean.uploaded)) {
                    imageCount++;
                }
            }
            submitButton.setText("上传提交(" + imageCount + "/" + requestNumber + ")");
        } else {
            submitButton.setText("上传提交(0/" + requestNumber + ")");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the row saved by pickImage can take the result, and a cancelled picker leaves it
        // unchanged. super is not called, so results for other request codes are dropped.
        if (this.pendingHolder != null) {
            if (RESULT_OK == resultCode && requestCode == this.pendingHolder.requestCode) {
                handleImagePicked(this.pendingHolder, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                // Fields are checked in a fixed order: account, ID, mobile, then order number. The
                // first failure shows its toast and returns, and the value of any field whose flag
                // is off stays null.
                String gameAccount = null;
                String gameId = null;
                String gameOrderNumber = null;
                String mobile = null;
                if (needGameAccount) {
                    gameAccount = gameAccountInput.getText().toString();
                    if (CommonUtil.isEmpty(gameAccount)) {
                        ToastUtils.showLong("请输入完整信息后继续操作");
                        return;
                    }
                }
                if (needGameId) {
                    gameId = gameIdInput.getText().toString();
                    if (CommonUtil.isEmpty(gameId)) {
                        ToastUtils.showLong("请输入完整信息后继续操作");
                        return;
                    }
                }
                if (needMobile) {
                    mobile = mobileInput.getText().toString();
                    // The mobile number must pass isValidPhone, not just be non-empty.
                    if (!CommonUtil.isValidPhone(mobile)) {
                        ToastUtils.showLong("请输入正确的手机号码");
                        return;
                    }
                }
                if (needGameOrderNumber) {
                    gameOrderNumber = orderNumberInput.getText().toString();
                    if (CommonUtil.isEmpty(gameOrderNumber)) {
                        ToastUtils.showLong("请输入完整信息后继续操作");
                        return;
                    }
                }
                // Screenshots are checked only after every requested field passes, and the confirm
                // dialog carries the field values on.
                if (isAllUploaded()) {
                    showConfirmDialog(gameAccount, gameId, gameOrderNumber, mobile);
                } else {
                    ToastUtils.showLong("请选择完截图后再上传");
                }
                break;

            case R.id.maintab_activity_head_left_btn:
                finish();
                break;

            // A row with a local pick opens the zoom viewer on all local picks, starting at this
            // row's index in that list. A row with an earlier upload shows only that image, read
            // from the view's untyped tag. An empty row starts the picker.
            case R.id.iv_chosen:
                ScreenshotItemHolder itemHolder = (ScreenshotItemHolder) v.getTag(R.id.tag1);
                if (itemHolder.hasImage) {
                    Intent imageZoomIntent = ImageDetailActivity.newIntent(this, getSelectedImagePaths(), getRealPosition(itemHolder.position), ImageDetailActivity.TYPE_LOCAL);
                    startActivity(imageZoomIntent);
                } else {
                    if (!CommonUtil.isEmpty(itemHolder.bean.uploaded)) {
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add(v.getTag().toString());
                        Intent imageBrowseIntent = ImageDetailActivity.newIntent(this, arrayList, 0, ImageDetailActivity.TYPE_UPLOADED);
                        startActivity(imageBrowseIntent);
                    } else {
                        pickImage(itemHolder);
                    }
                }
                break;

            case R.id.delete_iv:
                // The untyped tag on delete_iv is the holder, set in inflateItemView. Clearing
                // resets only the local pick, and the button is visible only on rows without an
                // earlier upload.
                ScreenshotItemHolder tagHolder = (ScreenshotItemHolder) v.getTag();
                tagHolder.clearImage();
                updateSubmitButton();
                break;

            default:
                break;
        }
    }

    /**
     * Created lazily by showProgress and reused; it is not cancellable, so only dismissProgress
     * hides it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_screenshot_new);
        CommonUtil.setStatusBarColor(this, R.color.pure_white);
        CommonUtil.setStatusBarLightMode(this, true);
        View headLeftBtnView = findViewById(R.id.maintab_activity_head_left_btn);
        headLeftBtnView.setOnClickListener(this);
        // readExtraParams and the view lookups need setContentView first. renderItems needs
        // container, submitButton, samples and requestNumber already set, because it fills the
        // container and writes the counter text.
        readExtraParams();
        this.taskId = getIntent().getStringExtra("task_id");
        subTitle = getIntent().getStringExtra("success_dialog_sub_title");
        mainTitle = getIntent().getStringExtra("success_dialog_main_title");
        // getInt returns 0 for a missing key, so an absent id or count reads as 0.
        this.subTaskMainId = getIntent().getExtras().getInt("sub_task_main_id");
        this.requestNumber = getIntent().getExtras().getInt("screenshot_request_number");
        this.samples = getIntent().getParcelableArrayListExtra("screenshot_samples");
        this.container = (ViewGroup) findViewById(R.id.layout_container);
        this.submitButton = (Button) findViewById(R.id.submit_btn);
        this.submitButton.setOnClickListener(this);
        this.renderItems();
        this.presenter = new SubmitPresenter(this);
        this.permissionHelper = new PermissionRequest(this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper sees results first; only results it does not claim reach the base class.
        if (this.permissionHelper.onPermissionResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is made on every resume, not once in onCreate, and its outcome reaches
        // onGranted or onDenied.
        this.permissionHelper.requestPermissions();
    }

    @Override
    public void dismissProgress() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setParam(String str) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();

    }

    @Override
    public Map<String, String> getUploadParams() {
        // Maps each row's bean id to its local path, only for rows with a new pick and no earlier
        // upload, in row order; a repeated bean id overwrites the earlier entry.
        Map<String, String> params = new LinkedHashMap<>();
        if (this.itemHolders != null) {
            for (Map.Entry<Integer, ScreenshotItemHolder> entry : this.itemHolders.entrySet()) {
                ScreenshotItemHolder entryValue = entry.getValue();
                if (entryValue.hasImage && CommonUtil.isEmpty(entryValue.bean.uploaded)) {
                    params.put(entryValue.bean.id, entryValue.imagePath);
                }
            }
        }
        return params;
    }

    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Reuses the delete-confirm layout with submit wording. Cancel closes it through
     * UploadDismissClickListener, and confirm hands the dialog and the four field values to
     * UploadConfirmClickListener; fields that were not requested are null.
     */
    public void showConfirmDialog(final String account, final String gameId, final String orderId, final String mobile) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        final View childView = View.inflate(this, R.layout.delete_confirm_dialog, null);
        TextView msgTv = (TextView) childView.findViewById(R.id.msg_tv);
        TextView titleTv = (TextView) childView.findViewById(R.id.title_tv);
        TextView confirmBtn = (TextView) childView.findViewById(R.id.confirm_btn);
        titleTv.setText("确定提交截图?");
        msgTv.setText("提交后将不能再修改");
        View cancelBtn = childView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new UploadDismissClickListener(this, dialog));
        confirmBtn.setOnClickListener(new UploadConfirmClickListener(this, dialog, account, gameId, orderId, mobile));
        dialog.setContentView(childView);
    }

    /**
     * Returns the DATA column of the first row, or null when the query fails or gives no cursor,
     * no rows or no DATA column.
     */
    private String queryDataPath(Uri uri, String selection) {
        Cursor cursor;
        try {
            cursor = getContentResolver().query(uri, new String[]{Media.DATA}, selection, null, null);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String imagePath = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(Media.DATA);
                if (columnIndex >= 0) {
                    imagePath = cursor.getString(columnIndex);
                }
            }
            // The cursor is closed after its first row has been read or found missing.
            cursor.close();
        }
        return imagePath;
    }

    private void pickImage(ScreenshotItemHolder itemHolder) {
        // The holder must be stored before launching, because onActivityResult finds the target
        // row only through pendingHolder.
        pendingHolder = itemHolder;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, itemHolder.requestCode);
    }

    private void handleImagePicked(ScreenshotItemHolder scItemHolder, Intent data) {
        // Resolves the picked Uri to a file path. On KitKat and later, media-document Uris are
        // looked up by the part of the id after the colon (image:42 gives _ID=42), download
        // documents by appending the numeric id to the public downloads Uri, other content Uris
        // are queried directly and file Uris use their path. Before KitKat the Uri is queried
        // directly.
        scItemHolder.imageUri = data != null ? data.getData() : null;
        if (data != null && scItemHolder.imageUri != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Reset first so that a path from an earlier pick is not kept when no branch below
                // matches.
                scItemHolder.imagePath = null;
                if (DocumentsContract.isDocumentUri(this, scItemHolder.imageUri)) {
                    String documentId = DocumentsContract.getDocumentId(scItemHolder.imageUri);
                    if ("com.android.providers.media.documents".equals(scItemHolder.imageUri.getAuthority())) {
                        String selection = Media._ID + "=" + documentId.split(":")[1];
                        scItemHolder.imagePath = queryDataPath(Media.EXTERNAL_CONTENT_URI, selection);
                    } else if ("com.android.providers.downloads.documents".equals(scItemHolder.imageUri.getAuthority())) {
                        try {
                            // A non-numeric download id throws NumberFormatException and leaves
                            // the row with no path.
                            scItemHolder.imagePath = queryDataPath(ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId).longValue()), null);
                        } catch (NumberFormatException e) {
                            scItemHolder.imagePath = null;
                        }
                    }
                } else if ("content".equalsIgnoreCase(scItemHolder.imageUri.getScheme())) {
                    scItemHolder.imagePath = queryDataPath(scItemHolder.imageUri, null);
                } else if ("file".equalsIgnoreCase(scItemHolder.imageUri.getScheme())) {
                    scItemHolder.imagePath = scItemHolder.imageUri.getPath();
                }
            } else {
                scItemHolder.imagePath = queryDataPath(scItemHolder.imageUri, null);
            }
            // A null path shows the hint to use the file manager. If the thumbnail fails to
            // decode, loadThumbnail clears the row itself, so the counter is refreshed only on
            // success.
            if (scItemHolder.imagePath != null) {
                if (scItemHolder.loadThumbnail()) {
                    updateSubmitButton();
                }
            } else {
                ToastUtils.showLong("获取图片路径失败,请尝试使用<文件管理>选取图片");
            }
        } else {
            ToastUtils.showLong("选择图片文件出错");
        }
    }

    /**
     * Builds the intent that onCreate and readExtraParams read back; the keys must match theirs
     * exactly, including needGameID for needGameId.
     */
    public static Intent createIntent(Context context, String taskId, int subTaskMainId, int screenshotRequestNumber, ArrayList<UploadScreenshotBean> screenshotSamples, String mainTitle, String subTitle, boolean needGameAccount, boolean needGameId, boolean needGameOrderNumber, boolean needMobile) {
        Intent intent = new Intent(context, UploadScreenshotActivity.class);
        intent.putExtra("task_id", taskId);
        intent.putExtra("sub_task_main_id", subTaskMainId);
        intent.putExtra("screenshot_request_number", screenshotRequestNumber);
        intent.putExtra("success_dialog_main_title", mainTitle);
        intent.putExtra("success_dialog_sub_title", subTitle);
        intent.putParcelableArrayListExtra("screenshot_samples", screenshotSamples);
        intent.putExtra("needGameAccount", needGameAccount);
        intent.putExtra("needGameID", needGameId);
        intent.putExtra("needGameOrderNumber", needGameOrderNumber);
        intent.putExtra("needMobile", needMobile);
        return intent;
    }

    /**
     * State and views for one row: the sample bean, its position, the local pick (imageUri,
     * imagePath and hasImage) and the widgets. Guide rows bind only introView and sampleImage and
     * leave the other views null, so the pick, clear and thumbnail methods must not run for them.
     */
    public static class ScreenshotItemHolder {
        /**
         * Used as the picker's request code and matched against the result in onActivityResult.
         */
        public int requestCode;
        public int position;
        public UploadScreenshotBean bean;
        public String imagePath;
        public Uri imageUri;
        public boolean hasImage;

        TextView introView;
        AutoAdjustHeightImageView sampleImage;
        View chooseLayout;
        ImageView chosenImage;
        View deleteButton;
        View addButton;
        TextView copyView;
        View indicatorView;

        /**
         * Fills the row after inflateItemView has found its views. It posts SampleImageLoadTask to
         * run 500 ms later on introView, plus PreviewIconLoader for rows with an earlier upload,
         * which also show the indicator. Empty rows show the add button on a dashed border, and
         * the copy prompt appears only when copyContent is set.
         */
        private void bindData() {
            introView.setText(this.bean.upload_introduce == null ? "" : Html.fromHtml(this.bean.upload_introduce));
            introView.postDelayed(new SampleImageLoadTask(this), 500);
            ArrayList<String> imagePaths = new ArrayList<>();
            imagePaths.add(this.bean.sample);
            sampleImage.setOnClickListener(new ImageClickListener(imagePaths, this.position));

            if (!bean.isGuide()) {
                indicatorView.setVisibility(View.GONE);
                if (CommonUtil.isEmpty(bean.uploaded)) {
                    addButton.setVisibility(View.VISIBLE);
                    chooseLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
                } else {
                    addButton.setVisibility(View.GONE);
                    chooseLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                    introView.postDelayed(new PreviewIconLoader(this), 500);
                    indicatorView.setVisibility(View.VISIBLE);
                }
                //复制信息
                if (CommonUtil.isEmpty(bean.copyContent)) {
                    copyView.setVisibility(View.GONE);
                } else {
                    copyView.setVisibility(View.VISIBLE);
                    copyView.setText("点击复制: " + bean.copyContent);
                }
            }
            refreshDeleteButton();
        }

        /**
         * bean and position must be set before bindData, which reads them. The activity listener
         * gets clicks from both iv_chosen and delete_iv and tells them apart by view id, finding
         * the holder through tag1 and the untyped tag respectively.
         */
        public View inflateItemView(UploadScreenshotBean bean, int position, View.OnClickListener onClickListener) {
            this.bean = bean;
            this.position = position;
            boolean guide = bean.isGuide();
            int layoutId;
            View baseView;
            if (guide) {
                layoutId = R.layout.activity_upload_screenshot_list_item_guide_lay;
                baseView = View.inflate(HostHolder.getHost().getContext(), layoutId, null);
            } else {
                layoutId = R.layout.activity_upload_screenshot_list_item_lay;
                baseView = View.inflate(HostHolder.getHost().getContext(), layoutId, null);
                chosenImage = (ImageView) baseView.findViewById(R.id.iv_chosen);
                chosenImage.setOnClickListener(onClickListener);
                chosenImage.setTag(R.id.tag1, this);
                chooseLayout = baseView.findViewById(R.id.layout_choose_pic);
                indicatorView = baseView.findViewById(R.id.iv_customer_indicator);
                deleteButton = baseView.findViewById(R.id.delete_iv);
                addButton = baseView.findViewById(R.id.btn_add_screenshot);
                this.copyView = (TextView) baseView.findViewById(R.id.btn_copy);
                this.copyView.setOnClickListener(new CopyContentClickListener(this,bean));
                deleteButton.setOnClickListener(onClickListener);
                deleteButton.setTag(this);
            }
            sampleImage = (AutoAdjustHeightImageView) baseView.findViewById(R.id.iv_sample);
            // For guide rows chosenImage is still null here, so the sample view gets a null
            // mirror.
            sampleImage.mirrorView = chosenImage;
            introView = (TextView) baseView.findViewById(R.id.tv_guide);
            baseView.setTag(this);
            bindData();
            return baseView;
        }

        /**
         * Decodes a preview-sized thumbnail from imagePath. On success it marks the row as picked
         * and swaps the add button for the indicator; on failure it clears the row and shows a
         * toast. Callers refresh the submit counter only when it returns true.
         */
        public boolean loadThumbnail() {
            Bitmap bitmap = ImageLoader.extractThumbNail(this.imagePath, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);
            if (bitmap != null) {
                this.hasImage = true;
                this.chosenImage.setImageBitmap(bitmap);
                this.chooseLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                this.addButton.setVisibility(View.GONE);
                this.indicatorView.setVisibility(View.VISIBLE);
                refreshDeleteButton();
                return true;
            }
            clearImage();
            ToastUtils.showLong("图片解析错误,请选择正确图片文件");
            return false;
        }

        public void clearImage() {
            this.hasImage = false;
            this.chosenImage.setImageDrawable(null);
            this.addButton.setVisibility(View.VISIBLE);
            this.indicatorView.setVisibility(View.GONE);
            this.chooseLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
            refreshDeleteButton();
        }

        /**
         * Delete is shown only for a new local pick on a row without an earlier upload, the same
         * rows getUploadParams sends.
         */
        public void refreshDeleteButton() {
            if (this.bean.isGuide()) {
                return;
            }
            if (CommonUtil.isEmpty(this.bean.uploaded) && this.hasImage) {
                this.deleteButton.setVisibility(View.VISIBLE);
            } else {
                this.deleteButton.setVisibility(View.GONE);
            }
        }
    }
}
