/*
 * Card record whose string type marks its tier: "0" is brown, "1" is silver, and any other value
 * is neither.
 */
package com.tordator.duck.scratch;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class ScratchCardBean implements Serializable {
    public String type;//0-->铜+  1->银+
    public String id;
    public boolean isBrown(){
        return "0".equals(type);
    }
    public boolean isSilver(){
        return  "1".equals(type);
    }
}
