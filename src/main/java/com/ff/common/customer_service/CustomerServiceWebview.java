/*
 * Hosts the customer service page in a WebView and lets that page upload one image, picked from
 * the gallery or taken with the camera. When the page asks for a file, the chrome client passes
 * the callback to this activity. A dialog offers the two sources, and ImageSourceListener checks
 * permissions and launches the matching intent. onActivityResult then resolves the chosen file and
 * returns its Uri to the page. The pending callback and the launched intent are fields shared by
 * these steps, and every path that abandons the choice answers the callback with null so the page
 * is not left waiting.
 */
package com.ff.common.customer_service;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.ff.common_tools.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomerServiceWebview extends BaseActivity implements FileChooserChromeClient.FileChooserCallback {

    WebView webView;
    /**
     * Intent last launched by ImageSourceListener; onActivityResult passes it to
     * ImageIntents.getImagePath, which reads the camera output location from it.
     */
    Intent pendingIntent;
    /**
     * Makes sure the upload folder exists before the camera writes into it; mkdirs also creates
     * any missing parent folders.
     */
    private void createUploadDirectory() {
        String imageDir = ImageIntents.getUploadDirectory();
        File f = new File(imageDir);
        if (!f.exists()) {
            f.mkdirs();
        }
    }


    /**
     * Asks only for those storage and camera permissions not yet granted, since PermissionUtils
     * filters them, and the answer arrives in onRequestPermissionsResult under code 101. Below
     * Android M nothing is requested.
     */
    final void requestStoragePermissions () {
        //安卓系统需要动态申请权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            List<String> permissions = new ArrayList();
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.CAMERA);

            PermissionUtils.requestPermissions(CustomerServiceWebview.this, 101, permissions);
        }
    }

    /**
     * Answers whichever callback is pending with null and drops it, so the page learns no file was
     * chosen. At most one callback is answered per call, and uploadMessage is checked first.
     */
    final void cancelFileChooser() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        } else if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * The context should be an Activity, because no new-task flag is added to the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CustomerServiceWebview.class);
        context.startActivity(intent);
    }

    /**
     * Callback handed over by the WebView for the current file request; it is answered by
     * onActivityResult or cancelFileChooser.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Single-Uri callback read on the pre-Lollipop path and checked before filePathCallback when
     * cancelling.
     */
    private ValueCallback<Uri> uploadMessage;

    /**
     * Stores the callback and shows the source dialog. Returning true tells the WebView this
     * activity has taken over the request, so the callback must later be answered, with null if
     * nothing is picked.
     */
    @Override
    public boolean showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                   WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        showChooserDialog();
        return true;
    }

    /**
     * Item 0 is the gallery and item 1 the camera, and ImageSourceListener relies on that order.
     * Dismissing the dialog with back or an outside touch reaches CancelListener, which clears the
     * pending request.
     */
    public void showChooserDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(new CancelListener());
        builder.setTitle("请选择操作");
        String items[] = new String[] {"相册" , "拍照"};
        builder.setItems(items, new ImageSourceListener(this)).show();
    }

    private class CancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            cancelFileChooser();
        }

    }

    /**
     * Request code 0 is the gallery and 1 the camera, and both are resolved the same way.
     * getImagePath tries the returned data first, then the camera output recorded in
     * pendingIntent. A result other than OK answers any pending callback with null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(resultCode != Activity.RESULT_OK){
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            if(filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            return ;
        }else{
            switch (requestCode) {
                case 0:
                case 1:
                    try {
                        //判读手机是否为5.0以上的手机版本
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            if (null == uploadMessage) {
                                return;
                            }
                            String path = ImageIntents.getImagePath(this, pendingIntent, data);
                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                Uri result = Uri.fromFile(new File(path));
                                uploadMessage.onReceiveValue(result);
                            }
                        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (filePathCallback == null) {
                                return;
                            }
                            // Example: a photo saved as WebViewUploadImage/<millis>.jpg exists on
                            // disk, so it is sent as a one-element array holding its file Uri; an
                            // empty or missing path sends null instead.
                            String path = ImageIntents.getImagePath(this, pendingIntent, data);
                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                Uri result = Uri.fromFile(new File(path));
                                Uri[] uris = new Uri[1];
                                uris[0] = result;
                                filePathCallback.onReceiveValue(uris);
                            } else {
                                filePathCallback.onReceiveValue(null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * The upload folder is created before any chooser can run. JavaScript, mixed content and the
     * bridge are all set before loadUrl, so the first page load already sees them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_service_webview);

        CommonUtil.setStatusBarColor(this, R.color.customer_service_blue);

        createUploadDirectory();

        webView = (WebView) findViewById(R.id.webView);

        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);


        // 按兼容模式处理混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Compatibility mode lets an https page load some http resources, such as images.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The page reaches JSAndroid as window.Android.
        webView.addJavascriptInterface(new JSAndroid(this), "Android");

        // Routes the page's file inputs back to showFileChooser.
        webView.setWebChromeClient(new FileChooserChromeClient(this));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://tb.53kf.com/code/client/YOUR_CLIENT_ID/2?device=android");
    }


    /**
     * Code 101 comes from requestStoragePermissions. The pending request is cleared whatever the
     * outcome, so after granting, the user starts the upload again from the page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {
                handlePermissionResult(permissions, grantResults);
                cancelFileChooser();
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Collects the permissions that are still refused and shows one toast naming their labels.
     * Each label is appended with a leading comma, which substring(1) strips: refused read storage
     * and camera give the storage label, a comma, and the camera label. Both storage permissions
     * map to the same label, so it can appear twice.
     */
    public void handlePermissionResult(String[] permissions, int[] grantResults) {
        final ArrayList<String> list = new ArrayList<String>();

        for (int i = 0; i < grantResults.length; i ++) {
            // Refusals count only on Android M and later; on older versions the list stays empty
            // and no toast is shown.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && PermissionUtils.needsRuntimePermission()) {
                list.add(permissions[i]);
            }
        }

        if(list.size() > 0){
            StringBuilder permissionLists = new StringBuilder();
            for ( int i = 0 ; i < list.size() ; i++){
                String permission = list.get(i);

                if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)){
                    permissionLists.append("," + getString(R.string.permission_storage));
                } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    permissionLists.append("," + getString(R.string.permission_storage));
                } else if (Manifest.permission.CAMERA.equals(permission)) {
                    permissionLists.append("," + getString(R.string.permission_camera));
                }

            }

            String showRemind = "请允许使用\"" + permissionLists.substring(1).toString() + "\"权限, 以正常使用APP的所有功能.";
            Toast.makeText(this, showRemind, Toast.LENGTH_SHORT).show();
        }
    }

}
