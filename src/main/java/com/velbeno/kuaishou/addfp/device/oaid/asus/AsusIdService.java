/*
 * The bound service's interface; getId returns the id string the service reports.
 */
package com.velbeno.kuaishou.addfp.device.oaid.asus;

import android.os.IInterface;

/** The vendor's id service as bound over AIDL. */
interface AsusIdService extends IInterface {
    String getId();
}
