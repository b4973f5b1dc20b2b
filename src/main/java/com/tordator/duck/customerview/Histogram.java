/*
 * Draws a bar chart of HistogramItem entries on a rows-by-columns grid and reports taps on bars.
 * setData stores the items, gives each one a back reference to this view, raises maxAmount to the
 * largest combined amount, and notifies the listener of today's item. onDraw labels horizontal
 * grid lines with values scaled from maxAmount and asks each item for its bar rectangles.
 * dispatchTouchEvent treats a down-up pair with little movement as a tap and hit-tests the items
 * against the down point.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ff.common.ScreenMetrics;
import com.tordator.duck.model.HistogramItem;

import java.math.BigDecimal;
import java.util.List;

public class Histogram extends View {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    List<HistogramItem> items;
    /**
     * setData only raises this value, so a later data set with smaller totals keeps the larger
     * scale.
     */
    public float maxAmount;
    /**
     * Largest movement in pixels, on each axis, between down and up for a touch to count as a tap.
     */
    int clickSlop=10;
    Point touchDownPoint;
    public int rows=6;
    public int columns=8;
    int textColor= Color.parseColor("#888888");
    int gridColor= Color.parseColor("#eaeaea");
    float textSize= ScreenMetrics.getInstance().dpToPixels(9.0f);
    public OnItemSelectedListener itemSelectedListener;

    public Histogram(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            touchDownPoint=new Point((int) event.getX(),(int) event.getY());
        }else if(event.getAction()==MotionEvent.ACTION_UP&&items!=null&&Math.abs(touchDownPoint.x-event.getX())<clickSlop&&Math.abs(touchDownPoint.y-event.getY())<clickSlop){
            for(HistogramItem item:items){
                if(item.isPointIn(touchDownPoint)){
                    if(itemSelectedListener!=null){
                        itemSelectedListener.onItemSelected(item);
                    }
                    return true;
                }
            }
        }
        // Returns true for every event so this view keeps the whole gesture, which the
        // up-after-down check relies on.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(items==null){
            return;
        }
        int rowHeight=getMeasuredHeight()/rows;
        int columnWidth=getMeasuredWidth()/columns;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        // The value range spans rows-2 bands; with 6 rows and a maxAmount of 100, each band is
        // worth 25.
        float valuePerRow=maxAmount/(rows-2);
        for(int i=1;i<rows;i++){
            paint.setColor(textColor);
            String valueText=String.valueOf(BigDecimal.valueOf(valuePerRow*(rows-2-i+1)).setScale(2, BigDecimal.ROUND_HALF_UP));
            canvas.drawText(valueText,0,i*rowHeight+textSize/2,paint);
            paint.setColor(gridColor);
            paint.setStrokeWidth(0);
            // Grid lines start one column in, which leaves the first column for the value labels.
            canvas.drawLine(columnWidth,i*rowHeight,getMeasuredWidth(),i*rowHeight,paint);
        }
        for(HistogramItem itemDTO:items){
            float textWidth=paint.measureText(itemDTO.label);
            // Centres the label in its column, and clamps it to the column's left edge when the
            // label is wider than the column.
            float textXPadding=(columnWidth-textWidth)/2;
            if(textXPadding<0){
                textXPadding=0;
            }
            paint.setColor(textColor);
            // Labels sit in the bottom row, centred vertically by half the text size.
            canvas.drawText(itemDTO.label,textXPadding+(itemDTO.position)*columnWidth,getMeasuredHeight()-rowHeight/2+textSize/2,paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(itemDTO.getColor());
            canvas.drawRect(itemDTO.getRect(rowHeight,columnWidth),paint);
            if(itemDTO.hasSecondData()){
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(itemDTO.color_second);
                canvas.drawRect(itemDTO.getRectSecond(rowHeight),paint);
            }


        }
    }

    /**
     * Each item's amount plus amount_second is compared with maxAmount; items whose isToday() is
     * true go to the listener, so the listener must be set before this call.
     */
    public void setData(List<HistogramItem> items){
        this.items = items;
        if(this.items!=null){
            for(HistogramItem itemDTO:this.items){
                itemDTO.histogram=this;
                float countValue=itemDTO.amount+itemDTO.amount_second;
                if(countValue>maxAmount){
                    maxAmount=countValue;
                }
                if(itemDTO.isToday()){
                    if(itemSelectedListener!=null){
                        itemSelectedListener.onItemSelected(itemDTO);
                    }
                }
            }
        }
    }
    public interface OnItemSelectedListener{
        void onItemSelected(HistogramItem item);
    }

}
