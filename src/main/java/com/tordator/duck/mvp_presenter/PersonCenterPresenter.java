/*
 * Starts the profile load by running PersonCenterRequestRunnable on the host executor. No loading
 * state is shown, and PersonCenterResultRunnable changes the activity only when the load returns
 * "200".
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.host.HostHolder;
import com.tordator.duck.activity.PersonCenterActivity;
import com.tordator.duck.net.PersonCenterService;

public class PersonCenterPresenter {

    PersonCenterActivity activity;

    public PersonCenterService model;

    public PersonCenterPresenter(PersonCenterActivity view) {
        this.activity = view;

        this.model = new PersonCenterService();
    }

    public void loadProfile() {
        HostHolder.getHost().getExecutor().execute(new PersonCenterRequestRunnable(this));
    }
}
