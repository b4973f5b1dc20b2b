/*
 * Handles a date picked in the birthday picker by storing it on the birthday view, then refreshes
 * the age group from its year.
 */
package com.tordator.duck.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 生日控件选择后
 */
class AfterRegistDateSetListener implements DatePickerDialog.OnDateSetListener {
    final AfterRegistActivity activity;

    AfterRegistDateSetListener(AfterRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months run 0 to 11, hence the +1; the tag keeps an unpadded machine form,
        // e.g. 1990, month 2, day 5 gives tag "1990-3-5" and text "1990年3月5日".
        activity.birthdayText.setTag(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        activity.birthdayText.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");

        // 更新年纪选中态势
        activity.setAgeGroupText(activity.ageGroupText, year);
        activity.updateAgeGroupStyle();
    }
}
