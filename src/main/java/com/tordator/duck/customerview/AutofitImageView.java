/*
 * Keeps the view's height at a fixed ratio of its measured width, with the ratio read from XML
 * attributes at construction. Both constructors call readAttributes before any measure pass, and
 * onMeasure scales the width by ratioHeight/ratioWidth.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tordator.duck.R;

public class AutofitImageView extends ImageView {
    //定义画图xy比
    int ratioHeight;
    int ratioWidth;

    public AutofitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public AutofitImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(context, attrs);
    }

    /**
     * 从xml读取默认值
     */
    public void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.myns);

        // Attribute indices 1 and 0 are read as dimensions and truncated to int, with defaults of
        // 525 and 720.
        ratioHeight = (int) a.getDimension(1, 525f);
        ratioWidth = (int) a.getDimension(0, 720f);
        a.recycle();
    }

    // 覆写onMeasure,通过比例来确定宽高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 对宽度进行丈量
        int width = this.getMeasuredWidth();

        // With the defaults and a 720-pixel width, height = 720*525/720 = 525; ratioWidth must be
        // nonzero for this integer division.
        int height = width * ratioHeight / ratioWidth;

        // 设置内容尺寸
        setMeasuredDimension(width, height);
    }
}
