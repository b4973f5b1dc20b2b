/*
 * View contract that displays one mini program model.
 */
package com.tordator.duck.view;

import com.ff.common.mvp.IBaseView;
import com.tordator.duck.mini_program.MiniProgramModelBean;

public interface MiniProgramView extends IBaseView {
    void showMiniProgram(MiniProgramModelBean miniProgramModelBean);
}
