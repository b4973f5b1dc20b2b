/*
 * Builds a popup with an avatar, nickname, title, message, close button and one main button,
 * configured through chained setters. Main-button clicks go to ButtonClickListener, which runs the
 * extra listener and then dismisses; the close button only dismisses. An optional pulse animation
 * scales the main button through ScaleAnimatorListener. startPulse or show starts it, and dismiss
 * cancels it.
 */
package com.tordator.duck.section_middle;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;

/**
 * 初始弹窗
 */
public class InitialDialog extends AlertDialog {

    /**
     * Layout inflated once in the constructor and installed by show, so every view field below
     * points into it before the dialog is shown.
     */
    View rootView;
    View avatarView;
    TextView nicknameView;
    TextView titleView;
    TextView messageView;
    View closeButton;
    TextView button;
    /**
     * Extra action run by ButtonClickListener before dismissal; while it is null the button just
     * dismisses.
     */
    View.OnClickListener buttonClickListener;
    /**
     * Null until startPulse is called. dismiss cancels it and show starts it only when it is not
     * already started, so a dialog shown again after dismissal pulses again.
     */
    ValueAnimator pulseAnimator;

    public InitialDialog(Context context) {
        super(context);
        rootView = View.inflate(context, R.layout.dialog_every188_initial, null);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        nicknameView = rootView.findViewById(R.id.tv_nickname);
        titleView = rootView.findViewById(R.id.tv_title);
        messageView = rootView.findViewById(R.id.tv_msg);
        closeButton = rootView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new DismissClickListener(this));

        button = rootView.findViewById(R.id.btn);
        button.setOnClickListener(new ButtonClickListener(this));
    }

    public InitialDialog setButtonBackground(int resId) {
        button.setBackgroundResource(resId);
        return this;
    }

    public InitialDialog loadAvatar(String avatarUrl) {
        ImageLoader.getInstance()
                .loadIcon(avatarUrl, avatarView);
        return this;
    }

    public InitialDialog setMessage(String msg) {
        messageView.setText(msg);
        return this;
    }

    public InitialDialog setNickname(String nickname) {
        nicknameView.setText(nickname);
        return this;
    }

    @Override
    public void dismiss() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        super.dismiss();
    }

    public InitialDialog setTitle(String title) {
        // An empty title hides the view rather than leaving blank space; a later non-empty title
        // makes it visible again.
        if (CommonUtil.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        return this;
    }

    @Override
    public void show() {
        // Dim and content view are applied on every show, after super.show; a dimAmount of 0.8
        // strongly darkens what lies behind the dialog.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.8f;
        getWindow().setAttributes(params);
        setContentView(rootView);
        if (pulseAnimator != null && !pulseAnimator.isStarted()) {
            pulseAnimator.start();
        }
    }

    public InitialDialog startPulse() {
        // One 700 ms cycle shrinks the button to 90%, returns it, grows it to 110% and ends at
        // normal size. A repeat count of -1 loops it forever, and it starts at once, even before
        // show.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.9f, 1f, 1.1f, 1f);
        pulseAnimator = animator;
        animator.addUpdateListener(new ScaleAnimatorListener(this));
        animator.setDuration(700);
        animator.setRepeatCount(-1);
        animator.start();
        return this;
    }

    public InitialDialog showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Replaces the main button's listener, so ButtonClickListener no longer runs. The extra
     * listener and the automatic dismiss are both bypassed unless the new listener dismisses the
     * dialog itself.
     */
    public InitialDialog setButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
        return this;
    }

    /**
     * Leaves the button's listener unchanged. The given listener runs just before dismissal, and
     * only while the default ButtonClickListener is still installed.
     */
    public InitialDialog setExtraClickListener(View.OnClickListener listener) {
        buttonClickListener = listener;
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setButtonText(String text) {
        button.setText(text);
    }
}
