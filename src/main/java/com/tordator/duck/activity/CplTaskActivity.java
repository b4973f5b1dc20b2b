/*
 * Tabbed task screen: a ViewPager holds a task list fragment and a my-task fragment, with a
 * top-right animated icon and a PartTransparentLayout overlay used for first-run guides.
 * updateRewardIcon sets the icon's size, animation and click target. It also decides, from the
 * "cpl_list_guide0" and "cpl_list_guide1" flags in default SharedPreferences, whether to open one
 * of two guide builders. Each builder resets the overlay, stacks positioned images and registers
 * click areas that call small listener classes holding this activity. Back presses close a visible
 * overlay before leaving the screen.
 */
package com.tordator.duck.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.custom_view.GifView;
import com.ff.common.host.HostHolder;
import com.tordator.duck.R;
import com.tordator.duck.adapter.FragmentAdapter;
import com.tordator.duck.coupon.CouponActivity;
import com.tordator.duck.cpl.CplTaskListFragment;
import com.tordator.duck.activity_finish_dialog.FinishDialogHelper;
import com.tordator.duck.customerview.PartTransparentLayout;
import com.tordator.duck.task.MyTaskFragment;

public class CplTaskActivity extends TabPagerActivity implements View.OnClickListener {
    /**
     * Overlay that draws guide images and routes taps inside registered click areas; each guide
     * method resets and refills it.
     */
    PartTransparentLayout guideLayout;
    /**
     * Coupon guide panel; hidden by back press or by either coupon button in onClick.
     */
    View couponLayout;
    /**
     * Top-right animated icon whose width, animation and click listener depend on the branch taken
     * in updateRewardIcon.
     */
    GifView rewardIcon;
    FragmentAdapter adapter;
    /**
     * Kept so the guides can ask it for the first task row and select its default category.
     */
    CplTaskListFragment cplFragment;

