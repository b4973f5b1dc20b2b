/*
 * Draws a row of numbered question markers over a 250dp track, with a yellow bar for progress.
 * setProgress rebuilds everything on each call: it insets the background line to the first and
 * last marker centres, makes one labelled stage per question, re-inflates the marker items and
 * widens the yellow bar. Layouts are inflated through HostHolder's context rather than the view's
 * own.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ff.common.ScreenMetrics;
import com.ff.common.host.HostHolder;
import com.tordator.duck.R;
import com.tordator.duck.model.RedPackageStage;

import java.util.ArrayList;
import java.util.List;


public class QuestionProgressBarView extends FrameLayout {

    ViewGroup bgLine;
    ViewGroup questionContainer;
    View yellowBgView;

    public QuestionProgressBarView(Context context) {
        super(context);
        initViews();
    }

    public QuestionProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public QuestionProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(HostHolder.getHost().getContext()).inflate(R.layout.question_progress_bar, this, true);

        bgLine = (ViewGroup)findViewById(R.id.bg_line);
        questionContainer = (ViewGroup)findViewById(R.id.container_question_progress);
        yellowBgView = findViewById(R.id.view_bg_yellow);
    }

    public void setProgress(int amount, int progress) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgLine.getLayoutParams();
        // The inset is half of one question's share of 250dp, less 3dp: 5 questions at 3x density
        // give 750/5/2 - 9 = 66px. amount must be positive, as integer division by 0 throws;
        // bgLine's parent must be a RelativeLayout for the cast.
        int margin = ScreenMetrics.getInstance().dpToPixels(250) / amount / 2 - ScreenMetrics.getInstance().dpToPixels(3);
        layoutParams.setMargins(margin, 0, margin, 0);
        bgLine.setLayoutParams(layoutParams);

        List<RedPackageStage> redPackageStageList = new ArrayList<>();
        for (int i = 1; i <= amount; i++) {
            RedPackageStage stage = new RedPackageStage();
            // Labels number the questions from 1 to amount.
            stage.bottom = "第" + i + "题";
            redPackageStageList.add(stage);
        }

        // Old markers are removed so that repeated calls replace them instead of appending.
        questionContainer.removeAllViews();
        for (int i = 0; i < redPackageStageList.size(); i++) {
            final RedPackageStage stage = redPackageStageList.get(i);
            // Inflated with attachToRoot false and added below, so the container's layout params
            // apply.
            final View itemRoot = LayoutInflater.from(HostHolder.getHost().getContext()).inflate(R.layout.question_progress_bar_item, questionContainer, false);

            View iv_spot = itemRoot.findViewById(R.id.iv_spot);
            TextView bottomText = (TextView) itemRoot.findViewById(R.id.ff);
            bottomText.setText(stage.bottom);

            iv_spot.setVisibility(VISIBLE);

            // Negative progress is clamped to 0, leaving only the 6dp base, and values above
            // amount are not capped. The same width is set again on every pass: progress 2 of 5 at
            // 3x density gives 2*750/5 + 18 = 318px.
            int mProgress = progress > 0 ? progress : 0;
            yellowBgView.getLayoutParams().width = mProgress * ScreenMetrics.getInstance().dpToPixels(250) / amount + ScreenMetrics.getInstance().dpToPixels(6);

            questionContainer.addView(itemRoot);
        }
    }
}
