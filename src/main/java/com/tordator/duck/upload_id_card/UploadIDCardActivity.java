/*
 * Screen for choosing photos of both sides of an ID card and submitting them with a real name.
 * Each side is an UploadItemHolder slot. Tapping an empty slot opens the system content picker,
 * and onActivityResult sends the result to the slot saved in pendingItem. handlePickResult
 * resolves the returned URI to a file path, and loadThumbnail marks the slot as filled. Submit
 * checks consent, name and that every slot is filled before calling IdCardPresenter.upload.
 * Storage read permission is requested on each resume, and a denial closes the screen.
 */
package com.tordator.duck.upload_id_card;

import android.Manifest;
import android.app.AlertDialog;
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
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.customer_service.CustomerServiceLauncher;
import com.ff.common.host.HostHolder;
import com.ff.common.model.UserInfo;
import com.ff.common.permission.PermissionCallback;
import com.ff.common.permission.PermissionRequest;
import com.ff.imagezoomdrag.ImageDetailActivity;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.model.TransferOutQuantityBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class UploadIDCardActivity extends BaseActivity implements View.OnClickListener, PermissionCallback {

    /**
     * View holder and state for one card side. index picks the label and placeholder, and filePath
     * holds the resolved local path. uploaded becomes true once a thumbnail decodes from that
     * path, so it marks a locally chosen image; nothing is sent from here.
     */
    public static class UploadItemHolder {
        int index;
        View addView;
        TextView sideText;
        /**
         * Passed to startActivityForResult and compared in onActivityResult; slots sharing a value
         * are told apart only by pendingItem.
         */
        public int requestCode;
        public boolean uploaded;
        public String filePath;
        public Uri imageUri;
        ImageView imageView;
        ImageView watermarkView;
        View deleteView;

        private void refreshSide() {
            // Brings the views in line with the state: the add placeholder is hidden when filled,
            // index 0 gets the portrait-side label and image, and any other index the emblem side.
            if (uploaded) {
                addView.setVisibility(View.GONE);
            } else {
                addView.setVisibility(View.VISIBLE);
            }
            if (index == 0) {
                sideText.setText("人像面");
                addView.setBackgroundResource(R.mipmap.user_idcard_positive);
            } else {
                sideText.setText("国徽面");
                addView.setBackgroundResource(R.mipmap.user_idcard_otherside);
            }
            refreshDeleteVisibility();
        }

        public View createView(int i, View.OnClickListener listener) {
            this.index = i;
            // Inflates one slot with HostHolder's context rather than the activity.
            View inflate = View.inflate(HostHolder.getHost().getContext(), R.layout.activity_upload_id_carditem_lay, null);
            this.imageView = inflate.findViewById(R.id.iv_chosen);
            this.watermarkView = inflate.findViewById(R.id.iv_chosen_watermark);
            this.imageView.setOnClickListener(listener);
            // The image view carries this holder under the R.id.tag1 key, while the delete icon
            // and root carry it as the plain tag; onClick reads each with the matching getTag
            // call, so the two must stay in step.
            this.imageView.setTag(R.id.tag1, this);
            this.deleteView = inflate.findViewById(R.id.delete_iv);
            this.sideText = inflate.findViewById(R.id.tv_side);
            this.addView = inflate.findViewById(R.id.btn_add_screenshot);
            this.deleteView.setOnClickListener(listener);
            this.deleteView.setTag(this);
            inflate.setTag(this);
            refreshSide();
            return inflate;
        }

        public boolean loadThumbnail() {
            // Decodes a preview of filePath at PREVIEWPICSIZE in both dimensions; on success the
            // slot is marked filled, the image and watermark appear and true is returned, while a
            // null bitmap resets the slot and returns false.
            Bitmap extractThumbNail = ImageLoader.extractThumbNail(this.filePath, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);
            if (extractThumbNail != null) {
                this.uploaded = true;
                this.imageView.setImageBitmap(extractThumbNail);
                this.watermarkView.setVisibility(View.VISIBLE);
                this.addView.setVisibility(View.GONE);
                refreshDeleteVisibility();
                return true;
            }
            clear();
            ToastUtils.showLong("图片解析错误,请选择正确图片文件");
            return false;
        }

        public void clear() {
            // filePath and imageUri keep their old values, so only uploaded decides whether a path
            // is reported.
            this.uploaded = false;
            this.imageView.setImageDrawable(null);
            this.watermarkView.setVisibility(View.GONE);
            this.addView.setVisibility(View.VISIBLE);
            refreshDeleteVisibility();
        }

        public void refreshDeleteVisibility() {
            if (uploaded) {
                this.deleteView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the slot does not shift
                // when the icon appears.
                this.deleteView.setVisibility(View.INVISIBLE);
            }
        }
    }

    ViewGroup container;
    TransferOutQuantityBean.IDCard idCardBean;

    TextView realNameText;

    EditText realNameInput;

    TextView explainText;

    View agreeButton;

    TextView submitButton;

    View inputRealNameLayout;

    View haveRealNameLayout;

    TextView agreementText;


    PermissionRequest permissionHelper;

    public IdCardPresenter presenter;

    UploadIDCardProgress progressView;

    /**
     * Slots keyed by index, null until addItemViews runs; the LinkedHashMap iterates 0 then 1, the
     * order getUploadedPaths and adjustIndex rely on.
     */
    Map<Integer, UploadItemHolder> items;
    /**
     * Slot that launched the most recent picker.
     */
    UploadItemHolder pendingItem;


    public static void start(Context context, TransferOutQuantityBean.IDCard idCard) {
        Intent intentShown = new Intent(context, UploadIDCardActivity.class);
        intentShown.putExtra("bean", idCard);
        context.startActivity(intentShown);
    }

    // Position of the item among the picked images only
    public int adjustIndex(int i) {
        // Subtracts one for each empty slot with a lower index: with slot 0 empty and slot 1
        // filled, adjustIndex(1) returns 0, its place in the one-item list from getUploadedPaths;
        // with both filled it returns 1.
        if (this.items != null) {
            for (Map.Entry<Integer, UploadItemHolder> it : this.items.entrySet()) {
                UploadItemHolder value = it.getValue();
                if (!value.uploaded && value.index < i) {
                    i--;
                }
            }
        }
        return i;
    }

    /**
     * Request code handed to PermissionRequest through the PermissionCallback interface.
     */
    @Override
    public int getRequestCode() {
        return 1110;
    }

    @Override
    public void onDenied() {
        ToastUtils.showLong("需要开启访问SD卡权限");
        finish();
    }

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public void showSuccessDialog() {
        // show comes before setContentView because AlertDialog builds its own content when first
        // shown, which would replace a view set earlier; after that, back presses and outside taps
        // cannot cancel it.
        AlertDialog create = new AlertDialog.Builder(this).create();
        create.show();
        View inflate = View.inflate(this, R.layout.dialog_id_card_upload_success, null);
        inflate.findViewById(R.id.btn_confirm).setOnClickListener(new DialogDismissListener(this, create));
        create.setContentView(inflate);
        create.setCancelable(false);
        create.setCanceledOnTouchOutside(false);
    }

    public boolean allItemsUploaded() {
        // Returns false while items is null, so submit is refused before the slots exist; it
        // returns true only when every slot is filled.
        if (this.items == null) {
            return false;
        }
        for (Map.Entry<Integer, UploadItemHolder> it : this.items.entrySet()) {
            if (!it.getValue().uploaded) {
                return false;
            }
        }
        return true;
    }

    public ArrayList<String> getUploadedPaths() {
        // Paths of filled slots in slot order, used as the viewer's image list; empty slots are
        // skipped, which is why adjustIndex shifts positions.
        ArrayList<String> arrayList = new ArrayList<>();
        if (this.items != null) {
            for (Map.Entry<Integer, UploadItemHolder> it : this.items.entrySet()) {
                UploadItemHolder value = it.getValue();
                if (value.uploaded) {
                    arrayList.add(value.filePath);
                }
            }
        }
        return arrayList;
    }

    public void addItemViews() {
        // removeAllViews first keeps repeated calls from stacking slots, and the new map replaces
        // items, dropping earlier picks.
        this.container.removeAllViews();
        // Width 0 with weight 1 on both slots splits the container's space equally between them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        Map<Integer, UploadItemHolder> linkedHashMap = new LinkedHashMap<>();
        UploadItemHolder uploadItemHolder = new UploadItemHolder();
        this.container.addView(uploadItemHolder.createView(0, this), params);
        linkedHashMap.put(0, uploadItemHolder);
        UploadItemHolder uploadItemHolder2 = new UploadItemHolder();
        this.container.addView(uploadItemHolder2.createView(1, this), params);
        linkedHashMap.put(1, uploadItemHolder2);
        this.items = linkedHashMap;
    }

    public void refreshRealName() {
        // Same masking as the bind screen: a stored "ABC" shows as "*BC", and an empty name shows
        // the input row, which submit then requires.
        if (CommonUtil.isEmpty(UserInfo.getUserInfo().getWX_realName())) {
            haveRealNameLayout.setVisibility(View.GONE);
            inputRealNameLayout.setVisibility(View.VISIBLE);
        } else {
            haveRealNameLayout.setVisibility(View.VISIBLE);
            inputRealNameLayout.setVisibility(View.GONE);
            realNameText.setText("*" + UserInfo.getUserInfo().getWX_realName().substring(1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or a result for another request code, is ignored and
        // the slot stays as it was.
        if (pendingItem != null && resultCode == RESULT_OK && requestCode == pendingItem.requestCode) {
            handlePickResult(pendingItem, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Submit checks in order: consent, then a name if the input row is visible, then both
        // slots filled; the first failure shows a toast and stops.
        if (id == R.id.btn_submit) {
            if (!this.agreeButton.isSelected()) {
                ToastUtils.showLong("请先阅读并同意《关于共享经济用户服务协议》");
                return;
            }
            String realName = this.realNameInput.getText().toString();
            if (this.inputRealNameLayout.getVisibility() == View.VISIBLE  && CommonUtil.isEmpty(realName)) {
                ToastUtils.showLong("请填写微信绑定银行卡的姓名");
                return;
            } else if (allItemsUploaded()) {
                this.presenter.upload(realName);
            } else {
                ToastUtils.showLong("请选择完图片后再上传");
                return;
            }
        } else if (id != R.id.maintab_activity_head_left_btn) {
            switch (id) {
                case R.id.iv_chosen:
                    UploadItemHolder holder = (UploadItemHolder) v.getTag(R.id.tag1);
                    // A filled slot opens the local image viewer at its position among filled
                    // slots; an empty one starts the picker.
                    if (holder.uploaded) {
                        startActivity(ImageDetailActivity.newIntent(this, getUploadedPaths(), adjustIndex(holder.index), ImageDetailActivity.TYPE_LOCAL));
                        return;
                    } else {
                        pickImage(holder);
                        return;
                    }
                case R.id.btn_agree:
                    if (this.agreeButton.isSelected()) {
                        this.agreeButton.setSelected(false);
                        this.submitButton.setBackgroundResource(R.drawable.public_button_gray);
                        return;
                    }
                    this.agreeButton.setSelected(true);
                    // The consent toggle only restyles the submit button; submit still rechecks
                    // isSelected.
                    this.submitButton.setBackgroundResource(R.drawable.round_blue);
                    return;
                case R.id.delete_iv:
                    ((UploadItemHolder) v.getTag()).clear();
                    return;
                case R.id.layout_head_right:
                    CustomerServiceLauncher.start(this);
                    return;
                default:
                    return;
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_id_card);
        CommonUtil.setStatusBarColor(this, R.color.pure_white);
        CommonUtil.setStatusBarLightMode(this, true);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        haveRealNameLayout = findViewById(R.id.layout_have_real_name);
        inputRealNameLayout = findViewById(R.id.layout_input_real_name);
        container = (ViewGroup) findViewById(R.id.container_upload_item);
        progressView = (UploadIDCardProgress) findViewById(R.id.view_task_progress);
        agreeButton = findViewById(R.id.btn_agree);
        // Consent starts checked.
        agreeButton.setSelected(true);
        explainText = (TextView) findViewById(R.id.tv_explain);
        realNameText = (TextView) findViewById(R.id.tv_real_name);
        submitButton = (TextView) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        realNameInput = (EditText) findViewById(R.id.et_real_name);
        agreementText = (TextView) findViewById(R.id.tv_agreements);
        // LinkMovementMethod lets the ClickableSpans set by setAgreementText receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        idCardBean = (TransferOutQuantityBean.IDCard) getIntent().getSerializableExtra("bean");
        presenter = new IdCardPresenter(this);
        presenter.showIdCardResult(idCardBean);
        // Created last; the first permission request comes from onResume, which runs after
        // onCreate.
        this.permissionHelper = new PermissionRequest(this, this);
    }

    /**
     * Nothing happens on grant; the picker opens only from slot taps.
     */
    @Override
    public void onGranted() {
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        // PermissionRequest handles the result first; only results it reports as unhandled reach
        // the base class.
        if (this.permissionHelper.onPermissionResult(i, strArr, iArr)) {
            return;
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the picker, so the permission check
        // repeats each time the screen comes back.
        this.permissionHelper.requestPermissions();
    }

    public Map<String, String> getUploadedParams() {
        // Keys are slot indexes as strings, e.g. "0" and "1" with both filled, or just "1" when
        // only the emblem side is; values are file paths.
        Map<String, String> linkedHashMap = new LinkedHashMap<>();
        if (this.items != null) {
            for (Map.Entry<Integer, UploadItemHolder> it : this.items.entrySet()) {
                UploadItemHolder value = it.getValue();
                if (value.uploaded) {
                    linkedHashMap.put("" + value.index, value.filePath);
                }
            }
        }
        return linkedHashMap;
    }

    public void showExplain(String html) {
        // Empty HTML leaves the current text.
        if (!CommonUtil.isEmpty(html)) {
            explainText.setText(Html.fromHtml(html));
        }
    }

    private void pickImage(UploadItemHolder holder) {
        // pendingItem must be set before launching, because onActivityResult only has the request
        // code to find the slot.
        this.pendingItem = holder;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, holder.requestCode);
    }

    // Resolves the picked content URI to a file path and shows its thumbnail
    private void handlePickResult(UploadItemHolder holder, Intent data) {
        // data can be null even with RESULT_OK; missing data or a missing URI ends with a toast
        // before filePath is touched.
        holder.imageUri = data != null ? data.getData() : null;
        if (data == null || holder.imageUri == null) {
            ToastUtils.showLong("选择图片文件出错");
            return;
        }
        // From KitKat on, the picker can return document URIs whose id must be mapped back to a
        // MediaStore or downloads row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String path = null;
            if (DocumentsContract.isDocumentUri(this, holder.imageUri)) {
                String docId = DocumentsContract.getDocumentId(holder.imageUri);
                if ("com.android.providers.media.documents".equals(holder.imageUri.getAuthority())) {
                    // Media document ids have the form "type:rowId"; for example "image:42"
                    // becomes the selection "_id=42" against external images.
                    path = queryFilePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=" + docId.split(":")[1]);
                } else if ("com.android.providers.downloads.documents".equals(holder.imageUri.getAuthority())) {
                    // A download document id is parsed as a numeric row id under the public
                    // downloads URI; a non-numeric id leaves path null.
                    try {
                        path = queryFilePath(ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId).longValue()), null);
                    } catch (NumberFormatException e) {
                        path = null;
                    }
                }
            } else if ("content".equalsIgnoreCase(holder.imageUri.getScheme())) {
                path = queryFilePath(holder.imageUri, null);
            } else if ("file".equalsIgnoreCase(holder.imageUri.getScheme())) {
                path = holder.imageUri.getPath();
            }
            // path stays null for other document authorities and other schemes, and it overwrites
            // filePath either way, so a failed pick drops the slot's previous path.
            holder.filePath = path;
        } else {
            // Before KitKat the URI is queried directly for its DATA column.
            holder.filePath = queryFilePath(holder.imageUri, null);
        }
        if (holder.filePath != null) {
            // loadThumbnail handles undecodable files itself; its return value is not needed here.
            holder.loadThumbnail();
        } else {
            ToastUtils.showLong("获取图片路径失败,请尝试使用<文件管理>选取图片");
        }
    }

    /**
     * Returns the DATA column of the first row, or null when the query fails or gives no cursor,
     * no rows or no DATA column. The cursor is closed whenever one is returned.
     */
    private String queryFilePath(Uri uri, String selection) {
        Cursor query;
        try {
            // Only IllegalArgumentException is caught; any other exception from the query
            // propagates to the caller.
            query = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, null, null);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String path = null;
        if (query != null) {
            if (query.moveToFirst()) {
                int columnIndex = query.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0) {
                    path = query.getString(columnIndex);
                }
            }
            query.close();
        }
        return path;
    }

    public void setAgreementText(TransferOutQuantityBean.IDCard iDCard) {
        // Span offsets count characters of this literal, with the end exclusive, so changing the
        // text means recounting both ranges.
        SpannableString spannableString = new SpannableString("我已同意签署《共享经济合作伙伴协议》和《共享经济合作伙伴协议2》");
        AgreementSpan agreementSpan = new AgreementSpan(this);
        AgreementClickableSpan agreementClickableSpan = new AgreementClickableSpan(this);
        // 6 to 18 covers indices 6 through 17, the first bracketed title with both brackets, and
        // gets AgreementSpan, which opens AgreementActivity.
        spannableString.setSpan(agreementSpan, 6, 18, 0);
        // 19 to 31 starts at the second opening bracket and stops before the closing bracket at
        // index 31; it gets AgreementClickableSpan.
        spannableString.setSpan(agreementClickableSpan, 19, 31, 0);
        this.agreementText.setText(spannableString);
    }
}
