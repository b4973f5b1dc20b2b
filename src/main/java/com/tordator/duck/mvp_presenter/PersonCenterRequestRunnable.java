/*
 * Calls loadPersonCenter on the executor thread. It posts the returned status code to
 * PersonCenterResultRunnable through the host handler, not MyApp.mainHandler.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.host.HostHolder;

class PersonCenterRequestRunnable implements Runnable {

    final PersonCenterPresenter presenter;

    PersonCenterRequestRunnable(PersonCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        String code = presenter.model.loadPersonCenter();
        HostHolder.getHost().getHandler().post(new PersonCenterResultRunnable(this, code));
    }
}
