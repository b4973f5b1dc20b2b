/*
 * One instruction step in a task detail screen. It is inflated with every optional section hidden,
 * and the setters reveal them one by one: a keyword box with a copy button, example pictures, a QR
 * code, and an open or download button. updateOpenButton chooses the button text by checking
 * whether the file named by the download URL already sits in the app's files directory as a
 * parseable APK. It also subscribes progress callbacks to the event bus. The static helpers strip
 * markup from step text and save bitmaps into DCIM, reporting through the shared handler.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.util.WarpLinearLayout;
import com.yj.mcsdk.util.DrawableUtil;
import com.yj.mcsdk.util.EventBus;
import com.yj.mcsdk.util.ToastHelper;
import com.yj.mcsdk.image.loader.ImageLoader2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class CpaStepItemView extends LinearLayout implements View.OnClickListener {

    private TextView stepText, stepDescribe, keywordText;
    private View openLayout, keywordLayout, lineTop, lineBottom, qrCodeLayout;
    private WarpLinearLayout pictureLayout;
    TextView openButton;
    private TextView copyButton;
    private ImageView qrCodeImage;
    private Context context;
    /**
     * Set by the first copy. After that, copyKeyword(false) does nothing, while copyKeyword(true)
     * still copies every time.
     */
    private boolean copied;
    View bgView;

    /**
     * Holds the bitmap most recently decoded by downloadBitmap, which returns this field.
     */
    private Bitmap bitmap;

    /**
     * The file name is the URL's last path segment: a URL ending in /game.apk maps to <files
     * dir>/game.apk. The result is true only when that file exists and parses as an APK with a
     * package name.
     */
    private boolean isDownloaded(String url) {
        String filePath = getContext().getFilesDir().getPath();
        String fileName = url.split("/")[url.split("/").length - 1];
        filePath += "/" + fileName;

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File apkFile = new File(filePath);
        return apkFile.exists() && isApkPackageValid(apkFile);
    }

    public CpaStepItemView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_copy) {
            copyKeyword(true);
        }
    }

    /**
     * Labels are offset by one: index 0 shows the "second step" label and index 9 shows the
     * eleventh. Any other index passes null to setText.
     */
    public void setCustomStepName(int index) {
        String shotStep = null;
        switch (index) {
            case 0:
                shotStep = "第二步";
                break;
            case 1:
                shotStep = "第三步";
                break;
            case 2:
                shotStep = "第四步";
                break;
            case 3:
                shotStep = "第五步";
                break;
            case 4:
                shotStep = "第六步";
                break;
            case 5:
                shotStep = "第七步";
                break;
            case 6:
                shotStep = "第八步";
                break;
            case 7:
                shotStep = "第九步";
                break;
            case 8:
                shotStep = "第十步";
                break;
            case 9:
                shotStep = "第十一步";
                break;
        }
        stepDescribe.setText(shotStep);
    }

    public void setKeyword(String keyword) {
        keywordText.setText(keyword);
        keywordLayout.setVisibility(View.VISIBLE);
        // View.setBackground needs API 16, so on older devices the keyword keeps the layout's
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            GradientDrawable gradientDrawable = DrawableUtil.createRoundRect(context, 0xffffffff, 5);
            DrawableUtil.setStroke(context, gradientDrawable, 1, ThemeStyleManager.getInstance().getColor(), 3f, 3f);
            keywordText.setBackground(gradientDrawable);
        }
    }

    public void setLineBottomVisibility(int visibility) {
        lineBottom.setVisibility(visibility);
    }

    public void setLineTopVisibility(int visibility) {
        lineTop.setVisibility(visibility);
    }

    /**
     * Adds one thumbnail per URL, then shows the layout; repeated calls append and never clear.
     * Every listener gets the same photoPaths list, which holds all the URLs once the loop ends,
     * plus its own index. An item that throws is logged and left out of the layout.
     */
    public void setPictureLayoutVisibility(JSONArray pictureUrls) {
        ArrayList<String> photoPaths = new ArrayList<>();
        for (int index = 0; index < pictureUrls.length(); index++) {
            View pictureItem = LayoutInflater.from(getContext()).inflate(R.layout.mc_cpa_picture_item, null);
            try {
                String url = pictureUrls.optString(index);
                photoPaths.add(url);
                ImageLoader2.getInstance().displayImage(url, (ImageView) pictureItem.findViewById(R.id.iv_picture));
                pictureItem.setOnClickListener(new ScreenshotExampleClickListener(this, photoPaths, index));
                pictureLayout.addView(pictureItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pictureLayout.setVisibility(View.VISIBLE);
    }

    public void setQrCodeLayoutVisibility(String image) {
        ImageLoader2.getInstance().displayImage(image, qrCodeImage);
        qrCodeLayout.setVisibility(View.VISIBLE);
        // The long-press listener gets the original image URL, not the bitmap that the loader
        // displayed.
        qrCodeImage.setOnLongClickListener(new QrLongClickListener(this, image));
    }

    public void setStepDesc(String stepDesc) {
        // Markup is stripped before the theme color is applied, so only br, strong and span
        // opening tags reach the HTML parser.
        stepText.setText(ThemeStyleManager.fromHtmlWithThemeColor(stripHtml(stepDesc)));
    }

    /**
     * The theme color is applied to the keyword text and, on API 16 and later, to both buttons.
     * All four optional sections start GONE. Only the copy button is wired here; the open button
     * gets its listener in updateOpenButton.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mc_cpa_item_step, this);
        stepText = (TextView) findViewById(R.id.tv_step);
        openLayout = findViewById(R.id.open_layout);
        stepDescribe = (TextView) findViewById(R.id.tv_step_describe);
        openButton = (TextView) findViewById(R.id.tv_open);
        pictureLayout = (WarpLinearLayout) findViewById(R.id.picture_layout);
        keywordLayout = findViewById(R.id.keyword_layout);
        keywordText = (TextView) findViewById(R.id.tv_copykeyword);
        copyButton = (TextView) findViewById(R.id.btn_copy);
        lineTop = findViewById(R.id.line_top);
        lineBottom = findViewById(R.id.line_bottom);
        qrCodeLayout = findViewById(R.id.qr_code_layout);
        qrCodeImage = (ImageView) findViewById(R.id.iv_qr_code);
        bgView = findViewById(R.id.view_bg);
        keywordText.setTextColor(ThemeStyleManager.getInstance().getColor());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            copyButton.setBackground(DrawableUtil.createRoundRect(context, ThemeStyleManager.getInstance().getColor(), 5));
            openButton.setBackground(DrawableUtil.createRoundRect(context, ThemeStyleManager.getInstance().getColor(), 5));
        }
        openLayout.setVisibility(View.GONE);
        qrCodeLayout.setVisibility(View.GONE);
        keywordLayout.setVisibility(View.GONE);
        pictureLayout.setVisibility(View.GONE);
        copyButton.setOnClickListener(this);
    }

    /**
     * Blocking HTTP fetch on the calling thread, so it must run off the main thread. Android
     * rejects network I/O there. An IOException is printed and the current field value is
     * returned.
     */
    public Bitmap downloadBitmap(String url) {
        URL imageUrl = null;
        try {
            imageUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Type 1 shows either the "already downloaded" text, hiding bgView, or a "download" text that
     * subscribes to progress updates for apkPackage. Types 1 and 3 both subscribe to
     * PROGRESS_BAR_STATE, with different callbacks. Type 3 opens the link. Any other type only
     * reveals the layout with its default text and no listener.
     */
    public void updateOpenButton(int type, String downloadUrl, String apkPackage, String link) {
        if (type == 1) {
            if (isDownloaded(downloadUrl)) {
                openButton.setText("应用已下载");
                bgView.setVisibility(View.GONE);
            } else {
                openButton.setText("下载");
                EventBus.getInstance().subscribe("UPDATE_PROGRESS_BAR", new HashMap<>(), new DownloadProgressCallback(this, apkPackage)).attach(this);
            }
            EventBus.getInstance().subscribe("PROGRESS_BAR_STATE", String.class, new HideViewOnFlagCallback(this)).attach(this);
            openButton.setOnClickListener(new ResetTaskStateClickListener(this));
        } else if (type == 3) {
            openButton.setText("打开链接");
            openButton.setOnClickListener(new LinkClickListener(this, link, downloadUrl));
            EventBus.getInstance().subscribe("PROGRESS_BAR_STATE", String.class, new ViewHideCallback(this)).attach(this);
        }
        openLayout.setVisibility(View.VISIBLE);
    }

    public void copyKeyword(Boolean tip) {
        // If tip is true it always copies and shows a toast. If tip is false it copies only when
        // no copy has happened yet.
        if (tip || !copied) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", keywordText.getText());
            clipboard.setPrimaryClip(clip);
            copied = true;
            ToastHelper.getInstance().show("复制成功");
        }
    }

    /**
     * Removes every tag except those that open with br, strong or span, matched
     * case-insensitively; closing tags are removed too. Example: "<p>Tap <strong>Go</strong></p>"
     * becomes "Tap <strong>Go". The result is trimmed.
     */
    public static String stripHtml(String content) {
        Pattern pattern = Pattern.compile("(?!<(br|strong|span).*?>)<.*?>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(content);
        content = matcher.replaceAll("").trim();
        return content;
    }

    /**
     * Valid means PackageManager parsed the archive and reported a non-empty package name. Any
     * exception counts as invalid.
     */
    private boolean isApkPackageValid(File apk) {
        boolean installedAppIsCorrect;
        try {
            PackageManager pm = ActivityTracker.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageArchiveInfo(apk.getPath(), 0);
            installedAppIsCorrect = !TextUtils.isEmpty(null == pi ? null : pi.packageName);
        } catch (Exception e) {
            installedAppIsCorrect = false;
        }
        return installedAppIsCorrect;
    }

    /**
     * Static and shared by all instances. saveImageToGallery sends what 0 when it finishes and
     * what 1 when the media store insert throws FileNotFoundException, so one call can send 1 and
     * then 0.
     */
    @SuppressLint("HandlerLeak")
    public static Handler handler = new QrSaveHandler();

    /**
     * The file name is the current time in milliseconds plus ".jpg", written at JPEG quality 100.
     * Write errors are printed and the method carries on to the media store step.
     */
    public static void saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //保存图片后发送广播通知更新数据库
        try {
            // Inserting into MediaStore makes the image visible to gallery apps. If the file was
            // never written, the FileNotFoundException path reports message 1.
            MediaStore.Images.Media.insertImage(ActivityTracker.getApplication().getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            handler.obtainMessage(1).sendToTarget();
            e.printStackTrace();
        }
        ActivityTracker.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://")));
        //保存完成
        handler.obtainMessage(0).sendToTarget();
    }
}
