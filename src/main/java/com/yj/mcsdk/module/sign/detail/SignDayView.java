/*
 * Backs one day cell of a sign-in progress row by inflating a shared layout into this LinearLayout
 * and caching its child views. After construction, callers use the setters to show or hide the
 * background, connector line and its container, to set the reward and day labels, and to switch to
 * an in-progress look.
 */
package com.yj.mcsdk.module.sign.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.manager.ThemeStyleManager;

public class SignDayView extends LinearLayout {
    private View backgroundView;
    private TextView dayText;
    private FrameLayout lineContainer;
    private ImageView lineView;
    private ImageView iconView;
    private Context context;
    private TextView priceText;
    private TextView progressText;

    public SignDayView(Context context) {
        super(context);
        // The context is kept because applyThemeColors needs it later to resolve a color resource.
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById lookups below find them; every setter relies on these fields being set
        // here.
        LayoutInflater.from(context).inflate(R.layout.mc_sign_item_day, this);
        iconView = (ImageView) findViewById(R.id.iv_sign_day);
        dayText = (TextView) findViewById(R.id.tv_sign_day);
        progressText = (TextView) findViewById(R.id.tv_sign_underway);
        priceText = (TextView) findViewById(R.id.tv_sign_price);
        lineView = (ImageView) findViewById(R.id.iv_line);
        lineContainer = (FrameLayout) findViewById(R.id.fl);
        backgroundView = findViewById(R.id.view);
    }

    /**
     * Only the two images change, and nothing shown here switches them back to a signed look.
     */
    public void showUnsignedIcons() {
        iconView.setImageResource(R.drawable.no_sign_icon);
        lineView.setImageResource(R.drawable.no_sign_line);
    }

    /**
     * Takes the View visibility constants VISIBLE, INVISIBLE or GONE, as do the next two setters.
     */
    public void setBackgroundVisibility(int visibility) {
        backgroundView.setVisibility(visibility);
    }

    public void setLineBottomVisibility(int visibility) {
        lineView.setVisibility(visibility);
    }

    /**
     * This targets the FrameLayout cached as lineContainer, not a LinearLayout.
     */
    public void setLinearLayoutVisibility(int visibility) {
        lineContainer.setVisibility(visibility);
    }

    @SuppressLint("SetTextI18n")
    public void setPrice(String price) {
        // Concatenation prefixes a plus sign, so "5" shows "+5", and a null price shows "+null".
        priceText.setText("+" + price);
    }

    @SuppressLint("SetTextI18n")
    public void setStepContent(int day) {
        // The day number goes between the fixed text pieces, so day 3 shows the digit 3 spaced
        // inside the label.
        dayText.setText("第 " + day + " 天签到");
    }

    /**
     * Swaps the price label for the progress label, tinting it with the theme manager's color and
     * resetting the day label to black; nothing here reverses these changes.
     */
    public void applyThemeColors() {
        progressText.setTextColor(ThemeStyleManager.getInstance().getColor());
        progressText.setVisibility(VISIBLE);
        priceText.setVisibility(GONE);
        dayText.setTextColor(ContextCompat.getColor(context, R.color.black));
    }
}
