/*
 * A linear-layout button for one category row of the task list; it inflates its layout and shows
 * the row's category text.
 */
package com.tordator.duck.cpl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordator.duck.R;

public class CplCategoryButton extends LinearLayout {

    TextView categoryView;
    /**
     * Public so the fragment can match buttons to the top row's category and find the default one.
     */
    public CplTaskBean task;

    public CplCategoryButton(Context context, CplTaskBean task) {
        super(context);
        this.task = task;
        View.inflate(context, R.layout.screenshot_game_task_category_btn, this);

        categoryView = (TextView) this.findViewById(R.id.tv_category);

        this.categoryView.setText(task.category);
    }
}
