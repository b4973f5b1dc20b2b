/*
 * Shows a full-screen lock screen with a clock, a vertical pager of tasks loaded in the
 * background, a draggable slide view, and up to three app shortcut icons placed on an arc. The
 * touch and layout listener objects created in onCreate receive this activity and drive it through
 * its public hit-test, highlight, launch and finish methods. Task data goes from
 * TaskPagerListener's model into pagerAdapter. The TaskView callback showTaskItem stores the
 * current TaskItem as businessView's tag, and the background setters and showTaskLoading read that
 * tag as shared state. Shortcut placement needs an order: capture the slide and business centres
 * after layout, then call computeArcRadius, then applyShortcutPositions.
 */
package com.tordator.duck.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ff.common.activity.BaseActivity;
import com.ff.common.http.EventReporter;
import com.ff.common.model.AppInfo;
import com.ff.common.model.TaskItem;
import com.ff.common.shortcut.ShortcutApps;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.adapter.TaskPagerAdapter;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.customerview.LockScreenSlideView;
import com.tordator.duck.customerview.VerticalViewPager;
import com.tordator.duck.mvp_presenter.TaskPagerListener;
import com.tordator.duck.net.TaskHolder;
import com.tordator.duck.report.TaskReporter;
import com.tordator.duck.task.LockScreenPageFragment;
import com.tordator.duck.view.TaskView;
import com.tordator.duck.wxapi.WXUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements TaskView, so the TaskPagerListener built with this activity in setupPresenter can
 * call back into it.
 */
public class LockScreenActivity extends BaseActivity implements TaskView {

    TextView timeText, dateText, weekText;
    TextView businessText;
    TextView rewardsText;
    View unlockView;
    View roundRightView;
    View roundLeftView;
    View shortcutView1;
    View shortcutView2;
    View shortcutView3;
    View nextTopIconView;
    View nextDownIconView;
    View businessView;
    View businessTopView;
    LockScreenSlideView slideView;

    /**
     * The neighbouring and current page layouts; hideAdjacentPages makes the two neighbours fully
     * transparent.
     */
    public View previousLayout;
    public View currentLayout;
    public View nextLayout;
    float touchOffset;

    VerticalViewPager pager;
    /**
     * Created when the activity object is built; loadTasks replaces its tasks list as a whole and
     * notifies it.
     */
    TaskPagerAdapter pagerAdapter = new TaskPagerAdapter(getSupportFragmentManager());
    /**
     * Copied from ShortcutApps.isEnabled() in onCreate; while it is false, loadShortcutApps shows
     * no icon at all.
     */
    boolean appsLoaded;
    /**
     * Centre points come from centerOf, so they are relative to each view's parent and only
     * meaningful after layout.
     */
    Point slideCenter;
    Point businessCenter;
    Point slideTopLeft;
    Point unlockCenter;

    Rect slideRect = new Rect();
    NoviceGuideController dragAnimator;
    /**
     * Horizontal distance in pixels from the business view centre to the slide view centre, used
     * as the radius of the shortcut arc.
     */
    int arcRadius;

    TaskPagerListener presenter;

    /**
     * Top-left x,y of each shortcut icon, filled by computeArcPositions and copied into its layout
     * margins.
     */
    float[] shortcut1Position = new float[2];
    float[] shortcut2Position = new float[2];
    float[] shortcut3Position = new float[2];

    /**
     * getLeft and getTop are relative to the parent and stay 0 until the view has been laid out.
     */
    private Point topLeftOf(View view) {
        return new Point(view.getLeft(), view.getTop());
    }

