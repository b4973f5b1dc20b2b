/*
 * Keeps one screenshot slot for each submit step of a task, held in two parallel lists of equal
 * length. It refuses to put the same path into two different slots.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.util.ToastHelper;

import java.util.ArrayList;

public class CaptureImageList {

    private CpaTaskInfo taskInfo;
    ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> uploadedImages = new ArrayList<>();
    /**
     * Adds one empty string to each list for every submit-step image URL, so slot positions line
     * up with those steps. A second call appends a further set of slots.
     */
    void init(CpaTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
        for (int i = 0; i < this.taskInfo.getCpaTaskSubmitStepsImageUrls().size(); i++) {
            imageUrls.add("");
            uploadedImages.add("");
        }
    }

    boolean setImageAt(int position, String path) {
        for (int i = 0; i < imageUrls.size(); i++) {
            // A path already held at another position is rejected with a toast. Setting a position
            // again with its own current path is allowed. A null path throws here.
            if (position != i && path.equals(imageUrls.get(i))) {
                ToastHelper.getInstance().show("不能重复添加同一个截图");
                return false;
            }
        }
        imageUrls.set(position, path);
        return true;
    }
}
