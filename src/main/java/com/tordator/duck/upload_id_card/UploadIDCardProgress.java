/*
 * Step indicator for the upload screen. It inflates its layout into itself, keeps references to
 * three step layouts, three arrows and a yellow bar, then selects the first step. Both
 * constructors take an AttributeSet and call initViews, as layout inflation requires. Sizing work
 * on the yellow bar is deferred to a ProgressWidthRunnable posted through arrow1.
 */
package com.tordator.duck.upload_id_card;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tordator.duck.R;

public class UploadIDCardProgress extends FrameLayout {
    public UploadIDCardProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void initViews(Context context) {
        inflate(context, R.layout.upload_id_card_progress, this);
        step1Layout = findViewById(R.id.layout1);
        step2Layout = findViewById(R.id.layout2);
        step3Layout = findViewById(R.id.layout3);
        arrow1 = findViewById(R.id.arrow1);
        arrow2 = findViewById(R.id.arrow2);
        arrow3 = findViewById(R.id.arrow3);
        yellowProgress = findViewById(R.id.progress_yellow);
        updateProgress();
    }

    View step1Layout;
    View step2Layout;
    View step3Layout;

    View arrow1;
    View arrow2;
    View arrow3;

    View yellowProgress;

    public UploadIDCardProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void updateProgress() {
        // All three steps are cleared and only step one is selected.
        step1Layout.setSelected(false);
        step2Layout.setSelected(false);
        step3Layout.setSelected(false);

        ViewGroup.LayoutParams layoutParams = yellowProgress.getLayoutParams();
        step1Layout.setSelected(true);
        // The bar's layout params go to ProgressWidthRunnable through arrow1.post, so it runs
        // later on the UI thread, after the current pass.
        arrow1.post(new ProgressWidthRunnable(this, layoutParams));
    }
}