    /**
     * Places five evenly spaced stops along the upper half of a circle around slideCenter and
     * keeps the three inner stops. Stop 0 falls at x = slideCenter.x - arcRadius, which is
     * businessCenter.x, so the arc starts level with the business view.
     */
    private void computeArcPositions() {
        RectF oval = new RectF(slideCenter.x - arcRadius, slideCenter.y - arcRadius,
                slideCenter.x + arcRadius, slideCenter.y + arcRadius);

        Path path = new Path();
        // Android measures arc angles clockwise from the positive x axis with y pointing down, so
        // start 180 and sweep 180 trace from the leftmost point over the top to the rightmost
        // point.
        path.addArc(oval, 180, 180);

        PathMeasure pathMeasure = new PathMeasure(path, false);

        float len = pathMeasure.getLength();
        // Five stops make four gaps. With arcRadius 200 the length is about 628.3 and delta about
        // 157.1, so stop 2 at 314.2 is the top of the circle, (slideCenter.x, slideCenter.y -
        // 200).
        int portionCount = 5 - 1;
        float delta = len / portionCount;

        for (int i = 0; i < 5; i++) {

            if (i == 1) {
                pathMeasure.getPosTan(i * delta, shortcut1Position, null);
                // Subtracting half the icon size turns the arc point into a top-left corner, so
                // the icon's centre sits on the arc; the halves use integer division.
                shortcut1Position[0] -= shortcutView1.getWidth() / 2;
                shortcut1Position[1] -= shortcutView1.getHeight() / 2;
            }

            if (i == 2) {
                pathMeasure.getPosTan(i * delta, shortcut2Position, null);
                shortcut2Position[0] -= shortcutView2.getWidth() / 2;
                shortcut2Position[1] -= shortcutView2.getHeight() / 2;
            }

            if (i == 3) {
                pathMeasure.getPosTan(i * delta, shortcut3Position, null);
                shortcut3Position[0] -= shortcutView3.getWidth() / 2;
                shortcut3Position[1] -= shortcutView3.getHeight() / 2;
            }
        }
    }

    /**
     * Fades both neighbour pages out, then asks the fragments at TaskHolder.taskCount plus and
     * minus one to refresh their backgrounds.
     */
    final void hideAdjacentPages() {
        nextLayout.setAlpha(0.0F);
        previousLayout.setAlpha(0.0F);

        // findFragment can return null for a position with no created fragment, which is why both
        // results are checked before use.
        LockScreenPageFragment nextPage = pagerAdapter.findFragment(TaskHolder.taskCount+1);
        LockScreenPageFragment previousPage = pagerAdapter.findFragment(TaskHolder.taskCount - 1);

        if (nextPage != null) {
            nextPage.refreshBackground();
        }

        if (previousPage != null) {
            previousPage.refreshBackground();
        }
    }

    /**
     * Acts on the current task: the type or kind of the tagged TaskItem chooses a presenter call
     * or a detail screen, then the event is reported and the lock screen closes.
     */
    @Override
    public void showTaskLoading() {
        // The tag is set by showTaskItem; with no task yet the method returns early, without
        // reporting or finishing.
        TaskItem t = (TaskItem) businessView.getTag();

        if (t == null) {
            return;
        }

        // Only the first matching branch runs. A type matching none of them is still reported and
        // still closes the lock screen.
        if ("vtask".equals(t.type)) {
            presenter.onTaskStart(t);
        } else if ("ntask".equals(t.type)) {
            presenter.onTaskFinish(t);
        } else if ("qtask".equals(t.type)) {
            presenter.onTaskShow(t);
        } else if (t.isScreenshotTask()) {
            // 在锁屏界面做任务
            Intent i = new Intent(this, ScreenshotTaskDetailsActivity.class);
            // Each detail activity receives only the task id, under the "id" extra.
            i.putExtra("id", t.id);
            startActivity(i);
        } else if (t.isScreenshotGameTask()) {
            Intent i = new Intent(this, ScreenshotGameTaskDetailsActivity.class);
            i.putExtra("id", t.id);
            startActivity(i);
        } else if (t.isScreenshotCplTask()) {
            Intent i = new Intent(this, ScreenshotCPLTaskDetailsActivity.class);
            i.putExtra("id", t.id);
            startActivity(i);
        } else if (t.isInviteActivity()) {
            InviteActivity.launch(this, "notmaintabactivity");
        }

        // Reported for every tagged task, whichever branch ran, with the task type as the only
        // field.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", t.type);
        EventReporter.report("lock_screen_business", map);

        // Closes the lock screen once the task action has been started.
        finish();
    }

