/*
 * Single-method source of a list of strings.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import java.util.List;

public interface StringListProvider {
    List<String> getItems();
}
