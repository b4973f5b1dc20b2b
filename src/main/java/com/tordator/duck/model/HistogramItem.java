/*
 * One bar of a stacked bar chart. getRect lays out the whole bar, amount plus amount_second, on
 * the owning Histogram's row grid. getRectSecond cuts the upper segment from it, and isPointIn
 * hit-tests the whole bar. Both rectangles are computed once and cached, so getRect must run first
 * and later size arguments are ignored.
 */
package com.tordator.duck.model;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;

import com.ff.common.ScreenMetrics;
import com.tordator.duck.customerview.Histogram;

/** 每一个柱状图的数据 */
public class HistogramItem {

    public String label;//底部显示文字如 今日
    public String date;
    public int position;
    public float amount;
    public int people;
    public float amount_second;
    //第一个显示的颜色
    String color = "#f9a61a";
    //第二个显示的颜色
    public transient int color_second = Color.parseColor("#fec765");
    //绘制需要
    transient int width = ScreenMetrics.getInstance().dpToPixels(10.0F);
    private transient RectF rect, rect_second;
    public transient Histogram histogram;

    public int getColor() {
        return Color.parseColor(color);
    }

    public RectF getRect(float rowHeight, float columnLength) {
        if (rect == null) {
            // Example: position 2, columnLength 40 and width 30 give left 80 + 5 = 85; with rows 6
            // and rowHeight 20, bottom is 100 and chartHeight is 80.
            float position = this.position * columnLength + (columnLength - width) / 2;
            float bottom = (histogram.rows - 1) * rowHeight;
            float chartHeight = rowHeight * (histogram.rows - 2);
            float amountSize = amount * chartHeight;
            float amount2Size = chartHeight * amount_second / histogram.maxAmount;
            // Continuing with maxAmount 100, amount 50 and amount_second 25, the segments take 40
            // and 20 px, so top = 100 - 40 - 20 = 40.
            rect = new RectF(position, bottom - amountSize / histogram.maxAmount - amount2Size, width + position, bottom);
        }
        return rect;
    }

    public RectF getRectSecond(float rowHeight) {
        if (rect_second == null) {
            if (rect == null) {
                throw new RuntimeException("you should call getRect(float rowHeight,float columnLength) first");
            }
            // Same example: 80 * 50 / 100 = 40, so the second rect spans 40 to 60, the part above
            // the first amount.
            float amountSize = rowHeight * (histogram.rows - 2) * amount / histogram.maxAmount;
            rect_second = new RectF(rect.left, rect.top, rect.right, rect.bottom - amountSize);
        }
        return rect_second;
    }

    public boolean hasSecondData() {
        return this.amount_second > 0;
    }

    public boolean isPointIn(Point point) {
        //粗略判断，精确需要asRegion之类
        if (rect == null) return false;
        // Strict comparisons, so points on the edge don't count.
        return point.x > rect.left && point.x < rect.right && point.y > rect.top && point.y < rect.bottom;
    }

    public boolean isToday() {
        return "今日".equals(label);
    }
}
