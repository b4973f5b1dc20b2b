/*
 * A TextView that paints its own text in onDraw instead of calling the superclass drawing. It
 * draws the first five characters in a fixed orange at the top left and the rest in the current
 * text colour right after them. paint.breakText wraps that rest to the measured width, and each
 * further line is placed one getLineHeight lower.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ff.common.CommonUtil;

public class ZeusTextView extends TextView {
    public ZeusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZeusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private int lineY;
    private int viewWidth;
    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(Color.parseColor("#f9a61a"));
        paint.setTextSize(getTextSize());
        paint.drawableState = getDrawableState();

        // 获取view的宽度
        viewWidth = getMeasuredWidth();
        // The first baseline sits one text size below the top, for example 42px for 42px text.
        lineY = (int) getTextSize();
        String text = getText().toString();
        // 前5个字符用高亮色绘制
        String highlight = text.substring(0,5);
        text = text.substring(5);
        float highlightWidth = paint.measureText(highlight);
        canvas.drawText(highlight, 0, lineY, paint);
        paint.setColor(getCurrentTextColor());
        // The first line only gets the width left after the highlight, for example 600px minus
        // 150px leaves 450px.
        int breakIndex = paint.breakText(text, true, viewWidth - highlightWidth, null);
        String firstLine = text.substring(0, breakIndex);
        canvas.drawText(firstLine, highlightWidth, lineY, paint);

        // 截取省下的字符串
        text = text.substring(breakIndex);

        // Each pass moves the baseline down one line height and cuts the drawn characters off the
        // front of the text, ending when nothing remains.
        while (!CommonUtil.isEmpty(text)) {
            // 计算每一行能容纳的字符数
            breakIndex = paint.breakText(text, true, viewWidth, null);
            lineY += getLineHeight();
            canvas.drawText(text, 0, lineY, paint);
            // 截取剩余的字符串
            text = text.substring(breakIndex);
        }
    }
}
