/*
 * Custom FrameLayout showing a three-step progress strip for a screenshot task. Both constructors
 * inflate the layout and cache the step, arrow and yellow bar views. setProgress clears all step
 * selection, then marks steps from the bean's status. It also posts one or two ProgressWidth
 * runnables that size the yellow bar once layout positions exist.
 */
package com.tordator.duck.screenshot_task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tordator.duck.R;
import com.tordator.duck.model.ScreenshotTaskBean;

public class ScreenshotTaskProgress extends FrameLayout {
    View step1Layout, step2Layout, step3Layout;
    View arrow1, arrow2, arrow3;
    View progressYellow;

    public ScreenshotTaskProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public void init(Context context) {
        View.inflate(context, R.layout.screenshot_task_progress, this);
        step1Layout = findViewById(R.id.layout1);
        step2Layout = findViewById(R.id.layout2);
        step3Layout = findViewById(R.id.layout3);
        arrow1 = findViewById(R.id.arrow1);
        arrow2 = findViewById(R.id.arrow2);
        arrow3 = findViewById(R.id.arrow3);
        progressYellow = findViewById(R.id.progress_yellow);
    }

    public void setProgress(ScreenshotTaskBean bean) {
        step1Layout.setSelected(false);
        step2Layout.setSelected(false);
        step3Layout.setSelected(false);

        // The same params instance goes to every runnable. When both first- and second-stage
        // runnables are posted, they run in posting order, so the second-stage width is the one
        // kept.
        ViewGroup.LayoutParams params = progressYellow.getLayoutParams();

        // Any status other than going or check-pending leaves all three steps unselected and posts
        // nothing, so the bar keeps its previous width.
        if (bean.isGoingStatus()) {
            step1Layout.setSelected(true);
            arrow1.post(new ProgressWidthOneRunnable(this, params));

            if (bean.canUploadScreenshot()) {
                step2Layout.setSelected(true);
                arrow1.post(new ProgressWidthTwoRunnable(this, params));
            }

        } else if (bean.isCheckPendingStatus()) {
            step1Layout.setSelected(true);
            step2Layout.setSelected(true);
            step3Layout.setSelected(true);

            arrow1.post(new ProgressWidthThreeRunnable(this, params));
        }

    }

    public ScreenshotTaskProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
