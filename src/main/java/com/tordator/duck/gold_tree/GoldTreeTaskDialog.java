/*
 * Bottom dialog showing a three-day sign-in strip and the tree task list. setData fills both, and
 * show() attaches the full-width content. After 500 ms, show() also runs a one-time guide whose
 * highlighted area, when tapped, clicks the sign button. Signing goes through GoldTreeRequests
 * with a SignCallback that marks today finished and redraws the strip. Each unfinished task row
 * routes its clicks through GoldBoxTaskClickListener and TaskStartAction. setData must run before
 * the sign button is pressed, since signList starts null.
 */
package com.tordator.duck.gold_tree;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.ScreenMetrics;
import com.ff.common.host.HostHolder;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.customerview.PartTransparentLayout;
import com.tordator.duck.gold_box.GoldBoxMoreTaskBean;
import com.tordator.duck.gold_box.GoldBoxTaskClickListener;
import com.tordator.duck.hook.ClickListenerHook;

import java.util.List;

public class GoldTreeTaskDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Owner of the tree screen: it supplies the activity and reloadTree, which the callbacks call
     * after a sign-in or a task finish.
     */
    GoldTreeManager host;


    View closeButton;
    TextView signButton;

    TextView day1Text, day2Text, day3Text;
    TextView reward1Text, reward2Text, reward3Text;
    RecyclerView recyclerView;

    View contentView;
    View highlightView;
    PartTransparentLayout transparentLayout;

    /**
     * Set by setData and null until then; updateSignViews needs at least three entries in it.
     */
    List<GoldTreeSignBean> signList;
    List<GoldBoxMoreTaskBean> taskList;
    /**
     * showGuide sets this to whether the guide was shown this time. SignCallback dismisses the
     * dialog after signing only when it is true.
     */
    boolean shouldShowGuide;

    public GoldTreeTaskDialog(GoldTreeManager host) {
        super(host.activity);
        this.host = host;

        // The content view is inflated once here and attached in show(), so its views can be
        // looked up and filled before the dialog is shown.
        contentView = View.inflate(host.activity, R.layout.gold_tree_task_list_dialog, null);

        closeButton = contentView.findViewById(R.id.btn_close_dialog);
        signButton = contentView.findViewById(R.id.btn_sign);

        day1Text = contentView.findViewById(R.id.tv_day1);
        day2Text = contentView.findViewById(R.id.tv_day2);
        day3Text = contentView.findViewById(R.id.tv_day3);

        reward1Text = contentView.findViewById(R.id.tv_reward_day1);
        reward2Text = contentView.findViewById(R.id.tv_reward_day2);
        reward3Text = contentView.findViewById(R.id.tv_reward_day3);

        highlightView = contentView.findViewById(R.id.layout_high_light);
        transparentLayout = contentView.findViewById(R.id.layout_part_transparent);

        recyclerView = contentView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(host.activity, RecyclerView.VERTICAL, false));
        // The adapter reads taskList from this dialog and reports zero items until setData runs.
        recyclerView.setAdapter(new TaskListAdapter(this));

        closeButton.setOnClickListener(this);
        signButton.setOnClickListener(this);

        getWindow().setWindowAnimations(R.style.share_list_dialog_style);

    }


    /**
     * True when some entry is today and not yet finished. For example, [done, today-undone,
     * future] gives true and [done, today-done, future] gives false. Because SignCallback marks
     * today finished, a second press after a successful sign-in sends nothing.
     */
    private boolean canSign() {
        for (GoldTreeSignBean bean : signList) {
            if (bean.isToday && !bean.finish) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets finish only on the first entry marked isToday; if no entry is today, nothing changes.
     */
    final void markTodayFinished() {
        for (GoldTreeSignBean bean : signList) {
            if (bean.isToday) {
                bean.finish = true;
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign:
                // This check stops a request when today is already done, including a click
                // forwarded by GuideClickListener.
                if (canSign()) {
                    GoldTreeRequests.signIn(new SignCallback(this));
                }
                break;
            case R.id.btn_close_dialog:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // The content is set after super.show() because AlertDialog installs its own layout when
        // first created, which would replace a view set earlier. The width is the full real screen
        // width.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(contentView, new ViewGroup.LayoutParams(ScreenMetrics.getInstance().getRealWidthPixels(), ViewGroup.LayoutParams.WRAP_CONTENT));

        // The delay lets the dialog lay out, so highlightView has real coordinates when showGuide
        // measures it.
        HostHolder.getHost().getHandler().postDelayed(new GuideRunnable(this), 500);
    }

    public void setData(List<GoldTreeSignBean> signList, List<GoldBoxMoreTaskBean> taskList) {
        this.signList = signList;
        this.taskList = taskList;

        // The lists are stored as given, not copied, so markTodayFinished later changes the
        // caller's sign beans too.
        updateSignViews(this.signList);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Entries 0, 1 and 2 are handled the same way; further entries are ignored, and fewer than
     * three throw IndexOutOfBoundsException. A finished day shows the finished label in grey
     * instead of its day text. When that finished day is today, the sign button switches to the
     * finished style as well.
     */
    final void updateSignViews(List<GoldTreeSignBean> signList) {
        GoldTreeSignBean item = signList.get(0);
        reward1Text.setText(item.reward);
        if (item.finish) {
            day1Text.setText("已完成");
            day1Text.setTextColor(Color.parseColor("#949494"));
            if (item.isToday) {
                signButton.setText("已完成");
                signButton.setTextColor(Color.parseColor("#949494"));
                signButton.setBackgroundResource(R.drawable.circle_e1e1e1);
            }
        } else {
            day1Text.setText(item.day);
        }

        item = signList.get(1);
        reward2Text.setText(item.reward);
        if (item.finish) {
            day2Text.setText("已完成");
            day2Text.setTextColor(Color.parseColor("#949494"));
            if (item.isToday) {
                signButton.setText("已完成");
                signButton.setTextColor(Color.parseColor("#949494"));
                signButton.setBackgroundResource(R.drawable.circle_e1e1e1);
            }
        } else {
            day2Text.setText(item.day);
        }


        item = signList.get(2);
        reward3Text.setText(item.reward);
        if (item.finish) {
            day3Text.setText("已完成");
            day3Text.setTextColor(Color.parseColor("#949494"));
            if (item.isToday) {
                signButton.setText("已完成");
                signButton.setTextColor(Color.parseColor("#949494"));
                signButton.setBackgroundResource(R.drawable.circle_e1e1e1);
            }
        } else {
            day3Text.setText(item.day);
        }
    }


    public void showGuide() {
        // The flag comes from the default shared preferences; once it is true the guide is skipped
        // for as long as this app's data is kept.
        shouldShowGuide = !PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext())
                .getBoolean("guide_gold_tree", false);
        if (!shouldShowGuide) {
            return;
        }

        // The flag is written before anything is drawn, so the guide appears only once even if the
        // dialog is closed without a tap.
        PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext())
                .edit()
                .putBoolean("guide_gold_tree", true)
                .apply();
        transparentLayout.reset();
        // This one rectangle both anchors the guide image vertically and defines the tappable
        // area.
        RectF rect = transparentLayout.getViewRect(this.highlightView, false);

        int guideIcon = R.mipmap.guide_tree_05;

        PartTransparentLayout.HighlightItem item = new PartTransparentLayout.HighlightItem(
                BitmapFactory.decodeResource(getContext().getResources(), guideIcon),
                ScreenMetrics.getInstance().dpToPixels(250f),
                ScreenMetrics.getInstance().dpToPixels(142f)
        );
        transparentLayout.addHighlight(item);
        // Only the top and bottom of highlightView's rectangle are used for anchoring; left and
        // right are zero.
        item.setAnchorRect(new RectF(0, rect.top, 0, rect.bottom));
        item.anchorMode = 3;
        item.y = ScreenMetrics.getInstance().dpToPixels(10f);
        // Centres the 250 dp image horizontally. On a 1080 px screen where 250 dp is 750 px, x =
        // (1080 - 750) / 2 = 165.
        item.x = (ScreenMetrics.getInstance().getRealWidthPixels() -
                ScreenMetrics.getInstance().dpToPixels(250f)) / 2;


        // Tapping inside highlightView's rectangle runs GuideClickListener, which hides this
        // overlay and clicks the sign button.
        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(rect.left, rect.top, rect.right, rect.bottom,
                new GuideClickListener(this));
        transparentLayout.addClickArea(clickArea);

        transparentLayout.setVisibility(View.VISIBLE);
        transparentLayout.invalidate();
    }

    /**
     * One task row. TaskListAdapter creates it through dialog.new, so it belongs to this dialog
     * and its callbacks reach host through dialog.
     */
    public class TaskItemHolder extends RecyclerView.ViewHolder {

        // Enclosing dialog, reached from the task callbacks
        final GoldTreeTaskDialog dialog = GoldTreeTaskDialog.this;

        ImageView icon;
        TextView subtitleText;
        TextView titleText;

        TextView finishText;
        CountDownTextView countDown;

        View unfinishedLayout;
        View rootLayout;

        TextView actionButton;
        View actionBackground;

        GoldBoxMoreTaskBean task;

        public TaskItemHolder(View itemView) {
            super(itemView);


            icon = itemView.findViewById(R.id.iv);
            subtitleText = itemView.findViewById(R.id.tv_subtitle);
            titleText = itemView.findViewById(R.id.tv_title);

            finishText = itemView.findViewById(R.id.tv_finish);
            countDown = itemView.findViewById(R.id.tv_countdown);
            unfinishedLayout = itemView.findViewById(R.id.layout_unfinished);
            rootLayout = itemView.findViewById(R.id.layout_root);

            actionButton = itemView.findViewById(R.id.btn);
            actionBackground = itemView.findViewById(R.id.btn_bg);

        }

        /**
         * Holders are recycled, so every view is reset to the unfinished defaults before the
         * task's state is applied.
         */
        public void bindTask(GoldBoxMoreTaskBean task) {
            this.task = task;

            titleText.setText(task.title);
            subtitleText.setText(task.subtitle);
            ImageLoader.getInstance()
                    .loadIcon(
                            ImageLoader.getPrefixedUrl(task.icon),
                            icon,
                            ImageLoader.FULLWIDTH,
                            ImageLoader.FULLWIDTH,
                            false
                    );

            actionBackground.setAlpha(1f);
            finishText.setVisibility(View.GONE);
            unfinishedLayout.setVisibility(View.VISIBLE);
            countDown.setVisibility(View.GONE);
            // Clearing the listener leaves a completed row untappable, because only the unfinished
            // branch installs a new one.
            rootLayout.setOnClickListener(null);

            if (task.isCompleteState()) {
                // finish
                finishText.setVisibility(View.VISIBLE);
                unfinishedLayout.setVisibility(View.GONE);
            } else {
                // unfinished
                if (task.isOngoingState()) {
                    // An ongoing task shows the in-progress label, dims the button background to
                    // 60% and puts the reward text in the countdown view. Otherwise the button
                    // itself shows the reward.
                    actionButton.setText("进行中");

                    actionBackground.setAlpha(0.6f);
                    countDown.setVisibility(View.VISIBLE);
                    countDown.setText(task.reward);
                } else {
                    actionButton.setText(task.reward);
                }


                // TaskClaimCallback takes the task_id from the claim response and finishes that
                // task.
                GoldBoxTaskClickListener listener = new GoldBoxTaskClickListener(host.activity, task, new TaskClaimCallback(this));
                rootLayout.setOnClickListener(listener);

                // TaskStartAction is attached as the row's click interceptor. It starts the
                // countdown or the task, reports the click and dismisses the dialog.
                ClickListenerHook.hookOnClickWithInterceptor(rootLayout, new TaskStartAction(this, task));
            }
        }
    }
}