    @Override
    public void hideTaskLoading() {
        // Only refreshes the up and down arrows for the pager's current page.
        int current = pager.getCurrentItem();
        updateDownArrow(current, pagerAdapter.getCount());
        updateNextArrow(current);
    }

    public void captureBusinessCenter() {
        businessCenter = centerOf(businessView);
    }

    public void computeArcRadius() {
        // Positive when the business view lies left of the slide view. Both Points must be
        // captured first, or this throws NullPointerException.
        arcRadius = slideCenter.x - businessCenter.x;
    }

    public void applyShortcutPositions() {

        // Needs slideCenter and arcRadius set and the shortcut icons measured. The casts require
        // the icons' layout params to be RelativeLayout.LayoutParams, and setLayoutParams requests
        // a layout with the new margins.
        computeArcPositions();

        // apply shortcut view1 layout
        RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams) shortcutView1.getLayoutParams();
        l1.leftMargin = (int)shortcut1Position[0];
        l1.topMargin = (int)shortcut1Position[1];
        shortcutView1.setLayoutParams(l1);

        // apply shortcut view2 layout
        RelativeLayout.LayoutParams l2 = (RelativeLayout.LayoutParams) shortcutView2.getLayoutParams();
        l2.leftMargin = (int)shortcut2Position[0];
        l2.topMargin = (int)shortcut2Position[1];
        shortcutView2.setLayoutParams(l2);

