/*
 * Scroll listener for the home page. It records scrollY on the activity and shows or hides the
 * sticky header at a scrollY threshold of 600. It also switches the parent tab activity's status
 * bar color to match.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.tordator.duck.R;
import com.tordator.duck.customerview.ScrollViewWithListener;

class HomeScrollListener implements ScrollViewWithListener.OnScrollChangeListener {
    final HomeActivity activity;

    HomeScrollListener(HomeActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        activity.scrollProgress=scrollY;
        // For example, scrollY 601 shows the header with a white status bar, while 600 or less
        // hides the header and makes the bar transparent.
        if(scrollY>600) {
            // The visibility checks make each branch act only when the threshold is crossed, not
            // on every scroll event.
            if (activity.headLayout.getVisibility() != View.VISIBLE) {
                // getParent must return a MainTabActivity, or the cast that follows throws
                // ClassCastException.
                activity.headLayout.setVisibility(View.VISIBLE);
                ((MainTabActivity) activity.getParent()).setStatusBarColor(R.color.pure_white);
            }
        }
        else if (activity.headLayout.getVisibility() != View.GONE) {
            activity.headLayout.setVisibility(View.GONE);
            ((MainTabActivity) activity.getParent()).setStatusBarColor(R.color.transparent);
        }
    }
}
