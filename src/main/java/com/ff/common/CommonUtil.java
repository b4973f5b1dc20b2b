/*
 * Static helpers used across the app: string and input checks, status bar styling, package and
 * permission queries, paths for downloaded packages, and small formatters. Methods without a
 * Context parameter take one from HostHolder.getHost(), so the host must be registered before they
 * run. Install and open helpers report problems to the user through ToastUtils. The only shared
 * state is lastClicks, used by isFastClick.
 */
package com.ff.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ff.common.host.HostHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class CommonUtil {
    /**
     * Weak keys let a view or other key be garbage-collected without being removed here. All
     * access goes through the synchronized isFastClick.
     */
    private static final Map<Object, Long> lastClicks = new WeakHashMap<>();

    static Context context() {
        return HostHolder.getHost().getContext();
    }

    public static boolean isEmpty(CharSequence s) {
        // The literal text "null" also counts as empty, so a null value that was converted to a
        // string is treated as missing.
        return s == null || s.length() == 0 || "null".equals(s.toString());
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isBlank(String s) {
        // Unlike isEmpty, whitespace-only text is blank, but the text "null" is not.
        return s == null || s.trim().length() == 0;
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        // The bar's own background is drawn only with this flag set and translucent status
        // cleared; otherwise setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int color = activity.getResources().getColor(colorRes);
        // A colour that is not fully opaque lets content show through, so the layout is extended
        // under the status bar.
        if (isTranslucentColor(color)) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        window.setStatusBarColor(color);
    }

    private static boolean isTranslucentColor(int color) {
        // Alpha is the top byte. For example, 0x80FF0000 shifts to 0x80, which is not opaque,
        // while 0xFFFFFFFF gives 0xFF. The unsigned shift keeps the result between 0 and 255.
        return (color >>> 24) != 0xFF;
    }

    /** darkText true: dark icons/text on a light status bar. */
    public static void setStatusBarLightMode(Activity activity, boolean darkText) {
        // The light-status-bar flag exists only from Marshmallow on. On earlier versions the call
        // does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window window = activity.getWindow();
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static int getStatusBarHeight() {
        Context ctx = context();
        int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimension is looked up by name, and an id of 0 means it was not found. In
        // that case 24 dp converted through ScreenMetrics is used.
        return id > 0 ? ctx.getResources().getDimensionPixelSize(id) : ScreenMetrics.getInstance().dpToPixels(24);
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // A finishing activity counts as destroyed. isDestroyed exists only from API 17, so on
        // older versions isFinishing alone decides.
        if (activity == null || activity.isFinishing()) return true;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /** seconds -> "HH:mm:ss" */
    public static String formatCountdown(long seconds) {
        // Negative input is clamped to zero. For example, 3725 s gives 3725/3600 = 1 hour,
        // 3725%3600/60 = 2 minutes and 3725%60 = 5 seconds, printed as "01:02:05". Past 99 hours
        // the hour field grows beyond two digits.
        if (seconds < 0) seconds = 0;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static String formatDate(long millis) {
        // Uses the device's default time zone. A new formatter is created on each call because
        // SimpleDateFormat must not be shared across threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    public static ProgressDialog createProgressDialog(Context context, CharSequence title, CharSequence message,
                                                      boolean indeterminate, boolean cancelable,
                                                      DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    public static boolean isAppInstalled(String pkg) {
        return isAppInstalled(context(), pkg);
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        // Null, empty and the text "null" return false without asking the package manager. A
        // lookup failure is also caught as false.
        if (isEmpty(pkg)) return false;
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean openApp(Context context, String pkg) {
        // A null launch intent means the package is absent or has no launcher activity. Both cases
        // show the same toast and return false.
        Intent intent = isEmpty(pkg) ? null : context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            ToastUtils.showLong("未安装该应用");
            return false;
        }
        // Starting an activity from a context that is not an activity requires a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** System apps and this app itself are left out of process scans. */
    public static boolean isIgnoredPackage(String pkg) {
        // Empty names, this app itself and packages that cannot be looked up (caught below) all
        // count as ignored.
        if (isEmpty(pkg) || pkg.equals(context().getPackageName())) return true;
        try {
            ApplicationInfo info = context().getPackageManager().getApplicationInfo(pkg, 0);
            // Only FLAG_SYSTEM is tested. Updated system apps also carry this flag, so they are
            // ignored too.
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Exception e) {
            return true;
        }
    }

    /** An entry is filtered out when its filter package is installed. */
    public static boolean isFilteredPackage(String pkg) {
        // True only for a non-empty name that is installed. An empty filter therefore never hides
        // an entry.
        return !isEmpty(pkg) && isAppInstalled(pkg);
    }

    public static boolean hasUsagePermission() {
        // Same check as UsageAccessUtil.stepIndex, but it uses the host context and catches
        // Exception instead of Throwable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return true;
        Context ctx = context();
        try {
            AppOpsManager ops = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
            return ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), ctx.getPackageName())
                    == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isUsageAccessSettingsAvailable() {
        return canResolve(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    static boolean canResolve(Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity can launch.
        return !context().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** Whether the app may draw over other apps (MIUI security setting). */
    public static boolean isPermissionGranted() {
        // Below Marshmallow, drawing over other apps needs no runtime grant, so the answer is
        // true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context());
    }

    public static boolean isPermissionSettingSupported() {
        // Checks through canResolve whether this device offers the vendor permission-editor screen
        // for this package.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context().getPackageName());
        return canResolve(intent);
    }

    public static boolean isMiuiDevice() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isLowEndDevice(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager counts as low end. Otherwise the platform low-RAM flag (API 19
        // and up) or a memory class under 128 MB marks the device.
        return am == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && am.isLowRamDevice()) || am.getMemoryClass() < 128;
    }

    public static synchronized boolean isFastClick(Object key) {
        long now = System.currentTimeMillis();
        // put records the new time and returns the previous one, so every call, fast or not,
        // restarts the 800 ms window. For example, taps at 0, 500 and 1400 ms return false, true,
        // false.
        Long last = lastClicks.put(key, now);
        return last != null && now - last < 800;
    }

    public static boolean isValidPassword(String pw) {
        // Accepts 6 to 16 ASCII letters or digits. Any other character makes the check fail.
        return pw != null && pw.matches("[A-Za-z0-9]{6,16}");
    }

    public static boolean isEmail(String s) {
        // At least one dot is required after the @, so a domain without a dot fails.
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static boolean isValidPhone(String s) {
        // Accepts exactly 11 digits, where the first is 1 and the second is 3 to 9. Spaces or a
        // country prefix make it fail.
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /** Replaces chars [start, end) with '*'. */
    public static String maskString(String s, int start, int end) {
        // Text shorter than end comes back unchanged. For example, "abcdefgh" with 2 and 5 gives
        // "ab***fgh". start must lie between 0 and end.
        if (s == null || s.length() < end) return s;
        StringBuilder sb = new StringBuilder(s.substring(0, start));
        for (int i = start; i < end; i++) sb.append('*');
        return sb.append(s.substring(end)).toString();
    }

    public static String getChannel() {
        return HostHolder.getHost().getChannel();
    }

    public static String getVersionName() {
        return HostHolder.getHost().getVersionName();
    }

    public static String getClientVersion() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            // A failed lookup of this app's own package reports version "0".
            return "0";
        }
    }

    public static String getClientParam() {
        return "android";
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decode(String s) {
        // The decoded bytes are turned into text with the platform default charset.
        return new String(Base64.decode(s, Base64.NO_WRAP));
    }

    public static String getApkDirPath() {
        // External app storage can be unavailable (null), so the internal files directory is the
        // fallback. An empty string means the directory could not be created.
        File dir = context().getExternalFilesDir("apk");
        if (dir == null) dir = new File(context().getFilesDir(), "apk");
        if (!dir.exists() && !dir.mkdirs()) return "";
        return dir.getAbsolutePath();
    }

    public static boolean deleteFile(String path) {
        // False for an empty path and when the file is missing or could not be deleted.
        return !isEmpty(path) && new File(path).delete();
    }

    public static void deleteDir(File dir, boolean keepSelf) {
        // listFiles returns null for something that is not a directory or cannot be read. Then
        // only the final delete of dir itself is attempted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are removed first because File.delete fails on a directory that is not
                // empty.
                if (f.isDirectory()) deleteDir(f, false);
                else f.delete();
            }
        }
        if (!keepSelf) dir.delete();
    }

    public static void installApk(Context context, String apkName) {
        installApkFile(context, new File(getApkDirPath(), apkName));
    }

    public static void installApkFile(Context context, File file) {
        if (!file.exists()) {
            ToastUtils.showLong("安装包不存在，请重新下载");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Nougat on, file URIs in intents throw, so a content URI is used instead. It
            // comes from the provider registered under the package name plus ".fileprovider", and
            // read access is granted to the installer.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets this start from any context, not only an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.showLong("已复制");
    }
}
