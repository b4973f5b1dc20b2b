/*
 * Background half of a login-info refresh: it runs on the host executor, makes the blocking
 * request through the presenter's loader, and posts the response to the host handler inside a
 * LoginInfoUpdateRunnable.
 */
package com.tordator.duck.login;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class LoginInfoLoadRunnable
    implements Runnable
{
    final LoginPresenter presenter;

    @Override
    public void run()
    {
        ApiResponse result = presenter.loader.loadLoginInfo();
        HostHolder.getHost().getHandler().post(new LoginInfoUpdateRunnable(this,result));
    }

    LoginInfoLoadRunnable(LoginPresenter loginPresenter)
    {
        presenter = loginPresenter;
    }
}
