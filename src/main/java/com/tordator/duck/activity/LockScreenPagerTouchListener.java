/*
 * Fades in the neighbouring page of the vertical pager while the finger drags, scaled by how far
 * it has moved relative to the screen height.
 */
package com.tordator.duck.activity;

import android.view.MotionEvent;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.customerview.VerticalViewPager;

class LockScreenPagerTouchListener implements VerticalViewPager.PagerTouchListener{

    final LockScreenActivity activity;

    LockScreenPagerTouchListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // touchOffset holds the gesture's starting raw Y; adjacent pages are hidden at the
                // start of the gesture and again on release or cancel.
                activity.touchOffset = event.getRawY();
                activity.hideAdjacentPages();
                break;
            case MotionEvent.ACTION_MOVE:
                float rawY = event.getRawY();
                // A positive offset means the finger moved up and fades nextLayout; a negative one
                // fades previousLayout; zero changes neither. Example: start 1000, now 700, height
                // 2000 gives offset 300 and alpha 0.15.
                float offset = activity.touchOffset - rawY;
                float alpha = Math.abs(offset) / MyApp.getInstance().getScreenHeight();
                if (offset > 0){
                    activity.nextLayout.setAlpha(alpha);
                } else if (offset < 0){
                    activity.previousLayout.setAlpha(alpha);
                }
                break;
            case MotionEvent.ACTION_UP:
                activity.hideAdjacentPages();
                break;
            case MotionEvent.ACTION_CANCEL:
                activity.hideAdjacentPages();
                break;
        }
    }
}
