/*
 * Five-tab bar that inflates its layout into itself and listens for clicks on each tab button. A
 * click, whether a real tap or one triggered by setSelect, first clears every tab and then marks
 * the clicked one selected with a bold label. Tabs two to five also open their own activity
 * through the stored context; the first tab only changes the selection.
 */
package com.tordator.duck.app_task;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dd.third_party_task_sdks.acitivities.ThirdPartyTaskActivity;
import com.tordator.duck.R;
import com.tordator.duck.activity.CplTaskActivity;
import com.tordator.duck.activity.ScreenshotTaskActivity;
import com.tordator.duck.activity.TaskManageActivity;

public class AppTasksNavigationBar extends FrameLayout implements View.OnClickListener {
    /**
     * Kept from the constructor and used to start the tab activities.
     */
    Context context;
    View tabButton1;
    View tabButton2;
    View tabButton3;
    View tabButton4;
    View tabButton5;
    TextView tabLabel1;
    TextView tabLabel2;
    TextView tabLabel3;
    TextView tabLabel4;
    TextView tabLabel5;

    public AppTasksNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AppTasksNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Both constructors call this, so the buttons and labels exist before any click or setSelect.
     * The layout must contain all ten ids, since each found view is used without a null check.
     */
    private void initViews() {
        inflate(getContext(), R.layout.app_task_navigation_bar, this);
        tabButton1 = findViewById(R.id.btn1);
        tabButton2 = findViewById(R.id.btn2);
        tabButton3 = findViewById(R.id.btn3);
        tabButton4 = findViewById(R.id.btn4);
        tabButton5 = findViewById(R.id.btn5);
        tabLabel1 = findViewById(R.id.tv1);
        tabLabel2 = findViewById(R.id.tv2);
        tabLabel3 = findViewById(R.id.tv3);
        tabLabel4 = findViewById(R.id.tv4);
        tabLabel5 = findViewById(R.id.tv5);
        tabButton1.setOnClickListener(this);
        tabButton2.setOnClickListener(this);
        tabButton3.setOnClickListener(this);
        tabButton4.setOnClickListener(this);
        tabButton5.setOnClickListener(this);
    }

    /**
     * Resets the selected state and label style on all five tabs. onClick calls this first so
     * exactly one tab ends up highlighted.
     */
    public void clearSelection() {
        tabButton1.setSelected(false);
        tabButton2.setSelected(false);
        tabButton3.setSelected(false);
        tabButton4.setSelected(false);
        tabButton5.setSelected(false);
        tabLabel1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tabLabel2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tabLabel3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tabLabel4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tabLabel5.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicks from any view other than the five buttons change nothing.
            default:
                break;
            // The first tab only updates the highlight and launches nothing.
            case R.id.btn1:
                clearSelection();
                tabButton1.setSelected(true);
                tabLabel1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            // Tabs two to five follow the same order: clear, highlight this tab, then start its
            // activity.
            case R.id.btn2:
                clearSelection();
                tabButton2.setSelected(true);
                tabLabel2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                TaskManageActivity.start(context);
                break;
            case R.id.btn3:
                clearSelection();
                tabButton3.setSelected(true);
                tabLabel3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                CplTaskActivity.start(context);
                break;
            case R.id.btn4:
                clearSelection();
                tabButton4.setSelected(true);
                tabLabel4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ScreenshotTaskActivity.start(context);
                break;
            case R.id.btn5:
                clearSelection();
                tabButton5.setSelected(true);
                tabLabel5.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ThirdPartyTaskActivity.launch(context);
                break;
        }
    }

    /**
     * Maps a zero-based position to a tab. performClick runs onClick as a tap would, so
     * setSelect(2) highlights the third tab and starts CplTaskActivity. Positions outside 0 to 4
     * are ignored.
     */
    public void setSelect(int position) {
        switch (position) {
            case 0:
                tabButton1.performClick();
                break;
            case 1:
                tabButton2.performClick();
                break;
            case 2:
                tabButton3.performClick();
                break;
            case 3:
                tabButton4.performClick();
                break;
            case 4:
                tabButton5.performClick();
                break;
            default:
                break;
        }
    }
}
