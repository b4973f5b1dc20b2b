/*
 * Handler-thread half of a login-info refresh, posted by LoginInfoLoadRunnable with the loader's
 * response.
 */
package com.tordator.duck.login;

import com.ff.common.http.ApiResponse;

class LoginInfoUpdateRunnable
    implements Runnable
{

    final LoginInfoLoadRunnable task;
    final ApiResponse result;

    @Override
    public void run()
    {
        if (result.isSuccess())
        {
            // On success this reads the bean the loader just cached rather than the response
            // object. It updates the WeChat header, may pop an audit dialog, then reveals the
            // content; a failure shows the network-error view instead.
            task.presenter.activity.updateWxInfo(task.presenter.loader.info);
            task.presenter.activity.handleCheckingState(task.presenter.loader.info);
            task.presenter.activity.showContent();
            return;
        } else
        {
            task.presenter.activity.showNetError();
            return;
        }
    }

    LoginInfoUpdateRunnable(LoginInfoLoadRunnable logininfoloadrunnable, ApiResponse response)
    {
        task = logininfoloadrunnable;
        result = response;
    }
}
