/*
 * Builds the user's invite link from their invite code and renders it as a QR code into the
 * activity's image view, using the application instance as context.
 */
package com.tordator.duck.activity;

import com.ff.common.TaskContext;
import com.ff.common.model.UserInfo;
import com.google.zxing.encode.QRCodeEncoder;
import com.tordator.duck.application.MyApp;

class QRCodeGenerateRunnable implements Runnable {
    final MyQRcodeActivity activity;

    QRCodeGenerateRunnable(MyQRcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 生成二维码
        UserInfo userInfo = UserInfo.getUserInfo();
        String downloadPage = TaskContext.getInviteLink(userInfo.getInvite_code());
        QRCodeEncoder.setQRCode(MyApp.getInstance(), activity.qrCodeView, downloadPage);
    }
}
