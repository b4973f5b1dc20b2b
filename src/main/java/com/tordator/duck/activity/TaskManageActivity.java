/*
 * Hosts a two-page task screen, a TaskManageTabFragment and a TaskManageSignFragment in a
 * ViewPager, and draws step-by-step guide overlays on a PartTransparentLayout. Each show*Guide
 * method resets the overlay and measures a target area on screen. It then adds a cut-out
 * rectangle, picture highlights and one click area wired to a hide listener, makes the overlay
 * visible and records the step name in lastGuideStep. Back presses tear the guide down, and onStop
 * stops its animation: GuideAnimator's AnimatorSet is cancelled and its pending posts on
 * MyApp.mainHandler are removed. The permission and install-hint dialogs are rebuilt each time,
 * and any earlier copy is dismissed first.
 */
package com.tordator.duck.activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.http.EventReporter;
import com.tordator.duck.R;
import com.tordator.duck.activity_finish_dialog.FinishDialogHelper;
import com.tordator.duck.adapter.FragmentAdapter;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.customerview.PartTransparentLayout;
import com.tordator.duck.floatwindow.TaskLaunchGuard;
import com.tordator.duck.net.TaskCountDownManager;
import com.tordator.duck.task.BaseTaskFragment;
import com.tordator.duck.task.TaskManageSignFragment;
import com.tordator.duck.task.TaskManageTabFragment;
import com.tordator.duck.utils.TaskGuidePrefs;
import com.tordator.duck.video.VideoActivity;

public class TaskManageActivity extends TabPagerActivity implements View.OnClickListener {

  /**
   * Page 0 of the pager. The guide methods measure their target views through this fragment.
   */
  TaskManageTabFragment currentFragment;
  FragmentAdapter pagerAdapter;

  PartTransparentLayout transparentLayout;
  View animationView, guideHandView;
  View redDotView, lockScreenView;

  /**
   * Kept so that a dialog that is still showing can be dismissed before a new one replaces it.
   */
  AlertDialog confirmDialog, installHintDialog;
  /**
   * Name of the last guide step shown. onBackPressed reports it as an event when it closes the
   * overlay, and it stays "step0" until a guide method runs.
   */
  String lastGuideStep;
  /**
   * Created once per activity. onStop and onBackPressed cancel its animations and remove it from
   * the main handler.
   */
  GuideAnimator guideAnimator;

  public TaskManageActivity() {
    guideAnimator = new GuideAnimator();
    lastGuideStep = "step0";
  }

  public static Intent newIntent(Context context) {
    Intent intent = new Intent(context, TaskManageActivity.class);
    return intent;
  }

  public static void start(Context context) {
    Intent intent = newIntent(context);
    context.startActivity(intent);
  }

