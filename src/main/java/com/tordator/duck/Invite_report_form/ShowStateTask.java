/*
 * Ends the first-load path on the main thread. "200" shows the content panel and the rows the
 * repository stored; any other code shows the error panel.
 */
package com.tordator.duck.Invite_report_form;

class ShowStateTask implements Runnable {

    final FetchTask task;
    final String code;

    ShowStateTask(FetchTask fetchtask, String s) {
        task = fetchtask;
        code = s;
    }

    @Override
    public void run() {
        if ("200".equals(code)) {
            task.presenter.activity.showSuccess();
            task.presenter.activity.showItems(task.presenter.model.items);
        } else {
            task.presenter.activity.showError();
        }
    }
}
