/*
 * Robolectric tests for the library's screens. The customer-service WebView is reached from login,
 * and its chrome client offers album or camera in a dialog; there are also the blank screen's
 * style and the image viewer opened by ImageClickListener. choose calls the chrome client's
 * onShowFileChooser directly and returns the activity started for the chosen item. picked records
 * every value the page's callback receives, in order, so each case checks the next index. shown
 * and texts walk the view tree to find loaded images and visible text.
 */
package com.ff.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.activity.BlankActivity;
import com.ff.common.customer_service.CustomerServiceWebview;
import com.ff.imagezoomdrag.ImageDetailActivity;
import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.listener.ImageClickListener;
import com.tordator.duck.login.LoginV2Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The library's own screens: the blank screen, customer service (file chooser) and the image viewer. */
public class LibraryScreensTest extends AppTestBase {

    /**
     * There is one entry per answered request: null for the denied request, the album uri, the
     * camera uri, then null for the cancel.
     */
    final List<Uri[]> picked = new ArrayList<>();

    @Before
    public void forgetRoots() throws Exception {
        DownloadTest.forgetFileRoots();
    }

    /** The page asks for a file: the chooser offers album and camera; returns the item clicked's result. */
    ShadowActivity.IntentForResult choose(CustomerServiceWebview screen, int item) {
        WebView web = screen.findViewById(com.ff.common_tools.R.id.webView);
        ValueCallback<Uri[]> callback = picked::add;
        // params is null here, so the screen's chrome client has to build its chooser without
        // FileChooserParams.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("请选择操作", chooser.getTitle().toString());
        assertEquals(Arrays.asList("相册", "拍照"), Arrays.asList(chooser.getItems()));
        chooser.clickOnItem(item);
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    @Test
    public void customerServiceOpensFromLoginAndPicksImages() throws Exception {
        LoginV2Activity login = open(LoginV2Activity.class, new Intent(app, LoginV2Activity.class));
        login.findViewById(R.id.btn_contact_official).performClick();
        CustomerServiceWebview screen = open(CustomerServiceWebview.class, waitForStart(CustomerServiceWebview.class));
        WebView web = screen.findViewById(com.ff.common_tools.R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://tb.53kf.com/"));
        screen(screen);

        // no storage permission yet: the page gets no file and the permissions are asked for
        assertEquals(101, choose(screen, 0).requestCode);
        assertEquals("请去\"设置\"中开启本应用的图片媒体访问权限", ShadowToast.getTextOfLatestToast());
        assertEquals(1, picked.size());
        assertNull(picked.get(0));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // album: the picked picture goes to the page
        ShadowActivity.IntentForResult album = choose(screen, 0);
        // The album choice wraps an image GET_CONTENT intent inside a chooser intent, stored under
        // EXTRA_INTENT.
        Intent content = album.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());
        // An empty file in the cache serves as the picked picture, and its file uri reaches the
        // page unchanged.
        File photo = new File(app.getCacheDir(), "photo.png");
        assertTrue(photo.createNewFile());
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertArrayEquals(new Uri[]{Uri.fromFile(photo)}, picked.get(1));

        // camera: the photo taken into EXTRA_OUTPUT goes to the page
        ShadowActivity.IntentForResult camera = choose(screen, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme()); // a FileProvider uri the camera app may write
        // Opening and closing the output stream creates the file, as the camera app would.
        app.getContentResolver().openOutputStream(output).close();
        // The result carries no data, as camera apps return when given EXTRA_OUTPUT.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The page gets a uri with the same last segment as the camera output, and it points at a
        // file that exists.
        assertEquals(output.getLastPathSegment(), picked.get(2)[0].getLastPathSegment());
        assertTrue(new File(picked.get(2)[0].getPath()).exists());

        // cancelled: the page is told no file came
        ShadowActivity.IntentForResult cancelled = choose(screen, 0);
        // A cancelled picker is answered with null at the fourth index.
        shadowOf(screen).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        assertNull(picked.get(3));
    }

    @Test
    public void imageViewerOpensFromImageClickListener() throws Exception {
        BlankActivity blank = open(BlankActivity.class, new Intent(app, BlankActivity.class));
        // The blank screen is locked to portrait and tints the status bar with public_orange.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, blank.getRequestedOrientation());
        assertEquals(blank.getResources().getColor(com.ff.common_tools.R.color.public_orange), blank.getWindow().getStatusBarColor());

        View thumb = new ImageView(blank);
        // a position past the end shows the last image; relative paths load from the server
        thumb.setOnClickListener(new ImageClickListener(Arrays.asList(backend.url() + "/img/a.png", "/img/sample_b.png"), 5));
        thumb.performClick();
        Intent intent = waitForStart(ImageDetailActivity.class);
        assertEquals(1, intent.getIntExtra("index", -1));
        ImageDetailActivity viewer = open(ImageDetailActivity.class, intent);
        // The test waits until both pages show 120-pixel-wide bitmaps, and the counter reads 2/2.
        waitFor("both images", () -> shown(viewer.getWindow().getDecorView(), new ArrayList<>()).size() == 2);
        assertTrue(texts(viewer.getWindow().getDecorView(), new ArrayList<>()).contains("2/2"));
        // The backend received the host-less path, so relative paths are fetched from the server.
        assertTrue(backend.calls.contains("/img/sample_b.png"));
        screen(viewer);
        // A tap on the first loaded image finishes the viewer.
        shown(viewer.getWindow().getDecorView(), new ArrayList<>()).get(0).performClick(); // a tap closes it
        assertTrue(viewer.isFinishing());
    }

    /** ImageViews showing a loaded bitmap (the 120x80 pictures the server makes). */
    static List<ImageView> shown(View view, List<ImageView> found) {
        // A width of 120 separates the server's pictures from any other drawable, such as icons or
        // placeholders.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth() == 120)
            found.add((ImageView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                shown(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    /**
     * This collects the text of every TextView depth-first, which is how the viewer's counter is
     * found.
     */
    static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView)
            found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), found);
        return found;
    }
}