  /**
   * Carries the id under the key "selected_item_id". onCreate reads the "tab" and
   * "showInstallHintDialog" extras.
   */
  public static Intent newIntentWithItem(Context context, String selectedId) {
    Intent intent = new Intent(context, TaskManageActivity.class);
    intent.putExtra("selected_item_id", selectedId);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_task_manage);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    CommonUtil.setStatusBarLightMode(this, true);
    findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
    findViewById(R.id.btn_head_layout_right).setOnClickListener(this);
    transparentLayout = (PartTransparentLayout) findViewById(R.id.layout_part_transparent);
    animationView = findViewById(R.id.layout_animation);
    guideHandView = findViewById(R.id.guide_pub_hand2);
    redDotView = findViewById(R.id.view_red_dot);
    lockScreenView = findViewById(R.id.novice_step2_lockScreenSlideView);
    viewPager = (ViewPager) findViewById(R.id.tab_activity_viewpager);
    // Tab labels come from a string array resource. The fragments added below must line up with
    // them by index.
    initTabs(getResources().getStringArray(R.array.taskmanage_activity_radiogbutton_text));
    pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
    currentFragment = TaskManageTabFragment.newInstance("0");
    TaskManageSignFragment fragment2 = TaskManageSignFragment.newInstance("1");
    // Order fixes the tab indices: 0 is the tab fragment and 1 is the sign fragment, which
    // selectFirstTab and switchToSecondTab rely on.
    fragments.add(currentFragment);
    fragments.add(fragment2);
    pagerAdapter.setFragments(fragments);
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(this);
    // With only two pages, a limit of 3 keeps both fragments alive instead of destroying the one
    // that is off screen.
    viewPager.setOffscreenPageLimit(3);
    // The opening tab comes from the "tab" extra and falls back to 0 when the extra is absent.
    int initialTab = getIntent().getIntExtra("tab", 0);
    switchTab(initialTab);
    showInstallHintIfNeeded();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // Replaces the stored intent before the install-hint check. Otherwise getIntent() would still
    // return the old extras, and a new hint request would be missed.
    setIntent(intent);
    super.onNewIntent(intent);
    showInstallHintIfNeeded();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Stops the guide animation while the screen is hidden. Removing the callbacks keeps a pending
    // GuideAnimator post from starting a new AnimatorSet after onStop.
    animationView.setVisibility(View.GONE);
    if (guideAnimator != null && guideAnimator.animatorSet != null) {
      guideAnimator.animatorSet.cancel();
    }
    MyApp.mainHandler.removeCallbacks(guideAnimator);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops every countdown held by the TaskCountDownManager singleton, not just this screen's.
    TaskCountDownManager.getInstance().stopAllCountDown();
  }

  @Override
  protected void onResume() {
    super.onResume();
    TaskLaunchGuard.hide();
    // Runs on every resume, so the permission dialog comes back each time the user returns without
    // granting. showConfirmDialog dismisses the previous copy, so dialogs do not stack.
    showFloatPermissionTip();
  }

  @Override
  public void onBackPressed() {
    // While a guide overlay is visible, back closes the guide instead of leaving. It hides the
    // overlay and animation, cancels any running AnimatorSet, drops pending posts, releases the
    // fragment's pager and reports lastGuideStep. Only when no guide is showing does back reach
    // the finish dialog or the default handling.
    if (transparentLayout.getVisibility() == View.VISIBLE) {
      transparentLayout.setVisibility(View.GONE);
      animationView.setVisibility(View.GONE);
      if (guideAnimator != null && guideAnimator.animatorSet != null) {
        guideAnimator.animatorSet.cancel();
      }
      MyApp.mainHandler.removeCallbacks(guideAnimator);
      currentFragment.releaseViewPager();
      EventReporter.report(lastGuideStep);
    } else if (FinishDialogHelper.isFinishDialogEnabled()) {
      FinishDialogHelper.showFinishDialog(this);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View view) {
    // The base class sees the click first; only the two header buttons are handled here.
    super.onClick(view);
    switch (view.getId()) {
      case R.id.maintab_activity_head_left_btn:
        // The left header button behaves like back: it shows the finish dialog when that is
        // enabled and otherwise finishes directly.
        if (FinishDialogHelper.isFinishDialogEnabled()) {
          FinishDialogHelper.showFinishDialog(this);
        } else {
          finish();
        }
        break;
      case R.id.btn_head_layout_right:
        startActivity(new Intent(this, VideoActivity.class));
        EventReporter.report("task_manage_activity_picture_guide", null);
        break;
      default:
        break;
    }
  }

  public boolean isGuideShowing() {
    return transparentLayout.getVisibility() == View.VISIBLE ? true : false;
  }

  public void selectFirstTab() {
    switchTab(0);
  }

  /**
   * Hides the guide overlay without cancelling GuideAnimator or reporting the step, unlike
   * onBackPressed.
   */
  public void switchToSecondTab() {
    switchTab(1);
    transparentLayout.setVisibility(View.GONE);
  }

  public void onGuideSkipped() {
  }

  public void onGuideHidden() {
  }

  public void showConfirmDialog(String msg) {
    // Only a showing dialog is dismissed. A dialog that was already closed is simply replaced.
    if (confirmDialog != null && confirmDialog.isShowing()) {
      confirmDialog.dismiss();
    }
    confirmDialog = new AlertDialog.Builder(this).create();
    confirmDialog.setCanceledOnTouchOutside(false);
    // show() comes before setContentView because AlertDialog installs its own layout when it is
    // first shown, and that would overwrite an earlier content view. Outside touches don't cancel
    // the dialog, but the back key still can.
    confirmDialog.show();
    View dialogView = View.inflate(this, R.layout.delete_confirm_dialog, null);
    TextView msgText = (TextView) dialogView.findViewById(R.id.msg_tv);
    TextView confirmButton = (TextView) dialogView.findViewById(R.id.confirm_btn);
    // The confirm button is relabelled from the layout's default. It leads to
    // TaskManageUsageAccessListener, and cancel leads to TaskManageCloseListener.
    confirmButton.setText("去设置");
    msgText.setText(msg);
    dialogView.findViewById(R.id.cancel_btn).setOnClickListener(new TaskManageCloseListener(this));
    confirmButton.setOnClickListener(new TaskManageUsageAccessListener(this));
    confirmDialog.setContentView(dialogView);
  }

  @Override
  public void onTabReset() {
  }

  /**
   * Calls refresh on every fragment in the pager list.
   */
  public void stopAllTabs() {
    for (BaseTaskFragment fragment : fragments) {
      fragment.refresh();
    }
  }

  public void showQuestionTaskGuide() {
    // Shown only while TaskGuidePrefs reports the guide as not yet shown. This method never sets
    // that flag.
    if (!TaskGuidePrefs.isTaskGuideShown()) {
      // The overlay is reset before the null check. If the content view is missing, the old guide
      // is cleared but the overlay's visibility is left as it was.
      transparentLayout.reset();
      animationView.setVisibility(View.GONE);
      View mView = currentFragment.getSubFragmentContent();
      int[] iArr = new int[2];
      if (mView == null) {
        return;
      }
      mView.getLocationInWindow(iArr);
      // Shifts the window y up by the status bar height so the rectangle lines up with the
      // overlay's drawing area.
      iArr[1] = iArr[1] - CommonUtil.getStatusBarHeight();
      // The cut-out spans the screen width minus 40dp on each side, with the content view's
      // height. At 1080px width and density 3, 40dp is 120px, giving x from 120 to 960.
      transparentLayout.addPaddedRect(
          new RectF((float) ScreenMetrics.getInstance().dpToPixels(40.0f), (float) iArr[1],
              (float) (ScreenMetrics.getInstance().getRealWidthPixels()
                  - ScreenMetrics.getInstance().dpToPixels(40.0f)),
              (float) (iArr[1] + mView.getHeight())));
      PartTransparentLayout.HighlightItem highlightItem = new PartTransparentLayout.HighlightItem(
          BitmapFactory.decodeResource(getResources(), R.mipmap.guide_answer_01),
          ScreenMetrics.getInstance().dpToPixels(330.0f),
          ScreenMetrics.getInstance().dpToPixels(140.0f));
      transparentLayout.addHighlight(highlightItem);
      highlightItem.setAnchorRect(
          new RectF(0.0f, 0.0f, 0.0f, (float) (iArr[1] + mView.getHeight())));
      highlightItem.anchorMode = 3;
      // Centers the 330dp picture: at 1080px width and density 3, (1080 - 990) / 2 = 45px.
      highlightItem.x =
          (ScreenMetrics.getInstance().getRealWidthPixels()
              - ScreenMetrics.getInstance().dpToPixels(330.0f)) / 2;
      highlightItem.y = ScreenMetrics.getInstance().dpToPixels(25.0f);
      PartTransparentLayout.HighlightItem highlightItem2 = new PartTransparentLayout.HighlightItem(
          BitmapFactory.decodeResource(getResources(), R.mipmap.guide_btn_answer),
          ScreenMetrics.getInstance().dpToPixels(120.0f),
          ScreenMetrics.getInstance().dpToPixels(44.0f));
      transparentLayout.addHighlight(highlightItem2);
      // The 120x44dp button picture sits 210dp right of the first picture's left edge and 18dp
      // below its bottom. It therefore depends on highlightItem's position already being set.
      highlightItem2.x =
          (int) (highlightItem.getLeftPos() + ScreenMetrics.getInstance().dpToPixels(
              210.0f));
      highlightItem2.y = (int) (highlightItem.getBottomPos() + ScreenMetrics.getInstance()
          .dpToPixels(18.0f));
      // The tappable area matches the button picture's bounds exactly. Taps elsewhere on the
      // overlay are not routed to TaskManageHideListener here.
      transparentLayout.addClickArea(
          new PartTransparentLayout.ClickArea(highlightItem2.getLeftPos(),
              highlightItem2.getTopPos(), highlightItem2.getRightPos(),
              highlightItem2.getBottomPos(), new TaskManageHideListener(this)));
      transparentLayout.setVisibility(View.VISIBLE);
      transparentLayout.invalidate();
      lastGuideStep = "showQuestionTaskGuideStep1";
    }
  }

  public void showFillingTaskTypeGuide() {
    transparentLayout.reset();
    animationView.setVisibility(View.GONE);
    // The strip is 250dp wide, centered, and 43dp tall, with its bottom 30dp above the screen
    // bottom less the status bar. At 1080x1920, density 3 and a 72px status bar: x = (1080 - 750)
    // / 2 = 165, bottom = 1920 - 90 - 72 = 1758, top = 1758 - 129 = 1629.
    int pubGuideX = (ScreenMetrics.getInstance().getRealWidthPixels() - ScreenMetrics.getInstance()
        .dpToPixels(250.0f)) / 2;
    int pubGuideY = ScreenMetrics.getInstance().getRealHeightPixels() - ScreenMetrics.getInstance()
        .dpToPixels(30.0f) - CommonUtil.getStatusBarHeight();
    int pubTopY = pubGuideY - ScreenMetrics.getInstance().dpToPixels(43.0f);
    // Unlike the other guides, this one is placed from screen metrics alone, with no view lookup,
    // so it never returns early.
    transparentLayout.addPaddedRect(new RectF(pubGuideX, pubTopY,
        (ScreenMetrics.getInstance().getRealWidthPixels() - pubGuideX), pubGuideY));
    PartTransparentLayout.HighlightItem pubItem = new PartTransparentLayout.HighlightItem(
        BitmapFactory.decodeResource(getResources(), R.mipmap.guide_answer_playtime),
        ScreenMetrics.getInstance().dpToPixels(200.0f),
        ScreenMetrics.getInstance().dpToPixels(130.0f));
    transparentLayout.addHighlight(pubItem);
    // Only the top of the anchor rect is set. The picture is then positioned relative to the
    // strip's top with anchorMode 1, 15dp higher.
    pubItem.setAnchorRect(new RectF(0, pubTopY, 0, 0));
    pubItem.anchorMode = 1;
    pubItem.x =
        (ScreenMetrics.getInstance().getRealWidthPixels()
            - ScreenMetrics.getInstance().dpToPixels(200.0f)) / 2;
    pubItem.y = ScreenMetrics.getInstance().dpToPixels(-15.0f);
    // The click area is exactly the cut-out strip, so tapping the highlighted strip runs
    // TaskManageHideTouchListener.
    transparentLayout.addClickArea(
        new PartTransparentLayout.ClickArea(pubGuideX, pubTopY,
            ScreenMetrics.getInstance().getRealWidthPixels() - pubGuideX, pubGuideY,
            new TaskManageHideTouchListener(this)));
    transparentLayout.setVisibility(View.VISIBLE);
    transparentLayout.invalidate();
    lastGuideStep = "showOpenGuideFillingTaskType";
  }

  public void showOpenGuide() {
    transparentLayout.reset();
    animationView.setVisibility(View.GONE);
    // Uses the sub-fragment panel rather than the content view. If it is missing, the overlay has
    // already been reset but is not shown.
    View mView = currentFragment.getSubFragmentPanel();
    int[] iArr = new int[2];
    if (mView == null) {
      return;
    }
    mView.getLocationInWindow(iArr);
    iArr[1] = iArr[1] - CommonUtil.getStatusBarHeight();
    int pubGuideX = (ScreenMetrics.getInstance().getRealWidthPixels() - ScreenMetrics.getInstance()
        .dpToPixels(250.0f)) / 2;
    // Same 250dp by 43dp centered strip as showFillingTaskTypeGuide, but its top follows the
    // panel's top, less the status bar height.
    int pubGuideY = iArr[1] + ScreenMetrics.getInstance().dpToPixels(43.0f);
    int pubTopY = iArr[1];
    transparentLayout.addPaddedRect(new RectF(pubGuideX, pubTopY,
        ScreenMetrics.getInstance().getRealWidthPixels() - pubGuideX, pubGuideY));
    PartTransparentLayout.HighlightItem pubItem = new PartTransparentLayout.HighlightItem(
        BitmapFactory.decodeResource(getResources(), R.mipmap.guide_answer_7),
        ScreenMetrics.getInstance().dpToPixels(235.0f),
        ScreenMetrics.getInstance().dpToPixels(130.0f));
    transparentLayout.addHighlight(pubItem);
    pubItem.setAnchorRect(new RectF(0, pubTopY, 0, 0));
    pubItem.anchorMode = 1;
    pubItem.x =
        (ScreenMetrics.getInstance().getRealWidthPixels()
            - ScreenMetrics.getInstance().dpToPixels(235.0f)) / 2;
    pubItem.y = ScreenMetrics.getInstance().dpToPixels(-15.0f);
    // Tapping the strip runs TaskManageHideTapListener.
    transparentLayout.addClickArea(
        new PartTransparentLayout.ClickArea(pubGuideX, pubTopY,
            ScreenMetrics.getInstance().getRealWidthPixels() - pubGuideX, pubGuideY,
            new TaskManageHideTapListener(this)));
    transparentLayout.setVisibility(View.VISIBLE);
    transparentLayout.invalidate();
    lastGuideStep = "showOpenGuide";
  }

  public void showAnswerGuideStep2() {
    transparentLayout.reset();
    animationView.setVisibility(View.GONE);
    View mView = currentFragment.getSubFragmentPanel();
    int[] iArr = new int[2];
    if (mView == null) {
      return;
    }
    mView.getLocationInWindow(iArr);
    iArr[1] = iArr[1] - CommonUtil.getStatusBarHeight();
    // The geometry matches showOpenGuide: a 250x43dp strip at the panel's top. Only the pictures
    // and the listener differ.
    int pubGuideX = (ScreenMetrics.getInstance().getRealWidthPixels() - ScreenMetrics.getInstance()
        .dpToPixels(250.0f)) / 2;
    int pubGuideY = iArr[1] + ScreenMetrics.getInstance().dpToPixels(43.0f);
    int pubTopY = iArr[1];
    transparentLayout.addPaddedRect(new RectF(pubGuideX, pubTopY,
        ScreenMetrics.getInstance().getRealWidthPixels() - pubGuideX, pubGuideY));
    PartTransparentLayout.HighlightItem pubItem = new PartTransparentLayout.HighlightItem(
        BitmapFactory.decodeResource(getResources(), R.mipmap.guide_answer_02),
        ScreenMetrics.getInstance().dpToPixels(270.0f),
        ScreenMetrics.getInstance().dpToPixels(159.0f));
    transparentLayout.addHighlight(pubItem);
    pubItem.setAnchorRect(new RectF(0, pubTopY, 0, 0));
    pubItem.anchorMode = 1;
    pubItem.x =
        (ScreenMetrics.getInstance().getRealWidthPixels()
            - ScreenMetrics.getInstance().dpToPixels(270.0f)) / 2;
    pubItem.y = ScreenMetrics.getInstance().dpToPixels(-10.0f);
    // A 54dp hand picture is placed 260dp from the left and 10dp from the strip's top, using the
    // same anchor and mode as the main picture. Its x is a fixed offset, not centered.
    PartTransparentLayout.HighlightItem pigGuideHand = new PartTransparentLayout.HighlightItem(
        BitmapFactory.decodeResource(getResources(), R.mipmap.pig_hand_down),
        ScreenMetrics.getInstance().dpToPixels(54.0f),
        ScreenMetrics.getInstance().dpToPixels(54.0f));
    transparentLayout.addHighlight(pigGuideHand);
    pigGuideHand.setAnchorRect(new RectF(0, pubTopY, 0, 0));
    pigGuideHand.anchorMode = 1;
    pigGuideHand.x = ScreenMetrics.getInstance().dpToPixels(260.0f);
    pigGuideHand.y = ScreenMetrics.getInstance().dpToPixels(10.0f);

    // Tapping the strip runs TaskManageHideClickListener.
    transparentLayout.addClickArea(
        new PartTransparentLayout.ClickArea(pubGuideX, pubTopY,
            ScreenMetrics.getInstance().getRealWidthPixels() - pubGuideX, pubGuideY,
            new TaskManageHideClickListener(this)));
    transparentLayout.setVisibility(View.VISIBLE);
    transparentLayout.invalidate();
    lastGuideStep = "showAnswerQuestionGuideStep2";
  }

  public void showFloatPermissionTip() {
    // The dialog appears only on Lollipop or later, when CommonUtil reports the permission missing
    // and says the settings page is supported. If any check fails, nothing is shown.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !CommonUtil.isPermissionGranted()
        && CommonUtil.isPermissionSettingSupported()) {
      showConfirmDialog("在设置-安全中开启滑板鸭权限，才能正常发放奖励。");
    }
  }

  public boolean showInstallHintIfNeeded() {
    // Acts only when the intent carries showInstallHintDialog=true. It returns whether the dialog
    // was shown, so callers can tell the two cases apart.
    if (getIntent().getBooleanExtra("showInstallHintDialog", false)) {
      // May be null if the extra is absent. The value is passed unchanged to
      // TaskManageCopyListener.
      String packageName = getIntent().getStringExtra("package_name");
      if (installHintDialog != null) {
        installHintDialog.dismiss();
      }
      View contentView = View.inflate(this, R.layout.install_hint_dialog, null);
      installHintDialog = new AlertDialog.Builder(this).create();
      // Neither back nor outside touches close this dialog, so btn_confirm's listener is the only
      // path the layout wires up.
      installHintDialog.setCancelable(false);
      installHintDialog.setCanceledOnTouchOutside(false);
      contentView.findViewById(R.id.btn_confirm)
          .setOnClickListener(new TaskManageCopyListener(this, packageName));
      installHintDialog.show();
      // Set after show() for the same reason as in showConfirmDialog: AlertDialog's own layout
      // would otherwise replace this view.
      installHintDialog.setContentView(contentView);
      return true;
    }
    return false;
  }

  /** Plays the guide hand and lock screen animations one after the other. */
  class GuideAnimator implements Runnable {
    /**
     * Reference to the enclosing activity, reachable from code that holds only this runner.
     */
    final TaskManageActivity activity = TaskManageActivity.this;

    /**
     * Stays null until the first run. Each run replaces it without cancelling the previous set, so
     * onStop and onBackPressed cancel only the latest one.
     */
    AnimatorSet animatorSet;

    /**
     * Expose the activity's guide hand and lock-screen views to code that holds only this runner.
     */
    public View getGuideHand() {

      return guideHandView;
    }

    public View getLockScreenView() {
      return lockScreenView;
    }

    @Override
    public void run() {
      // If the runner fires after the activity has been destroyed, it exits without touching any
      // views.
      if (CommonUtil.isActivityDestroyed(TaskManageActivity.this)) {
        return;
      }
      // Two 0-to-1 animators of 1000ms each, played one after the other, for 2000ms in total.
      // Update listeners translate during the first and change alpha during the second.
      ValueAnimator handAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
      handAnimator.setDuration(1000);
      handAnimator.addListener(new TaskManageAnimatorListener(this));
      handAnimator.addUpdateListener(new TaskManageTranslateListener(this));


      ValueAnimator lockAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
      lockAnimator.setDuration(1000);
      lockAnimator.addUpdateListener(new TaskManageAlphaListener(this));

      animatorSet = new AnimatorSet();
      animatorSet.playSequentially(handAnimator, lockAnimator);
      // The end listener is attached to the whole set, so it runs after the second animator
      // finishes, or when the set is cancelled.
      animatorSet.addListener(new ResetAnimationEndListener(this));
      animatorSet.start();
    }
  }
}
