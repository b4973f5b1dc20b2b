package com.velbeno.kuaishou.addfp.device.oaid.huawei;

import android.os.IInterface;

/** The vendor's id service as bound over AIDL. */
interface HuaweiIdService extends IInterface {
    String getId();
}
