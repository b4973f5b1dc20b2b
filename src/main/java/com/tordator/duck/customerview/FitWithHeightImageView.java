/*
 * Keeps the measured height and sets the width from a ratio that is read from XML attributes at
 * construction, before any measure pass.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tordator.duck.R;

public class FitWithHeightImageView extends ImageView {
    //定义画图xy比
    int ratioHeight;
    int ratioWidth;


    public FitWithHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public FitWithHeightImageView(Context context, AttributeSet attrs, int defStyle) {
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
        // 对高度进行丈量
        int height = this.getMeasuredHeight();

        // Example: a height of 525 with the defaults gives 720*525/525 = 720; ratioHeight must be
        // nonzero for this integer division.
        int width = ratioWidth * height / ratioHeight;

        // 设置内容尺寸
        setMeasuredDimension(width, height);
    }

}
