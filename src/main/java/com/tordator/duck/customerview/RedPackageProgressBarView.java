/*
 * Builds a six-slot progress strip of red packet stages and stretches a yellow bar to show the
 * selected point. The constructors inflate the strip layout into this frame and keep its item
 * container and the yellow bar. setData depends on those views; on each call it clears the
 * container, inflates one item per slot with its top and bottom labels and cursor background, and
 * sets the bar width from the selected index.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ff.common.ScreenMetrics;
import com.ff.common.host.HostHolder;
import com.tordator.duck.R;
import com.tordator.duck.model.RedPackageStage;

import java.util.ArrayList;
import java.util.List;

public class RedPackageProgressBarView extends FrameLayout {
    ViewGroup container;
    View bgYellowView;

    public RedPackageProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RedPackageProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates with the host's context from HostHolder rather than the constructor's context,
        // and the item rows in setData use that same context.
        Context context = HostHolder.getHost().getContext();
        LayoutInflater.from(context).inflate(R.layout.red_package_progress_bar, this, true);
        container = findViewById(R.id.container);
        bgYellowView = findViewById(R.id.view_bg_yellow);
    }

    public void setData(int selectedIndex) {
        List<RedPackageStage> stageList = new ArrayList<>();
        RedPackageStage stage0 = new RedPackageStage();
        stage0.top = "初级红包";
        stage0.red_package_size = 1;
        stage0.bottom = "第1个";
        stageList.add(stage0);
        // Empty stages fill the gaps, which places the labelled stages at slots 1, 3 and 6,
        // counting from one.
        RedPackageStage stageHide = new RedPackageStage();
        stageList.add(stageHide);
        RedPackageStage stage1 = new RedPackageStage();
        stage1.top = "中级红包";
        stage1.red_package_size = 2;
        stage1.bottom = "第3个";
        stageList.add(stage1);
        RedPackageStage stageHide2 = new RedPackageStage();
        stageList.add(stageHide2);
        RedPackageStage stageHide3 = new RedPackageStage();
        stageList.add(stageHide3);
        RedPackageStage stage2 = new RedPackageStage();
        stage2.top = "大红包";
        stage2.red_package_size = 3;
        stage2.bottom = "第6个";
        stageList.add(stage2);

        // Clearing first makes repeated calls replace the items instead of appending six more.
        container.removeAllViews();

        for (int i = 0; i < stageList.size(); i++) {
            RedPackageStage stage = stageList.get(i);
            View view = LayoutInflater.from(HostHolder.getHost().getContext()).inflate(R.layout.red_package_progress_bar_item, container, false);
            View cursorView = view.findViewById(R.id.iv_cursor);
            View spotView = view.findViewById(R.id.iv_spot);
            TextView topTextView = view.findViewById(R.id.tv_top);
            TextView bottomTextView = view.findViewById(R.id.ff);
            topTextView.setText(stage.top);
            bottomTextView.setText(stage.bottom);
            spotView.setVisibility(VISIBLE);
            // The slot number passed is one-based, 1 to 6, and goes with the unchanged
            // selectedIndex.
            cursorView.setBackgroundResource(stage.getCursorBackgroundId(i + 1, selectedIndex));
            // Each step past the first adds a sixth of 250dp to a 6dp base, and the multiplication
            // happens before the integer division. With dpToPixels(250) = 500 and dpToPixels(6) =
            // 12, selectedIndex 4 gives 3 * 500 / 6 + 12 = 262 px, while 0, 1 or any negative
            // index gives just 12.
            int width = (selectedIndex > 0 ? selectedIndex - 1 : 0) * ScreenMetrics.getInstance().dpToPixels(250.0F) / 6 + ScreenMetrics.getInstance().dpToPixels(6.0F);
            bgYellowView.getLayoutParams().width = width;
            container.addView(view);
        }
    }


}