        // apply shortcut view3 layout
        RelativeLayout.LayoutParams l3 = (RelativeLayout.LayoutParams) shortcutView3.getLayoutParams();
        l3.leftMargin = (int)shortcut3Position[0];
        l3.topMargin = (int)shortcut3Position[1];
        shortcutView3.setLayoutParams(l3);
    }

    public void captureSlideCenter() {
        slideCenter = centerOf(slideView);
    }

    public void captureSlideTopLeft() {
        slideTopLeft = topLeftOf(slideView);
    }

    public void captureUnlockCenter() {
        unlockCenter = centerOf(unlockView);
    }

    /**
     * Picks the normal artwork by task type. Any type other than the four listed gets the download
     * artwork; with no tag, nothing changes.
     */
    public void setBusinessNormalBackground() {

        TaskItem item =  (TaskItem) businessView.getTag();
        if (item == null) {
            return;
        }

        if ("vtask".equals(item.type)) {
            businessView.setBackgroundResource(R.mipmap.lock_left__read_normal);
        } else if ("ntask".equals(item.type)) {
            businessView.setBackgroundResource(R.mipmap.lock_left__share_normal);
        } else if ("ztask".equals(item.type)) {
            businessView.setBackgroundResource(R.mipmap.lock_left_read_reward_normal);
        } else if ("qtask".equals(item.type)) {
            businessView.setBackgroundResource(R.mipmap.lock_left_answer_normal);
        } else {
            businessView.setBackgroundResource(R.mipmap.lock_left__download_normal);
        }
    }

    /**
     * Same type mapping as setBusinessNormalBackground but with the 02 images; the select and
     * press handlers use it while another target is highlighted.
     */
    public void setBusinessNormal02Background() {
        TaskItem item =  (TaskItem) businessView.getTag();
        if (item == null) {
            return;
        }

        if ("vtask".equals(item.type)) {
            businessView.setBackgroundResource(R.mipmap.lock_left__read_normal02);
        } else if ("ntask".equals(item.type)) {
            businessView.setBackgroundResource(R.mipmap.lock_left__share_normal02);
        } else if ("ztask".equals(item.type)) {
            businessView.setBackgroundResource(R.mipmap.lock_left_read_reward_normal02);
        } else if ("qtask".equals(item.type)) {
            businessView.setBackgroundResource(R.mipmap.lock_left_answer_normal02);
        } else {
            businessView.setBackgroundResource(R.mipmap.lock_left__download_normal02);
        }
    }

    /**
     * The slide view is hidden before the tag check, so it is hidden even when no task is set.
     */
    public void onBusinessPressed() {
        slideView.setVisibility(View.INVISIBLE);

        TaskItem item =  (TaskItem) businessView.getTag();
        if (item == null) {
            return;
        }

        if ("vtask".equals(item.type)) {
            businessView.setBackgroundResource(R.mipmap.lock_left__read_pressed);
        } else if ("ntask".equals(item.type)) {
            businessView.setBackgroundResource(R.mipmap.lock_left__share_pressed);
        } else if ("ztask".equals(item.type)) {
            businessView.setBackgroundResource(R.mipmap.lock_left_read_reward_pressed);
        } else if ("qtask".equals(item.type)) {
            businessView.setBackgroundResource(R.mipmap.lock_left_answer_pressed);
        } else {
            businessView.setBackgroundResource(R.mipmap.lock_left_download_pressed);
        }
    }

    /**
     * Resets the guide controller and drops it, then clears any touch listener on the pager. A
     * second call skips the controller because the field is already null.
     */
    public void releaseDragListener() {
        if (dragAnimator != null) {
            dragAnimator.reset();
            dragAnimator = null;
        }
        pager.setOnTouchListener(null);
    }

    public void hideBusinessTopView() {
        if (businessTopView.getVisibility() != View.GONE) {
            businessTopView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides businessText, the price label that showRewardsPrice fills, not rewardsText.
     */
    public void hideRewardsText() {
        if (businessText.getVisibility() != View.GONE) {
            businessText.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each icon's space and margins in the layout, so positions
     * set by applyShortcutPositions survive.
     */
    public void hideShortcutViews() {
        if (shortcutView1.getVisibility() != View.INVISIBLE) {
            shortcutView1.setVisibility(View.INVISIBLE);
        }

        if (shortcutView2.getVisibility() != View.INVISIBLE) {
            shortcutView2.setVisibility(View.INVISIBLE);
        }

        if (shortcutView3.getVisibility() != View.INVISIBLE) {
            shortcutView3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Formats one instant three ways in the default locale: 24-hour HH:mm, month and day with CJK
     * unit characters (5 March gives 3月05日), and the full weekday name. onResume calls it, so the
     * clock is current whenever the screen returns.
     */
    public void updateClock() {
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        timeText.setText(df.format(date));

        df = new SimpleDateFormat("M月dd日");
        dateText.setText(df.format(date));

        df = new SimpleDateFormat("EEEE");
        weekText.setText(df.format(date));
    }

    /**
     * Hit test open to the top-right, with parent-relative coordinates. If the icon's left is 600,
     * its bottom is 300 and the slide view is 120x120, it is true for x > 540 and y < 360.
     */
    public boolean isInShortcut3Area(float x, float y) {
        int shortcut2left = shortcutView3.getLeft() - slideView.getWidth() / 2;
        int shortcut2bottom = shortcutView3.getBottom() + slideView.getHeight() / 2;

        if (x > shortcut2left && y < shortcut2bottom) {
            return true;
        }
        return false;
    }

    /**
     * Runs from onCreate and from every onNewIntent. Each run creates a new TaskPagerListener,
     * makes it the pager's page-change listener and starts a fresh task load.
     */
    public void setupPresenter() {

        getIntent().getBooleanExtra("useCache", false);

        try {
            getIntent().getStringExtra("taskId");
        } catch (Exception ex) {
        }

        presenter = new TaskPagerListener(this);

        pager.setOnPageChangeListener(presenter);
        loadTasks(presenter);
    }

    /** Fills the pager with the server's lock-screen tasks and shows the current one. */
    void loadTasks(final TaskPagerListener listener) {
        // The model load runs on the app executor, off the main thread. The result is posted to
        // the main handler because the adapter and views must be changed on the UI thread.
        MyApp.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<TaskItem> tasks = listener.model.loadTasks();
                MyApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result keeps the current pages. A finishing activity is left
                        // alone, so no views of a closing screen get updated.
                        if (tasks == null || isFinishing()) return;
                        pagerAdapter.tasks = tasks;
                        pagerAdapter.notifyDataSetChanged();
                        rewardsText.setText("+" + listener.model.unlockPrice + "元");
                        // The tag keeps the raw unlockPrice for unlockAndFinish, which submits it
                        // as the unlock reward.
                        rewardsText.setTag(listener.model.unlockPrice);
                        // Called directly so the presenter handles the page already showing;
                        // swapping the adapter data does not by itself report a page selection.
                        listener.onPageSelected(pager.getCurrentItem());
                    }
                });
            }
        });
    }

    @Override
    public void setTaskCount(int taskCount) {
        // The argument is used as a page position. The fragment there, if it exists, refreshes its
        // background.
        LockScreenPageFragment pageFragment =  pagerAdapter.findFragment(taskCount);
        if (pageFragment != null) {
            pageFragment.refreshBackground();
        }
    }

    public void resetShortcut1Alpha() {
        shortcutView1.setAlpha(1.0f);
    }

    public void updateNextArrow(int currentPosition) {
        // Position 0 has no page above it, so the upward arrow is hidden there.
        if (currentPosition == 0) {
            nextTopIconView.setVisibility(View.INVISIBLE);
        } else {
            nextTopIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks shortcut 1 as the drag target. It drops to half opacity and the other two return to
     * full. The unlock and business views take their idle 02 look, and the slide view is hidden.
     */
    public void selectShortcut1() {
        resetUnlockBackground();

        setBusinessNormal02Background();
        resetShortcut2Alpha();
        resetShortcut3Alpha();
        shortcutView1.setAlpha(0.5f);
        slideView.setVisibility(View.INVISIBLE);
    }

    /**
     * Only a visible icon can launch, and a visible icon has the AppInfo tag set by
     * loadShortcutApps. getLaunchIntentForPackage returns null for a package with no launcher
     * entry; the lock screen still finishes then.
     */
    public void launchShortcut1() {
        if (shortcutView1.getVisibility() == View.VISIBLE) {
            AppInfo item = (AppInfo) shortcutView1.getTag();
            Intent intent = getPackageManager().getLaunchIntentForPackage(item.packageName);
            if (intent != null) {
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * Reads the view's current left and top before animating, so the update listener gets the spot
     * where the drag left it. The animator runs a 0 to 1 fraction over 100 ms, and the end
     * listener receives the view.
     */
    public void gobackPositionPropertyAnim(View view) {
        int left = view.getLeft();
        int top = view.getTop();

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(100);
        animator.addUpdateListener(new LockScreenMoveAnimatorListener(this, left, top, view));
        animator.addListener(new LockScreenAnimationEndListener(this, view));
        animator.start();
    }

    public void resetShortcut2Alpha() {
        shortcutView2.setAlpha(1.0f);
    }

    public void selectShortcut2() {
        resetUnlockBackground();

        setBusinessNormal02Background();
        resetShortcut1Alpha();
        resetShortcut3Alpha();
        shortcutView2.setAlpha(0.5f);
        slideView.setVisibility(View.INVISIBLE);
    }

    public void launchShortcut2() {
        if (shortcutView2.getVisibility() == View.VISIBLE) {
            AppInfo item = (AppInfo) shortcutView2.getTag();
            Intent intent = getPackageManager().getLaunchIntentForPackage(item.packageName);
            if (intent != null) {
                startActivity(intent);
            }
            finish();
        }
    }

    public void resetShortcut3Alpha() {
        shortcutView3.setAlpha(1.0f);
    }

    public void selectShortcut3() {
        resetUnlockBackground();

        setBusinessNormal02Background();
        resetShortcut1Alpha();
        resetShortcut2Alpha();
        shortcutView3.setAlpha(0.5f);
        slideView.setVisibility(View.INVISIBLE);
    }

    /**
     * The slide view's release with no target: animates it back and hides the shortcut icons
     * again.
     */
    public void lockScreenSlideViewNormal(View view) {
        gobackPositionPropertyAnim(view);
        hideShortcutViews();
    }

    /**
     * Pressed state for the slide view: hides both round views and puts the unlock and business
     * views in their idle 02 look.
     */
    public void lockScreenSlideViewPressed(View view) {
        view.setBackgroundResource(R.mipmap.lock_middle_pressed);
        roundLeftView.setVisibility(View.INVISIBLE);
        roundRightView.setVisibility(View.INVISIBLE);

        unlockView.setBackgroundResource(R.mipmap.lock_right_normal02);

        setBusinessNormal02Background();
    }

    public void launchShortcut3() {
        if (shortcutView3.getVisibility() == View.VISIBLE) {
            AppInfo item = (AppInfo) shortcutView3.getTag();

            Intent intent = getPackageManager().getLaunchIntentForPackage(item.packageName);
            if (intent != null) {
                startActivity(intent);
            }
            finish();
        }
    }

    public void showBusinessTopView() {
        if (businessTopView.getVisibility() != View.VISIBLE) {
            businessTopView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows and tags only the slots that ShortcutApps reports as filled; the others keep the
     * invisibility set by hideShortcutViews. The AppInfo tag is what the launchShortcut methods
     * read.
     */
    public void loadShortcutApps() {
        if (appsLoaded) {
            if (ShortcutApps.hasFirstApp()) {
                AppInfo left = ShortcutApps.getFirstApp();
                shortcutView1.setVisibility(View.VISIBLE);
                shortcutView1.setTag(left);
                shortcutView1.setBackgroundDrawable(left.icon);
            }

            if (ShortcutApps.hasSecondApp()) {
                AppInfo mid = ShortcutApps.getSecondApp();
                shortcutView2.setVisibility(View.VISIBLE);
                shortcutView2.setTag(mid);
                shortcutView2.setBackgroundDrawable(mid.icon);
            }

            if (ShortcutApps.hasThirdApp()) {
                AppInfo right = ShortcutApps.getThirdApp();
                shortcutView3.setVisibility(View.VISIBLE);
                shortcutView3.setTag(right);
                shortcutView3.setBackgroundDrawable(right.icon);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);

        // Asks the system to dismiss a non-secure keyguard when this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        timeText = (TextView) findViewById(R.id.tv_time);
        dateText = (TextView) findViewById(R.id.tv_date);
        weekText = (TextView) findViewById(R.id.tv_week);
        rewardsText = (TextView) findViewById(R.id.unlock_rewards_tv);
        businessText = (TextView) findViewById(R.id.business_tv);
        businessView = findViewById(R.id.business_view);
        businessTopView = findViewById(R.id.business_top_view);

        unlockView = findViewById(R.id.unlock_view);
        nextTopIconView = findViewById(R.id.lock_next_top_iv_view);
        nextDownIconView = findViewById(R.id.lock_next_down_iv_view);
        shortcutView1 = findViewById(R.id.shortcut_launchapp_view1);
        shortcutView2 = findViewById(R.id.shortcut_launchapp_view2);
        shortcutView3 = findViewById(R.id.shortcut_launchapp_view3);

        roundRightView = findViewById(R.id.lock_round_right_view);
        roundLeftView = findViewById(R.id.lock_round_left_view);

        slideView = (LockScreenSlideView) findViewById(R.id.lockScreenSlideView);
        slideView.setTextView(timeText);
        // Drag handling for the slider is in LockScreenTouchListener, which receives this
        // activity.
        slideView.setOnTouchListener(new LockScreenTouchListener(this));

        appsLoaded = ShortcutApps.isEnabled();

        // Global layout callbacks come after views are measured, when the getLeft and
        // getMeasuredWidth values used by centerOf become valid.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new LockScreenLayoutListener(this));

        // Shortcut icons start invisible; loadShortcutApps makes the configured ones visible.
        hideShortcutViews();

        pager = (VerticalViewPager) findViewById(R.id.verticalViewPager);
        pager.setOnDragListener(new LockScreenPagerTouchListener(this));
        // The adapter must be attached before setupPresenter runs, because loadTasks fills and
        // notifies this same adapter.
        pager.setAdapter(pagerAdapter);
        previousLayout = findViewById(R.id.lock_screen_lay_previous);
        currentLayout = findViewById(R.id.lock_screen_lay);
        nextLayout = findViewById(R.id.lock_screen_lay_next);

        setupPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent before setupPresenter reloads the tasks.
        setIntent(intent);
        setupPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateClock();
    }

    /**
     * Returns true for every key, so the default key handling, such as back closing the activity,
     * is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截所有按键
        return true;
    }

    /**
     * Bounded on the left and right by the icon's edges widened by half the slide view's width,
     * and open upward. y only has to be above the icon's bottom plus half the slide view's height.
     */
    public boolean isInShortcut2Area(float x, float y) {
        int shortcut2left = shortcutView2.getLeft() - slideView.getWidth() / 2;
        int shortcut2right = shortcutView2.getRight() + slideView.getWidth() / 2;
        int shortcut2bottom = shortcutView2.getBottom() + slideView.getHeight() / 2;

        if (x > shortcut2left && x < shortcut2right && y < shortcut2bottom) {
            return true;
        }
        return false;
    }

    /**
     * Hit test open to the top-left. If the icon's right is 200, its bottom is 300 and the slide
     * view is 120x120, it is true for x < 260 and y < 360.
     */
    public boolean isInShortcut1Area(float x, float y) {
        int shortcut1right = shortcutView1.getRight() + slideView.getWidth() / 2;
        int shortcut1bottom = shortcutView1.getBottom() + slideView.getHeight() / 2;

        if (x < shortcut1right && y < shortcut1bottom) {
            return true;
        }
        return false;
    }

    @Override
    public void showTaskItem(TaskItem item) {
    	// The tag becomes the current task for all later business-view methods, so it is set
    	// before any branch.
    	businessView.setTag(item);
    	// 根据类型设置跑马灯背景
    	if("qtask".equals(item.type)) {
    		businessView.setBackgroundResource(R.mipmap.lock_left_answer_normal);
            businessTopView.setVisibility(View.GONE);
    		
    	} else if("vtask".equals(item.type)) {
    		businessView.setBackgroundResource(R.mipmap.lock_left__read_normal);
            businessTopView.setVisibility(View.GONE);

    	} else if("ntask".equals(item.type)) {
    		businessView.setBackgroundResource(R.mipmap.lock_left__share_normal);
            businessTopView.setVisibility(View.GONE);
    	} else if ("ztask".equals(item.type)) {
    	    businessView.setBackgroundResource(R.mipmap.lock_left_read_reward_normal);
            businessTopView.setVisibility(View.VISIBLE);
    	} else {
    		businessView.setBackgroundResource(R.mipmap.lock_left__download_normal);
            businessTopView.setVisibility(View.GONE);

    	}
    	// 如果金额为0,单独处理
    	if (item.isFree()) { // 免费任务
    		// This block has the final say on businessTopView and overrides the type branch above.
    		// It stays visible only for a ztask that is neither free nor without rewards enabled.
    		hideRewardsText();
            hideBusinessTopView();
    	} else if (item.isRewardsEnable()) {
            showRewardsPrice(item.price_show);

            if ("ztask".equals(item.type)) {
                showBusinessTopView();
            } else {
                hideBusinessTopView();
            }

    	} else {
    		hideRewardsText();
    		hideBusinessTopView();
    	}
    }

    public void showRewardsPrice(String price) {
        // Concatenating with an empty string shows "null" for a null price instead of throwing.
        businessText.setText("" + price);
        if (businessText.getVisibility() != View.VISIBLE) {
            businessText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateTaskItem(TaskItem item) {
        // Starts a share of the task. The image, link or watermark kind picks the content, and the
        // destination flags pick WXUtil or QqShareActivity. If no destination matches, nothing
        // happens, and the activity stays open.
        if (item.isShareImage()) {
            if (item.isShareToWXTimeline() || item.isShareToWXFriend()) {
                WXUtil.shareImageType(this, item.share_img_url, item.share_type, item.id);
            } else if (item.isShareToQzone() || item.isShareToQQ()) {
                Intent intent = QqShareActivity.getImageShareIntent(this, item);
                startActivity(intent);
            }

        } else if(item.isShareLink()) {// 如果分享的是链接，用这个分享

            if(item.isShareToWXTimeline() || item.isShareToWXFriend()) {
                // share_type must be a numeric string here; otherwise Integer.parseInt throws
                // NumberFormatException.
                WXUtil.shareUrlType(this,
                        Integer.parseInt(item.share_type),
                        item.title,
                        null,
                        null,
                        item.id,
                        null);
            } else if (item.isShareToQzone() || item.isShareToQQ()) {
                Intent intent = QqShareActivity.getUrlShareIntent(this,
                        Integer.parseInt(item.share_type),
                        item.title,
                        null,
                        null,
                        null,
                        null,
                        item.id,
                        null);
                startActivity(intent);
            }

        } else if(item.isShareWaterMarkImage()) { // 分享单图有水印分享
            // Overwrites share_img_url on the item with the prefixed thumbnail URL, so both share
            // routes below see the new value.
            item.share_img_url = ImageLoader.getPrefixedUrl(item.image_thumb);

            if(item.isShareToWXTimeline() || item.isShareToWXFriend()) {
                // The share type is shifted by 4 and passed as a string, so share_type "1" becomes
                // "5".
                WXUtil.shareImageType(this,
                        item.share_img_url,
                        "" + (Integer.parseInt(item.share_type) + 4),
                        item.id);
            } else if (item.isShareToQzone() || item.isShareToQQ()) {
                Intent intent = QqShareActivity.getImageShareIntent(this, item);
                startActivity(intent);
            }
        }
    }

    @Override
    public void removeTaskItem(TaskItem item) {
        // Opens the task's vurl in MyWebview. setFlags replaces any flags newIntent set with
        // FLAG_ACTIVITY_NEW_TASK alone.
        Intent intent = MyWebview.newIntent(this, null, item.vurl, "normaltype", item.title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public boolean isInUnlockArea(float x, float y) {
        // Open to the bottom-right and, unlike the shortcut tests, not widened by the slide view's
        // size.
        if (x > unlockView.getLeft() && y > unlockView.getTop()) {
            return true;
        }
        return false;
    }

    public void resetUnlockBackground() {
        unlockView.setBackgroundResource(R.mipmap.lock_right_normal02);
    }

    public void pressUnlock() {
        slideView.setVisibility(View.INVISIBLE);
        unlockView.setBackgroundResource(R.mipmap.lock_right_pressed);
    }

    /**
     * Submits whatever loadTasks stored in rewardsText's tag. If no load has completed, this class
     * has set no tag and null is passed.
     */
    public void unlockAndFinish() {
        TaskReporter.submitReward(rewardsText.getTag());

        // 锁屏结束
        finish();
    }

    public Point centerOf(View view) {
        // Parent-relative top-left plus half the measured size: left 40, top 900 and 120x120 give
        // (100, 960). Before measuring, sizes are 0 and the result is just the top-left.
        Point origin = topLeftOf(view);
        return new Point(origin.x + view.getMeasuredWidth() / 2, origin.y + view.getMeasuredHeight() / 2);
    }

    public boolean isInBusinessArea(float x, float y) {
        // Hit test open to the bottom-left, with no widening.
        if (x < businessView.getRight() && y > businessView.getTop()) {
            return true;
        }
        return false;
    }

    @Override
    public void showTaskError(String msg) {
        // Opens TaskManageActivity with msg as a new task; setFlags replaces any flags the factory
        // set.
        Intent intent = TaskManageActivity.newIntentWithItem(this, msg);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void updateDownArrow(int current, int max) {
        // Hides the downward arrow on the last page or when there are no pages. With 3 pages,
        // current 2 gives 3 >= 3 and hides it.
        if (current + 1 >= max) {
            nextDownIconView.setVisibility(View.INVISIBLE);
        } else {
            nextDownIconView.setVisibility(View.VISIBLE);
        }
    }
}