    /**
     * Adds no extras, so onCreate's "tab" lookup falls back to 0 and the first page opens.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CplTaskActivity.class);
        return intent;
    }

    public static void start(Context context) {
        Intent intent = newIntent(context);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpl_task_list);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        guideLayout = (PartTransparentLayout) findViewById(R.id.view_high_light);
        couponLayout = findViewById(R.id.layout_guide_coupon);
        rewardIcon = (GifView) findViewById(R.id.view_gif_head_right);

        // viewPager and fragments are inherited fields; the fragments are added below in the order
        // list page, then my-task page.
        viewPager = (ViewPager) findViewById(R.id.tab_activity_viewpager);
        String[] stringArray = getResources().getStringArray(R.array.screenshot_game_task_activity_radiogbutton_text);
        initTabs(stringArray);

        adapter = new FragmentAdapter(getSupportFragmentManager());
        cplFragment = CplTaskListFragment.newInstance();
        MyTaskFragment taskFragment = MyTaskFragment.newInstance();
        fragments.add(cplFragment);
        fragments.add(taskFragment);
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // A limit of 3 exceeds the two pages, so neither fragment is destroyed when swiped off
        // screen.
        viewPager.setOffscreenPageLimit(3);

        // The "tab" extra selects the starting page; when it is absent the list page (index 0) is
        // shown.
        int tab = getIntent().getIntExtra("tab",0);
        switchTab(tab);
    }

    @Override
    public void onTabReset(){

    }

    @Override
    public void onBackPressed() {
        // Each open layer consumes one back press: the guide overlay first, then the coupon panel;
        // the activity closes only when neither is visible.
        if(guideLayout.getVisibility() == View.VISIBLE){
            guideLayout.setVisibility(View.GONE);
            return;
        }
        if(couponLayout.getVisibility() == View.VISIBLE){
            couponLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * With challenge true, a 60dp reward animation is shown when hasData (tap goes to
     * CplShowViewListener), the icon is hidden otherwise, and the task guide runs once. With
     * challenge false, a 44dp animation with CplRefreshListener is shown and the arrow guide runs.
     * Example: challenge=false on a fresh install reads "cpl_list_guide0" as false and calls
     * showArrowGuide(true).
     */
    public void updateRewardIcon(boolean challenge,boolean hasData){
        if(challenge){
            if(hasData){
                ViewGroup.LayoutParams layoutParams = rewardIcon.getLayoutParams();
                layoutParams.width = ScreenMetrics.getInstance().dpToPixels(60);
                rewardIcon.setLayoutParams(layoutParams);
                rewardIcon.setMovieResource(R.raw.pop_cpl_reward_icon);
                rewardIcon.setVisibility(View.VISIBLE);
                rewardIcon.setOnClickListener(new CplShowViewListener(this));
            }else{
                rewardIcon.setVisibility(View.GONE);
            }
            // This flag is written by showTaskGuide itself, which limits the task guide to one
            // showing.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CplTaskActivity.this);
            if(!preferences.getBoolean("cpl_list_guide1",false)){
                showTaskGuide();
            }
        }else{
            ViewGroup.LayoutParams layoutParams = rewardIcon.getLayoutParams();
            layoutParams.width = ScreenMetrics.getInstance().dpToPixels(44);
            rewardIcon.setLayoutParams(layoutParams);
            rewardIcon.setMovieResource(R.raw.cpl_list_quan);
            rewardIcon.setVisibility(View.VISIBLE);
            rewardIcon.setOnClickListener(new CplRefreshListener(this));
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CplTaskActivity.this);
            if(!preferences.getBoolean("cpl_list_guide0",false)){
                showArrowGuide(true);
            }
        }
    }

    /**
     * The flag is stored before the task view is looked up, so when the list has no row yet the
     * guide is marked as shown and returns without drawing.
     */
    public void showTaskGuide(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext());
        preferences.edit().putBoolean("cpl_list_guide1",true).apply();
        View view = cplFragment.findFirstTaskView();
        if(view == null){
            return;
        }

        guideLayout.reset();
        guideLayout.getViewRect(view,true);
        PartTransparentLayout.HighlightItem item1 = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_cpl_01),
                ScreenMetrics.getInstance().dpToPixels(260),ScreenMetrics.getInstance().dpToPixels(140));
        // item1 is positioned against the task row, offset 20dp right and 10dp down, before the
        // buttons copy its edges into their anchor rects; reordering would anchor them to unset
        // positions.
        item1.findViewRect(view,true);
        item1.anchorMode = 3;
        item1.x = ScreenMetrics.getInstance().dpToPixels(20);
        item1.y = ScreenMetrics.getInstance().dpToPixels(10);
        guideLayout.addHighlight(item1);

        PartTransparentLayout.HighlightItem confirmBtn = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(),R.mipmap.guide_btn_nextstep), ScreenMetrics.getInstance().dpToPixels(84),ScreenMetrics.getInstance().dpToPixels(28));
        guideLayout.addHighlight(confirmBtn);
        // The ClickArea below is built after the anchor and offsets are assigned, so it reads the
        // button's configured positions.
        confirmBtn.setAnchorRect(new RectF(item1.getLeftPos(),item1.getTopPos(),item1.getRightPos(),item1.getBottomPos()));
        confirmBtn.anchorMode = 3;
        confirmBtn.x = ScreenMetrics.getInstance().dpToPixels(150);
        confirmBtn.y = ScreenMetrics.getInstance().dpToPixels(24);

        // "Next step" tap goes to CplTaskTagClickListener with the row; the skip button (x 55dp,
        // 84dp wide, ending at 139dp) sits 11dp left of this one at 150dp and goes to
        // CplTaskHideClickListener.
        PartTransparentLayout.ClickArea clickArea1 = new PartTransparentLayout.ClickArea(confirmBtn.getLeftPos(),
                confirmBtn.getTopPos(), confirmBtn.getRightPos(), confirmBtn.getBottomPos(),new CplTaskTagClickListener(this,view));
        guideLayout.addClickArea(clickArea1);

        PartTransparentLayout.HighlightItem skipBtn = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(),R.mipmap.guide_btn_skip), ScreenMetrics.getInstance().dpToPixels(84),ScreenMetrics.getInstance().dpToPixels(28));
        guideLayout.addHighlight(skipBtn);
        skipBtn.setAnchorRect(new RectF(item1.getLeftPos(),item1.getTopPos(),item1.getRightPos(),item1.getBottomPos()));
        skipBtn.anchorMode = 3;
        skipBtn.x = ScreenMetrics.getInstance().dpToPixels(55);
        skipBtn.y = ScreenMetrics.getInstance().dpToPixels(24);

        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(skipBtn.getLeftPos(),
                skipBtn.getTopPos(), skipBtn.getRightPos(), skipBtn.getBottomPos(),new CplTaskHideClickListener(this));
        guideLayout.addClickArea(clickArea);

        // Shown and redrawn only after every highlight and click area is registered.
        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    /**
     * Points an arrow at the reward icon, puts an info image under it and a button row under that.
     * showTask true first selects the default category, uses the "next step" image and draws a
     * skip button; false uses a single "know" button. Example with 84dp buttons: false gives x =
     * W/2 - 42dp, so the button is centred on W/2; true puts confirm at W/2 and skip at W/2 -
     * 94dp, ending at W/2 - 10dp, a 10dp gap.
     */
    public void showArrowGuide(final boolean showTask){
        if(showTask) {
            cplFragment.selectDefaultCategory();
        }
        // The icon is made visible before its rect is measured, since the arrow is placed against
        // it.
        rewardIcon.setVisibility(View.VISIBLE);
        guideLayout.reset();
        guideLayout.getViewRect(rewardIcon,true);
        PartTransparentLayout.HighlightItem arrowHight = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_arrow_rightup),ScreenMetrics.getInstance().dpToPixels(88),ScreenMetrics.getInstance().dpToPixels(75));
        arrowHight.findViewRect(rewardIcon,true);
        arrowHight.anchorMode = 3;
        // The negative x shifts the 88dp-wide arrow to the left of the icon's anchor.
        arrowHight.x = ScreenMetrics.getInstance().dpToPixels(-70);
        arrowHight.y = ScreenMetrics.getInstance().dpToPixels(14);
        guideLayout.addHighlight(arrowHight);

        PartTransparentLayout.HighlightItem infoHight = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_cpl_00),ScreenMetrics.getInstance().dpToPixels(250),ScreenMetrics.getInstance().dpToPixels(210));
        // Only the bottom edge of the anchor is set, taken from the arrow's bottom, so this item
        // is placed below the arrow vertically; x is the screen's real width minus offsetX,
        // halved.
        infoHight.setAnchorRect(new RectF(0,0,0,arrowHight.getBottomPos()));
        infoHight.anchorMode = 3;
        infoHight.x = (ScreenMetrics.getInstance().getRealWidthPixels() - infoHight.offsetX) / 2;
        infoHight.y = ScreenMetrics.getInstance().dpToPixels(34);
        guideLayout.addHighlight(infoHight);

        PartTransparentLayout.HighlightItem confirmBtn = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(),showTask ? R.mipmap.guide_btn_nextstep : R.mipmap.guide_btn_know), ScreenMetrics.getInstance().dpToPixels(84),ScreenMetrics.getInstance().dpToPixels(28));
        guideLayout.addHighlight(confirmBtn);
        confirmBtn.setAnchorRect(new RectF(0,0,0,infoHight.getBottomPos()));
        confirmBtn.anchorMode = 3;
        if(showTask){
            confirmBtn.x = ScreenMetrics.getInstance().getRealWidthPixels() / 2;
        }else {
            confirmBtn.x = ScreenMetrics.getInstance().getRealWidthPixels() / 2 - ScreenMetrics.getInstance().dpToPixels(42);
        }
        confirmBtn.y = ScreenMetrics.getInstance().dpToPixels(24);

        PartTransparentLayout.ClickArea clickArea1 = new PartTransparentLayout.ClickArea(confirmBtn.getLeftPos(),
                confirmBtn.getTopPos(), confirmBtn.getRightPos(), confirmBtn.getBottomPos(),new CplGuideConfirmListener(this,showTask));
        guideLayout.addClickArea(clickArea1);

        PartTransparentLayout.HighlightItem skipBtn = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(),R.mipmap.guide_btn_skip), ScreenMetrics.getInstance().dpToPixels(84),ScreenMetrics.getInstance().dpToPixels(28));
        // The skip image is drawn only when showTask is true, while its CplGuideDismissListener
        // click area below is registered in both cases.
        if(showTask) {
            guideLayout.addHighlight(skipBtn);
        }
        skipBtn.setAnchorRect(new RectF(0,0,0,infoHight.getBottomPos()));
        skipBtn.anchorMode = 3;
        skipBtn.x = ScreenMetrics.getInstance().getRealWidthPixels()/2 - ScreenMetrics.getInstance().dpToPixels(94);
        skipBtn.y = ScreenMetrics.getInstance().dpToPixels(24);

        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(skipBtn.getLeftPos(),
                skipBtn.getTopPos(), skipBtn.getRightPos(), skipBtn.getBottomPos(),new CplGuideDismissListener(this));
        guideLayout.addClickArea(clickArea);

        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    @Override
    public void onClick(View v) {
        // TabPagerActivity handles the click first; the switch then handles this screen's own ids.
        super.onClick(v);
        switch (v.getId()){
            case R.id.maintab_activity_head_left_btn:
                // The header back button shows the finish dialog when FinishDialogHelper enables
                // it, otherwise it closes directly.
                if (FinishDialogHelper.isFinishDialogEnabled()) {
                    FinishDialogHelper.showFinishDialog(this);
                } else {
                    finish();
                }
                break;
            case R.id.btn_navigate_coupon:
                couponLayout.setVisibility(View.GONE);
                CouponActivity.start(this);
                break;
            case R.id.btn_close_guide_coupon:
                couponLayout.setVisibility(View.GONE);
                break;
        }
    }
}
