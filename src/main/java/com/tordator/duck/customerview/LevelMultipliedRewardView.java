/*
 * Shows a level-based reward multiplier inside a FrameLayout: every constructor inflates the same
 * layout into this view and caches three of its children, and setData fills them or hides the
 * whole view.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ff.common.model.LevelInfoBean;
import com.tordator.duck.R;


public class LevelMultipliedRewardView extends FrameLayout{

    View rewardLayout;
    TextView rewardDetailText;
    TextView levelText;

    public LevelMultipliedRewardView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LevelMultipliedRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LevelMultipliedRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.level_multiplied_reward_view, this);

        rewardLayout = findViewById(R.id.layout_reward_detail);
        rewardDetailText = (TextView) findViewById(R.id.tv_reward_detail);
        levelText = (TextView)findViewById(R.id.tv_level);
    }

    public void setData(LevelInfoBean levelInfoBean){
        // A null bean or one without a level multiple hides the view with GONE, so it takes no
        // space, and returns before any child is touched.
        if(levelInfoBean == null || !levelInfoBean.haveLevelMultiple()){
            this.setVisibility(View.GONE);
            return;
        }
        this.setVisibility(View.VISIBLE);
        // The detail block is made visible on every call together with the view itself.
        rewardLayout.setVisibility(View.VISIBLE);
        rewardDetailText.setText(levelInfoBean.rewardDetail);
        // The level gets an "LV." prefix, so level 3 shows as "LV.3".
        String levelStr = "LV."+levelInfoBean.level;
        levelText.setText(levelStr);
    }
}
