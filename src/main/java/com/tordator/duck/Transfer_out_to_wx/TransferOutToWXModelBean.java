/*
 * Holds data for the transfer-out screen in public fields: gold amounts and texts, wx_bind_phrase,
 * unavailable, a list of TransferOutQuantityBean, real_name and the name_unmodifiable flag.
 */
package com.tordator.duck.Transfer_out_to_wx;

import android.support.annotation.Keep;

import com.tordator.duck.model.TransferOutQuantityBean;

import java.util.List;

@Keep
public class TransferOutToWXModelBean {
    public String gold;
    public String goldText;
    public String wx_bind_phrase;
    public String unavailable;
    public String goldApproximate;
    public List<TransferOutQuantityBean> list;
    public String real_name;
    public boolean name_unmodifiable;
}
