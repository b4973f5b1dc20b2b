/*
 * Data model for the income screen: three diamond totals held as strings, an optional approximate
 * gold text, and the entry list. @Keep stops code shrinking from renaming or removing these
 * fields.
 */
package com.tordator.duck.sslLottery;

import android.support.annotation.Keep;

import com.ff.common.CommonUtil;
import com.tordator.duck.gold_box.GoldBoxIncomeDetailModelBean;

import java.util.List;

@Keep
public class DiamondIncomeModelBean {

    public String diamond_available;
    public String diamond_all;
    public String diamond_exchanged;

    /**
     * True when approximate_gold is not empty according to CommonUtil.isEmpty.
     */
    public boolean haveApproximate() {
        return !CommonUtil.isEmpty(this.approximate_gold);
    }

    public String approximate_gold;

    public List<GoldBoxIncomeDetailModelBean.IncomeDetailItem> list;

}
