/*
 * Queued by AutoSettingPresenter.submitSettings, sends the chosen type id, amount and numbers
 * through beginAuto on the host executor and hands the response to SetResultTask on the host
 * handler.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class AutoSettingSubmitTask implements Runnable {

    final AutoSettingPresenter presenter;

    final int typeId;

    final int amount;

    final String numbers;

    AutoSettingSubmitTask(AutoSettingPresenter presenter, int typeId, int amount, String numbers) {
        this.presenter = presenter;
        this.typeId = typeId;
        this.amount = amount;
        this.numbers = numbers;
    }

    @Override
    public void run() {
        ApiResponse result = presenter.autoRequest.beginAuto(typeId, amount, numbers);
        HostHolder.getHost().getHandler().post(new SetResultTask(this, result));
    }
}
