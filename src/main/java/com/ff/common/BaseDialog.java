/*
 * Builds a rounded white card entirely in code: a vertical column with an icon, three text lines
 * and a final row of two buttons. Every part starts hidden, and only its setter makes it visible,
 * so callers show just what they fill in. Subclasses can reach the column through titleView's
 * parent to insert extra views, as InviteCodeDialog does. dp converts sizes using the current
 * screen density.
 */
package com.ff.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Prompt dialog: optional icon, title, sub title and content text, cancel and confirm buttons. Built in code. */
public class BaseDialog extends Dialog {
    /**
     * The views are public so callers can restyle them directly. Only the setters below also make
     * a view visible; direct edits leave it hidden.
     */
    public ImageView iconView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView contentView;
    public TextView cancelButton;
    public TextView confirmButton;

    public BaseDialog(Context context) {
        super(context);
        // Must come before setContentView, which runs at the end of this constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        // Keeps the card at least 280 dp wide even when all its texts are short.
        root.setMinimumWidth(dp(280));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        root.setBackground(bg);

        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        root.addView(iconView, new LinearLayout.LayoutParams(dp(64), dp(64)));
        // The order of addView calls fixes the column order: icon, title, sub title, content, and
        // the button row last. InviteCodeDialog relies on the button row being the last child.
        titleView = text(root, 18, Color.parseColor("#333333"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        subTitleView = text(root, 15, Color.parseColor("#666666"));
        contentView = text(root, 13, Color.parseColor("#999999"));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(16);
        root.addView(buttons, lp);
        cancelButton = button(buttons, Color.parseColor("#EEEEEE"), Color.parseColor("#666666"));
        confirmButton = button(buttons, Color.parseColor("#FF7A29"), Color.WHITE);
        setContentView(root);
        if (getWindow() != null) {
            // The transparent window background lets the card's rounded corners show instead of
            // the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 15 dp at density 1.5 is 22.5 px, and adding 0.5
     * then truncating gives 23.
     */
    int dp(float v) {
        return (int) (v * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Adds a centred, hidden text line with an 8 dp top margin. The sp value goes to setTextSize,
     * which reads it as scaled pixels.
     */
    private TextView text(LinearLayout parent, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        parent.addView(tv, lp);
        return tv;
    }

    private TextView button(LinearLayout parent, int bgColor, int textColor) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(15);
        tv.setTextColor(textColor);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(dp(20));
        tv.setBackground(bg);
        tv.setVisibility(View.GONE);
        // Zero width with weight 1 splits the row evenly between visible buttons. A GONE button
        // gives up its share, so a lone confirm button fills the whole row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(40), 1);
        lp.leftMargin = lp.rightMargin = dp(6);
        parent.addView(tv, lp);
        return tv;
    }

    public void setIconResource(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(View.VISIBLE);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setSubTitle(CharSequence text) {
        subTitleView.setText(text);
        subTitleView.setVisibility(View.VISIBLE);
    }

    public void setContentText(CharSequence text) {
        contentView.setText(text);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces any earlier listener. With a null listener the button is visible but does nothing
     * when tapped.
     */
    public void setCancelButton(CharSequence text, View.OnClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setOnClickListener(listener);
        cancelButton.setVisibility(View.VISIBLE);
    }

    public void showCancelButton() {
        // Sets the default label only when no text was set, so text from setCancelButton is never
        // overwritten.
        if (cancelButton.getText().length() == 0) cancelButton.setText("取消");
        // Adds dismiss only when no listener exists. A listener set earlier is kept, even one that
        // does not dismiss.
        if (!cancelButton.hasOnClickListeners()) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        cancelButton.setVisibility(View.VISIBLE);
    }

    public void setConfirmButton(CharSequence text, View.OnClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(listener);
        confirmButton.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the rounded GradientDrawable built in the constructor, so the corner radius then
     * comes from the resource.
     */
    public void setConfirmButtonBackground(int drawableRes) {
        confirmButton.setBackgroundResource(drawableRes);
    }
}
