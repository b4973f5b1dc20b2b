/*
 * Holds the device-change application record shown by the change-device screen. status carries the
 * audit state, each is…Status method tests one code, and screenshot_samples lists the requested
 * screenshots, guide entries included.
 */
package com.tordator.duck.change_device;

import android.support.annotation.Keep;

import com.ff.common.CommonUtil;
import com.tordator.duck.model.UploadScreenshotBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 换设备完善信息的内容
 */
@Keep
public class ChangeDeviceBean implements Serializable {
    public String wxNickname;
    public String phoneNumber;
    public String phoneNumberReceive;
    public String user_id_wx;//申请人的微信id
    public String feedback;
    public String password;
    public String reason;
    //0正常(可申请换设备) 1审核中 2审核成功 3审核失败 4不可用
    int status;

    public boolean haveMobileInfo() {
        return !CommonUtil.isEmpty(phoneNumber);
    }

    public boolean haveWxInfo() {
        return !CommonUtil.isEmpty(wxNickname);
    }

    public boolean isCheckFailStatus() {
        return status == 3;
    }

    public String yellow_hint;

    public ArrayList<UploadScreenshotBean> screenshot_samples = new ArrayList<>();

    public boolean isCheckPendingStatus() {
        return status == 1;
    }

    public boolean isSuccessStatus() {
        return status == 2;
    }

    /**
     * Counts only non-guide samples, the screenshots the user must supply; a null list gives 0.
     */
    public int getScreenshotRequestNumber() {
        int number = 0;
        if (screenshot_samples != null) {
            for (UploadScreenshotBean bean : screenshot_samples) {
                if (!bean.isGuide()) {
                    number++;
                }
            }
        }
        return number;
    }

    public String confirm_hint;

    public boolean isNormalStatus() {
        return status == 0;
    }


    public boolean isUnavailable() {
        return status == 4;
    }

}
