/*
 * Click listener that opens a home entry: it gets the launch intent from its HomeEntryBean and
 * starts it from the home activity.
 */
package com.tordator.duck.activity;

import android.content.Intent;
import android.view.View;

import com.tordator.duck.model.HomeEntryBean;

class HomeEntryClickListener22 implements View.OnClickListener {
    final HomeActivity activity;
    final HomeEntryBean bean;

    HomeEntryClickListener22(HomeActivity activity,HomeEntryBean bean) {
        this.activity=activity;
        this.bean=bean;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = bean.getLaunchIntent(activity);
            activity.startActivity(intent);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
