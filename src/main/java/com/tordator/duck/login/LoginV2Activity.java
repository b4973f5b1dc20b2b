/*
 * Login screen that acts as a LoadingStateView, switching among loading, network-error and content
 * views as LoginPresenter reports. It also fills in the bound WeChat nickname and avatar and shows
 * audit-state dialogs, and every onResume starts a fresh info refresh. The login button starts
 * WeChat authorization; WxLoginCallback and WxLoginRunnable then gather the auth code and an
 * invite code off the main thread and call loginViaWeChat. That method's JSON reply is posted to
 * LoginResultRunnable. The bean cached in presenter.loader.info is shared between the refresh path
 * and the login button.
 */
package com.tordator.duck.login;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.BaseDialog;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.customer_service.CustomerServiceLauncher;
import com.ff.common.host.HostHolder;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.ff.common.model.UserEnvironment;
import com.ff.common.support.LoadingHelper;
import com.ff.common.view.LoadingStateView;
import com.ff.imgloader.ImageLoader;
import com.google.gson.Gson;
import com.tordator.duck.R;
import com.tordator.duck.activity.AgreementActivity;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.demo.DemoActivity;
import com.tordator.duck.utils.UpdateDialogHelper;
import com.tordator.duck.wxapi.WXLoginHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginV2Activity extends BaseActivity implements View.OnClickListener,LoadingStateView
{
    /**
     * Created in onCreate; onResume and the retry button both rely on it existing.
     */
    LoginPresenter presenter;

    /**
     * Returns true when an audit dialog was shown, so callers stop there. State 1 shows the
     * in-review dialog, state 3 shows the rejected dialog with the bean's failReason, and any
     * other state shows nothing and returns false. It is called after each successful refresh and
     * again before each login attempt.
     */
    public boolean handleCheckingState(LoginV2ActivityModelBean infoModel)
    {
        if (infoModel.isCheckingState())
        {
            showAuditingDialog();
            return true;
        }
        if (infoModel.isCheckingFailState())
        {
            showAuditFailDialog(infoModel.failReason);
            return true;
        }
        return false;
    }
    View loadingView;

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_agreement:
                startActivity(new Intent(this,AgreementActivity.class));
                break;
            case R.id.btn_agreement_privacy:
                AgreementActivity.start(this,AgreementActivity.TYPE_PRIVACY);
                break;
            case R.id.btn_login:
                // Login is refused with a toast unless the agreement toggle is selected; onCreate
                // selects it, so by default nothing blocks here.
                if (!agreeButton.isSelected())
                {
                    ToastUtils.showLong("请先阅读并同意服务协议");
                    return;
                }
                // Uses the info cached by the last successful refresh, so an account still under
                // review or rejected gets its dialog instead of an auth request.
                if (handleCheckingState(presenter.loader.info))
                {
                    return;
                }
                WXLoginHelper.sendAuthRequest(this,new WxLoginCallback(this));
                break;
            case R.id.btn_agree:
                // The toggle's selected state is the only agreement flag; the login branch reads
                // it.
                if (agreeButton.isSelected())
                {
                    agreeButton.setSelected(false);
                } else
                {
                    agreeButton.setSelected(true);
                }
                break;
            case R.id.btn_contact_official:
                CustomerServiceLauncher.start(this);
                break;
            case R.id.iv_avatar:
                // hidden entry to the demo screen after repeated taps on the avatar
                avatarClickCount++;
                // The count is never reset and starts at zero, so the eighth tap and every later
                // one opens the demo screen.
                if (avatarClickCount > 7)
                {
                    startActivity(new Intent(this,DemoActivity.class));
                }
                break;
            case R.id.fail_btn:
                // Retry from the network-error view reruns the same refresh that onResume starts.
                presenter.refresh();
                break;
        }
    }
    View netErrorView;
    View successLayout;
    View failButton;
    ImageView avatarView;
    TextView nicknameView;
    View agreeButton;
    int avatarClickCount;
    /**
     * Read by WxLoginRunnable on a worker thread when it looks for a fallback invite code.
     */
    ClipboardManager clipboardManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.login_v2_activity);
        loadingView = (View) findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.layout_success);
        // The content layout stays hidden until a refresh succeeds and showContent reveals it.
        successLayout.setVisibility(View.GONE);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nicknameView = (TextView) findViewById(R.id.tv_wx_nickname);
        agreeButton = findViewById(R.id.btn_agree);
        agreeButton.setSelected(true);
        findViewById(R.id.btn_contact_official).setOnClickListener(this);
        presenter = new LoginPresenter(this);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        UpdateDialogHelper.checkUpdate(this,false);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to the screen, so coming back from ChangeDeviceActivity or the
        // appeal screen re-reads the audit state.
        presenter.refresh();
    }

    /**
     * Each of the three state methods shows exactly one of the loading, error and content views
     * and hides the other two.
     */
    @Override
    public void showLoading()
    {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContent()
    {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError()
    {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showAuditFailDialog(String failReason)
    {
        // The message is built as HTML with the server's failReason inside a coloured font tag,
        // then rendered with Html.fromHtml straight into the subtitle view so the styling shows.
        StringBuilder message = new StringBuilder();
        message.append("抱歉，您提交的旧账号登录新设备申请未通过！<br><font color='#FFC000'>");
        message.append(failReason);
        message.append("</font><br>您可根据相应原因排查后重新提交申请或咨询客服寻求帮助哟");
        BaseDialog dialog = new BaseDialog(this);
        dialog.setTitleText("账号审核失败");
        dialog.subTitleView.setText(Html.fromHtml(message.toString()));
        // The cancel button goes to customer service and the confirm button to
        // ChangeDeviceActivity for resubmission; both listeners dismiss the dialog after acting.
        dialog.setCancelButton("联系客服",new CustomerServiceClickListener(this,dialog));
        dialog.setConfirmButton("重新提交",new ChangeDeviceClickListener(this,dialog));
        dialog.show();
    }

    public void showAuditingDialog()
    {
        String message = "该设备已提交旧账号登录新设备申请，目前处于<font color='#FFC000'>审核中</font>状态，我们将在3个工作日内为您审核。<br>请留意审核短信通知或联系客服咨询审核结果，审核通过后即可正常登录，感谢您的耐心等待。";
        BaseDialog dialog = new BaseDialog(this);
        dialog.setTitleText("账号审核中");
        dialog.subTitleView.setText(Html.fromHtml(message));
        // Unlike the failure dialog, this one sets no button listeners.
        dialog.show();
    }

    /**
     * Posts to MyApp.mainHandler so the dialog is built on the main thread; the context argument,
     * not this activity, inflates and hosts the dialog view.
     */
    final void showAccountExceptionDialog(Context context, final String mobile)
    {
        MyApp.mainHandler.post(new AccountExceptionRunnable(this,context,mobile));
    }

    /**
     * Blocking call, reached from WxLoginRunnable on the host executor. It wraps the auth code and
     * invite code in an HttpParamBean sent as param, with a UserEnvironment tagged loginViaWeChat
     * as pjson JSON, and posts them to /api/pass/loginWx. The reply is then posted to
     * LoginResultRunnable on the host handler, which also handles null, and the loading indicator
     * is dismissed.
     */
    public void loginViaWeChat(String code,String inviteCode)
    {
        HashMap<String,String> params = new HashMap();
        HttpParamBean httpBean = new HttpParamBean();
        httpBean.put("code",code);
        httpBean.put("inviteCode",inviteCode);
        params.put("param",httpBean.toString());
        params.put("pjson",new Gson().toJson(new UserEnvironment("loginViaWeChat")));
        JSONObject response = HttpClient.requestJson(HttpClient.getBaseUrl() + "/api/pass/loginWx",params);
        HostHolder.getHost().getHandler().post(new LoginResultRunnable(this,response));
        LoadingHelper.dismiss();
    }

    public void updateWxInfo(LoginV2ActivityModelBean info)
    {
        // The header changes only when the bean has a non-empty nickname; otherwise the layout's
        // defaults stay. The default portrait also serves as the placeholder while the avatar
        // loads.
        if (info.haveBoundWx())
        {
            nicknameView.setText("Hi," + info.wx_nick_name);
            ImageLoader.getInstance().loadIcon(info.wx_avatar,avatarView,ImageLoader.FULLWIDTH,ImageLoader.FULL_HEIGHT,false,R.mipmap.login_portrait_default);
        }
    }
}
