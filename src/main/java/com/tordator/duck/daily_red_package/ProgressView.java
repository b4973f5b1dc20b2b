/*
 * Three-step progress strip: the constructors inflate a layout and look up the step containers,
 * arrows, labels and a yellow bar. setProgress labels the steps from a list and finds the highest
 * completed step. It selects that step and every earlier one, then posts a delayed runnable that
 * sizes the bar from the laid-out positions of those views.
 */
package com.tordator.duck.daily_red_package;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordator.duck.R;

import java.util.List;

public class ProgressView extends FrameLayout {
    View layout1;
    View layout2;
    View layout3;
    View arrow1;
    View arrow2;
    View arrow3;
    TextView text1;
    TextView text2;
    TextView text3;
    View progressYellow;

    public ProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public void initViews(Context context) {
        inflate(context, R.layout.daily_red_package_task_progress_view, this);
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);
        arrow1 = findViewById(R.id.arrow1);
        arrow2 = findViewById(R.id.arrow2);
        arrow3 = findViewById(R.id.arrow3);

        text1 = (TextView) findViewById(R.id.tv1);
        text2 = (TextView) findViewById(R.id.tv2);
        text3 = (TextView) findViewById(R.id.tv3);
        progressYellow = findViewById(R.id.progress_yellow);
    }

    /**
     * The list needs at least three entries, since fewer makes get throw. Selection is cleared
     * first so a call showing less progress drops the old highlights.
     */
    public void setProgress(List<Bean> list) {
        layout1.setSelected(false);
        layout2.setSelected(false);
        layout3.setSelected(false);

        // The same LayoutParams object goes to the runnable, which changes its width and sets it
        // back on the bar.
        ViewGroup.LayoutParams layoutParams = progressYellow.getLayoutParams();

        Bean bean1 = list.get(0);
        Bean bean2 = list.get(1);
        Bean bean3 = list.get(2);
        text1.setText(bean1.title);
        text2.setText(bean2.title);
        text3.setText(bean3.title);

        // The bar width is applied after a delay so that the child views are laid out
        if (bean3.complete){
            layout1.setSelected(true);
            layout2.setSelected(true);
            layout3.setSelected(true);
            ProgressFullWidthRunnable runnable = new ProgressFullWidthRunnable(this, layoutParams);
            arrow1.postDelayed(runnable, 500);
        } else if (bean2.complete) {
            layout1.setSelected(true);
            layout2.setSelected(true);
            ProgressPartialWidthRunnable runnable = new ProgressPartialWidthRunnable(this, layoutParams);
            arrow1.postDelayed(runnable, 500);
        } else if (bean1.complete) {
            layout1.setSelected(true);
            ProgressWidthUpdater runnable = new ProgressWidthUpdater(this, layoutParams);
            arrow1.postDelayed(runnable, 500);
        }
    }

    public ProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    /**
     * complete is read only by setProgress; icon is handed to ImageLoader in the activity's task
     * slots.
     */
    @Keep
    public static class Bean {
        public String title;
        public String icon;
        public boolean complete;
    }


}
