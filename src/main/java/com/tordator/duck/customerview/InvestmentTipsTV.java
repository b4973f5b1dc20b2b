/*
 * Draws tip text by hand: an orange rounded tag at the top-left with a white prefix string in it,
 * then the text wrapped so its first line starts after the tag and later lines use the full width.
 * getTotalLineNumber and onDraw split the text with the same breakText rules and widths, so the
 * height onMeasure reserves matches the lines drawn. setPrefixStr is needed before the first draw,
 * since the prefix is drawn on every pass.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ff.common.ScreenMetrics;
import com.tordator.duck.R;


public class InvestmentTipsTV extends TextView{
    /**
     * This is the view's own Paint, not the TextView's, so a text size or typeface set on the view
     * does not reach the drawn text.
     */
    Paint paint = new Paint();
    /**
     * Pixel sizes fixed at construction: baselineOffset places the first baseline and, with
     * textGap, sets the step between later lines; tagWidth and tagHeight size the tag; textGap
     * also separates the tag from the text.
     */
    int baselineOffset = ScreenMetrics.getInstance().dpToPixels(12);
    float tagWidth = ScreenMetrics.getInstance().dpToPixels(50);
    float tagHeight = ScreenMetrics.getInstance().dpToPixels(15);
    float textGap = ScreenMetrics.getInstance().dpToPixels(4);
    String prefixStr;
    float prefixX;
    public InvestmentTipsTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts wrapped lines by cutting the text with breakText until nothing more fits, which for
     * empty text means 0 lines. The first cut gets only the width beside the tag: a 300px view
     * with a 150px tag and 12px gap leaves 138px for line one.
     */
    int getTotalLineNumber(){
        String totalStr = getText().toString();
        int line = 0;
        boolean flag = true;

        while (true){
            String currentStr;
            int breakWidth = 0;
            if(flag){
                flag = false;
                float currentWidth = getMeasuredWidth()-tagWidth-textGap;
                breakWidth = paint.breakText(totalStr, true, currentWidth, null);
            }else{
                breakWidth = paint.breakText(totalStr, true, getMeasuredWidth(), null);
            }
            if(breakWidth>0){
                line = line + 1;
                currentStr = totalStr.substring(breakWidth);
            }else{
                break;
            }
            totalStr = currentStr;
        }
        return line;
    }

    public void setPrefixStr(String prefix){
        prefixStr = prefix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String totalStr = getText().toString();
        paint.setColor(getResources().getColor(R.color.public_orange));
        canvas.drawRoundRect(new RectF(0,0,tagWidth,tagHeight),5,5,paint);
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawText(prefixStr, prefixX, baselineOffset, paint);

        paint.setColor(Color.parseColor("#666666"));
        // The loop condition recounts all lines on every pass; the count stays the same because it
        // reads getText, not the shrinking local string.
        for(int line=1;line<=getTotalLineNumber();line++){
            String currentStr;
            int breakWidth = 0;
            if(line==1){
                float currentWidth = getMeasuredWidth()-tagWidth-textGap;
                breakWidth = paint.breakText(totalStr, true, currentWidth, null);
                currentStr = totalStr.substring(0, breakWidth);
                canvas.drawText(currentStr,tagWidth + textGap,baselineOffset,paint);
            }else{
                breakWidth = paint.breakText(totalStr, true, getMeasuredWidth(), null);
                currentStr = totalStr.substring(0, breakWidth);
                canvas.drawText(currentStr,0,baselineOffset*line+textGap*line,paint);
            }
            totalStr = totalStr.substring(breakWidth);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is lines*(4dp+15dp) while the width from super is kept; 3 lines at 3x density
        // give 3*(12+45) = 171px.
        float totalHeight = (getTotalLineNumber()) * (textGap+tagHeight);
        setMeasuredDimension(getMeasuredWidth(), (int)totalHeight);
    }

    public InvestmentTipsTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



}
