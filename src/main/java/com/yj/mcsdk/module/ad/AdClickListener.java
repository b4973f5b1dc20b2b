/*
 * Opens the ad at one pager position in WebViewActivity, launched from the activity that
 * ActivityTracker reports as topmost.
 */
package com.yj.mcsdk.module.ad;

import android.content.Intent;
import android.view.View;

import com.yj.mcsdk.manager.ActivityTracker;

class AdClickListener implements View.OnClickListener {

    final int position;

    final AdPagerAdapter adapter;

    AdClickListener(AdPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ActivityTracker.getTopActivity(), WebViewActivity.class);
        // The list entry is read when the click happens, so position must still be in range of
        // adapter.ads at that time.
        intent.putExtra("url", adapter.ads.get(position).getAdUrl());
        ActivityTracker.getTopActivity().startActivity(intent);
    }
}
