/*
 * Red packet state extended with a per-day detail list and a flag for showing its dialog. @Keep
 * preserves the class through code shrinking.
 */
package com.tordator.duck.app_task;

import android.support.annotation.Keep;

import com.tordator.duck.daily_red_package.DailyRedPackageStateBean;

import java.util.List;

@Keep
public class RedPackageInfoBean extends DailyRedPackageStateBean {
    public List<RedPackageDetailBean> detailList;
    public boolean showDialog;
}
