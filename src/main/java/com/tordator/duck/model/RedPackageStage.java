/*
 * Chooses the cursor image for a red packet by its size code: the red image once completed tasks
 * reach today's task count, gray before then.
 */
package com.tordator.duck.model;

import com.tordator.duck.R;

public class RedPackageStage {

    public int red_package_size; //  1 小红包 2 中红包 3 大红包
    public String top;   //上边提示文案
    public String bottom;  //底部提示文案

    /**
     * Red when completeTaskSize >= todayTaskSize, so 5 done of 5 gives red and 4 of 5 gives gray.
     * Size codes other than 1, 2 or 3 get a transparent drawable.
     */
    public int getCursorBackgroundId(int todayTaskSize, int completeTaskSize) {
        if (red_package_size == 1) {
            return todayTaskSize <= completeTaskSize ? R.mipmap.pop_answer_redbox_unmet_small_packets_red : R.mipmap.pop_answer_redbox_unmet_small_packets_gray;
        } else if (red_package_size == 2) {
            return todayTaskSize <= completeTaskSize ? R.mipmap.pop_answer_redbox_unmet_middle_packets_red : R.mipmap.pop_answer_redbox_unmet_middle_packets_gray;
        } else if (red_package_size == 3) {
            return todayTaskSize <= completeTaskSize ? R.mipmap.pop_answer_redbox_unmet_big_packets_red : R.mipmap.pop_answer_redbox_unmet_big_packets_gray;
        } else {
            return R.drawable.transparency_drawable;
        }
    }
}
