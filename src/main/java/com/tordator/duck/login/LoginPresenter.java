/*
 * Drives the login screen's info refresh: refresh() switches the activity to its loading view,
 * then hands a LoginInfoLoadRunnable to the host executor, and the result comes back through
 * LoginInfoUpdateRunnable.
 */
package com.tordator.duck.login;

import com.ff.common.host.HostHolder;

public class LoginPresenter
{
    final LoginV2Activity activity;
    LoginInfoLoader loader;

    public LoginPresenter(LoginV2Activity loginActivity)
    {
        activity = loginActivity;
        loader = new LoginInfoLoader();
    }

    public void refresh()
    {
        activity.showLoading();
        HostHolder.getHost().getExecutor().execute(new LoginInfoLoadRunnable(this));
    }
}
