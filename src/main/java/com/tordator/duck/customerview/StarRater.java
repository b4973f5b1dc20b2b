/*
 * Shows a rating as five star views: setRate rounds the rating to a whole number and colors that
 * many stars yellow from the left, leaving the rest gray.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tordator.duck.R;

public class StarRater extends FrameLayout{
    View star1,star2,star3,star4,star5;
    public StarRater(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        inflate(context,R.layout.star_rater,this);
        star1=findViewById(R.id.start1);
        star2=findViewById(R.id.start2);
        star3=findViewById(R.id.start3);
        star4=findViewById(R.id.start4);
        star5=findViewById(R.id.start5);
    }

    /**
     * Every star is reset to gray first so an earlier, higher rating leaves no yellow behind.
     * Math.round rounds halves up: 3.5 gives 4, so stars one to four turn yellow. Values of zero
     * or below, or NaN, leave all gray, and anything above 5 fills all five.
     */
    public void setRate(float rate){
        int intRate=Math.round(rate);
        star1.setBackgroundResource(R.mipmap.screen_list_star_icon_gray);
        star2.setBackgroundResource(R.mipmap.screen_list_star_icon_gray);
        star3.setBackgroundResource(R.mipmap.screen_list_star_icon_gray);
        star4.setBackgroundResource(R.mipmap.screen_list_star_icon_gray);
        star5.setBackgroundResource(R.mipmap.screen_list_star_icon_gray);

        if(intRate>0){
            star1.setBackgroundResource(R.mipmap.screen_list_star_icon_yellow);
        }
        if(intRate>1){
            star2.setBackgroundResource(R.mipmap.screen_list_star_icon_yellow);
        }
        if(intRate>2){
            star3.setBackgroundResource(R.mipmap.screen_list_star_icon_yellow);
        }
        if(intRate>3){
            star4.setBackgroundResource(R.mipmap.screen_list_star_icon_yellow);
        }
        if(intRate>4){
            star5.setBackgroundResource(R.mipmap.screen_list_star_icon_yellow);
        }


    }

    /**
     * Also runs initView, so the star views exist whichever constructor is used.
     */
    public StarRater(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
