/*
 * Singleton holding a theme resource id and a color that callers set. applyTheme sets that id on
 * an activity, ignoring any exception, and fromHtmlWithThemeColor rewrites the color attributes in
 * an HTML string before parsing it.
 */
package com.yj.mcsdk.manager;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;

import com.yj.mcsdk.annotation.Keep;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Keep
public class ThemeStyleManager {
    public static ThemeStyleManager getInstance() {
        return ThemeStyleManagerHolder.instance;
    }

    public int getThemeResId() {
        return this.themeResId;
    }

    public int getColor() {
        return this.color;
    }

    private static class ThemeStyleManagerHolder {
        private static ThemeStyleManager instance = new ThemeStyleManager();
    }

    private int themeResId;
    private int color;

    private ThemeStyleManager() {
    }

    public void setThemeResId(int themeResId) {
        this.themeResId = themeResId;
    }

    public void setColor(int color) {
        this.color = color;
    }


    public static Spanned fromHtmlWithThemeColor(String html) {
        // Drops the alpha byte: 0xFF336699 becomes 0x336699, which is written into the attribute
        // as the decimal 3368601.
        int color = getInstance().getColor() & 0x00ffffff;
        // Matches only double-quoted hex colors of six or three digits; named colors and other
        // forms are left as they are.
        Pattern p = Pattern.compile("color=\"#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})\"");
        Matcher m = p.matcher(html);
        Spanned spanned = Html.fromHtml(m.replaceAll("color=\"" + color + "\""));
        return spanned;
    }

    public void applyTheme(Activity activity) {
        try {
            // The default id is 0 when setThemeResId was never called, and that value is still
            // passed to setTheme.
            int themeResId = getThemeResId();
            activity.setTheme(themeResId);
        } catch (Exception ignore) {

        }
    }
}
