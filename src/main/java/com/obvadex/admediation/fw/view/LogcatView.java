/*
 * A full-size scrolling area of green text on black, with a close label pinned to the top-end
 * corner. The text changes only when getLogContent is called; the panel does not refresh by
 * itself.
 */
package com.obvadex.admediation.fw.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvadex.ad.util.AdLog;

/** The debug log panel of the float window: the SDK's recent log lines and a close button. */
public class LogcatView extends FrameLayout {
    /**
     * Filled only by getLogContent.
     */
    private final TextView content;
    private final TextView close;

    public LogcatView(Context context) {
        super(context);
        setBackgroundColor(0xEE000000);
        ScrollView scroll = new ScrollView(context);
        content = new TextView(context);
        content.setTextColor(Color.GREEN);
        content.setTextSize(11);
        scroll.addView(content);
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        close = new TextView(context);
        close.setText("\u5173\u95ed");
        close.setTextColor(Color.WHITE);
        // These padding values are raw pixels, not dp.
        close.setPadding(24, 12, 24, 12);
        // Added after the scroll view, so the FrameLayout draws it above the log text and it stays
        // tappable.
        addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * The caller supplies the close behaviour; tapping does nothing until this is set.
     */
    public void setMCloseViewClick(OnClickListener listener) {
        close.setOnClickListener(listener);
    }

    /** Refreshes the panel from the SDK log and returns the text ("" when nothing was logged). */
    public String getLogContent() {
        // Calls setText, so it must run on the UI thread.
        String text = AdLog.history();
        content.setText(text);
        return text;
    }
}
