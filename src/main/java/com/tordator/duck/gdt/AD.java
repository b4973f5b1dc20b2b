/*
 * Holds one ad slot's id and a numeric type; type 0 or 1 each makes one predicate true, and any
 * other value makes neither true.
 */
package com.tordator.duck.gdt;

import android.support.annotation.Keep;

@Keep
public class AD {

  public int type;

  public String slotId;

  public boolean isChuanshanjiaBanner() {
    return type == 0;
  }


  public boolean isGDTSelfRender() {
    return type == 1;
  }

}
