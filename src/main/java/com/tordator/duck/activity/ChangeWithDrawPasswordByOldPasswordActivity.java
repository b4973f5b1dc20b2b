/*
 * Changes the withdrawal password from the current one, using a DetailPresenter2 that receives
 * this activity as its SettingsView. It mirrors the login password screen. The two fields are read
 * through getOldPassword and getNewPassword, and a non-cancelable progress dialog and toasts
 * report progress. refreshState shows a success toast and closes. Submit only calls
 * presenter.loadData, so no input is checked here; the screen also sets the status bar style and
 * shows a hint with one highlighted phrase.
 */
package com.tordator.duck.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;
import com.tordator.duck.mvp_presenter.DetailPresenter2;
import com.tordator.duck.view.SettingsView;

public class ChangeWithDrawPasswordByOldPasswordActivity extends BaseActivity implements View.OnClickListener, SettingsView {

    EditText currentPasswordInput;
    EditText newPasswordInput;
    Button toggleButton;
    ProgressDialog progressDialog;

    DetailPresenter2 presenter;

    @Override
    /** 用户点击按钮时的响应 */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.maintab_activity_head_left_btn:{
                finish();
                break;
            }
            case R.id.userpwd_btn:
                // The first tap shows the password unless the field already shows it. Later taps
                // alternate with the masked type.
                if (newPasswordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    toggleButton.setBackgroundResource(R.mipmap.login_close);
                } else {
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    toggleButton.setBackgroundResource(R.mipmap.login_open);
                }
                // After the input type changes, the cursor is moved to the end so the user keeps
                // typing after the last character.
                Editable txt = newPasswordInput.getText();
                Selection.setSelection(txt, txt.length());
                break;
            case R.id.submit_btn:{
                presenter.loadData();
                break;
            }
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_with_draw_password_by_old_password);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        currentPasswordInput = (EditText)findViewById(R.id.password_current);
        newPasswordInput = (EditText)findViewById(R.id.userpwd_new);
        toggleButton = (Button)findViewById(R.id.userpwd_btn);
        toggleButton.setOnClickListener(this);

        // 设置文本内容
        TextView tvStep2 = (TextView)findViewById(R.id.tv_hint_step2);
        // The offsets 6 and 8 are fixed and cover characters 6 and 7, which is exactly the middle
        // literal of this concatenation. The first literal is six characters long, so changing it
        // means moving the span too.
        String text = "在滑板鸭使用" + "微信" + "提现时,均需通过提现密码进行身份验证。请务必牢记您的提现密码。";
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#f9a61a")), 6, 8, 0);
        tvStep2.setText(ss);

        // The presenter is created last, after every view that the SettingsView methods read has
        // been bound.
        presenter = new DetailPresenter2(this);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getOldPassword() {
        return currentPasswordInput.getText().toString();
    }

    @Override
    public String getNewPassword() {
        return newPasswordInput.getText().toString();
    }

    /**
     * The toast reads "changed successfully". finish closes the screen right after, while the
     * toast stays up.
     */
    @Override
    public void refreshState() {
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * The dialog is built once and reused. setCancelable(false) keeps the back key from closing it
     * in the middle of a request.
     */
    @Override
    public void showLoading() {
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * This does nothing when no dialog has been created yet or the dialog is already hidden.
     */
    @Override
    public void hideLoading() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
