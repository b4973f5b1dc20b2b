/*
 * Changes the login password by handing the current and new password to a ListPresenter. The
 * activity is both the click handler and the SettingsView passed to that presenter. It exposes the
 * two field values through getOldPassword and getNewPassword, shows and hides a blocking progress
 * dialog, and reports messages as short toasts. On refreshState it shows a success toast and
 * closes. The submit button only calls presenter.loadList, so no input is checked in this class
 * before the presenter runs.
 */
package com.tordator.duck.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;
import com.tordator.duck.mvp_presenter.ListPresenter;
import com.tordator.duck.view.SettingsView;

public class ChangePasswordByOldPasswordActivity extends BaseActivity implements View.OnClickListener, SettingsView{

    EditText currentPasswordInput;
    EditText newPasswordInput;
    Button toggleButton;
    ProgressDialog progressDialog;

    ListPresenter presenter;

    /**
     * Returns the raw field text, untrimmed, so an empty field yields an empty string rather than
     * null.
     */
    @Override
    public String getOldPassword() {
        return currentPasswordInput.getText().toString();
    }

    @Override
    public String getNewPassword() {
        return newPasswordInput.getText().toString();
    }

    /**
     * This is the success path. The toast reads "changed successfully", and finish closes the
     * screen right after, while the toast stays up.
     */
    @Override
    public void refreshState() {
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.maintab_activity_head_left_btn:{
                finish();
                break;
            }
            case R.id.userpwd_btn:
                // Toggles between the visible and the masked password type. Any other type,
                // including the initial one, counts as masked, so the first tap shows the password.
                if (newPasswordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    toggleButton.setBackgroundResource(R.mipmap.login_close);
                } else {
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    toggleButton.setBackgroundResource(R.mipmap.login_open);
                }
                // After the input type changes, the cursor is moved to the end of the text so
                // typing resumes after the last character.
                Editable txt = newPasswordInput.getText();
                Selection.setSelection(txt, txt.length());
                break;
            case R.id.submit_btn:{
                presenter.loadList();
                break;
            }
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views can only be looked up after setContentView. The presenter is created last, so
        // every field it may read through this view is already bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        currentPasswordInput = (EditText)findViewById(R.id.password_current);
        newPasswordInput = (EditText)findViewById(R.id.userpwd_new);
        toggleButton = (Button)findViewById(R.id.userpwd_btn);
        toggleButton.setOnClickListener(this);

        presenter = new ListPresenter(this);
    }

    /**
     * The dialog is built once and reused. setCancelable(false) keeps the back key from dismissing
     * it while a request runs.
     */
    @Override
    public void showLoading() {
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The guard makes a call before any showLoading, or a second call, do nothing.
     */
    @Override
    public void hideLoading() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
