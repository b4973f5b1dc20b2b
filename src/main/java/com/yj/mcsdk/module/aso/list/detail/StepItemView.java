/*
 * A list row for one task step. It inflates mc_item_step, shows the step text as themed HTML and
 * can show a keyword box whose copy button puts the keyword on the clipboard. The caller toggles
 * the top and bottom connector lines. The theme colour from ThemeStyleManager tints the keyword
 * text and the rounded backgrounds, and those backgrounds are set only on API 16 and later.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.util.DrawableUtil;
import com.yj.mcsdk.util.ToastHelper;

/**
 * description : 步骤详情
 */
public class StepItemView extends LinearLayout implements View.OnClickListener {

    private TextView tvStep;
    private TextView tvKeyword;
    private TextView btnCopy;
    private View keywordLayout;
    private View lineTop;
    private View lineBottom;
    private Context context;
    /**
     * Set after any copy. copyKeyword(false) then does nothing, while copyKeyword(true) copies
     * again.
     */
    private boolean copied;

    public StepItemView(Context context) {
        super(context);
        this.context = context;
        setupViews(context);
    }

    /**
     * The keyword area starts hidden and appears only once setKeyword is called.
     */
    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mc_item_step, this);
        tvStep = findViewById(R.id.tv_step);
        keywordLayout = findViewById(R.id.keyword_layout);
        tvKeyword = findViewById(R.id.tv_copykeyword);
        btnCopy = findViewById(R.id.btn_copy);
        lineTop = findViewById(R.id.line_top);
        lineBottom = findViewById(R.id.line_bottom);

        tvKeyword.setTextColor(ThemeStyleManager.getInstance().getColor());
        // setBackground exists from API 16 (JELLY_BEAN), so older devices keep the layout's own
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnCopy.setBackground(DrawableUtil.createRoundedDrawable(context, ThemeStyleManager.getInstance().getColor(), 5));
        }
        keywordLayout.setVisibility(GONE);
        btnCopy.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the copy button routes here, and a tap always copies, even when the keyword was
        // copied before, because auto is passed as true.
        if (v.getId() == R.id.btn_copy) {
            copyKeyword(true);
        }
    }

    /**
     * Showing a keyword reveals the keyword area and gives the keyword a white rounded box framed
     * by a stroke in the theme colour.
     */
    public void setKeyword(String keyword) {
        tvKeyword.setText(keyword);
        keywordLayout.setVisibility(VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            GradientDrawable drawable = DrawableUtil.createRoundedDrawable(context, Color.WHITE, 5);
            DrawableUtil.applyStroke(context, drawable, 1, ThemeStyleManager.getInstance().getColor(), 3, 3);
            tvKeyword.setBackground(drawable);
        }
    }

    public void setLineBottomVisibility(int visibility) {
        lineBottom.setVisibility(visibility);
    }

    public void setLineTopVisibility(int visibility) {
        lineTop.setVisibility(visibility);
    }

    /**
     * The step text is parsed as HTML with the theme colour, so any markup in stepDesc is rendered
     * rather than shown literally.
     */
    public void setStepDesc(String stepDesc) {
        tvStep.setText(ThemeStyleManager.fromHtmlWithThemeColor(stepDesc));
    }

    /**
     * Copies the keyword's current text as plain text labelled "text". For example, calling
     * copyKeyword(false) twice copies once, and a later copyKeyword(true) copies again.
     */
    public void copyKeyword(Boolean auto) {
        if (auto || !copied) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", tvKeyword.getText());
            cmb.setPrimaryClip(clip);
            copied = true;
            ToastHelper.getInstance().show("复制成功");
        }
    }
}
