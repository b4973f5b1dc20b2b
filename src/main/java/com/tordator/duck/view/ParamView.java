/*
 * IView contract that supplies upload parameters as a map and sets or refreshes them.
 */
package com.tordator.duck.view;

import com.ff.common.mvp.IView;

import java.util.Map;

public interface ParamView extends IView {
    Map<String, String> getUploadParams();

    void refreshParams();

    void setParam(String str);
}
