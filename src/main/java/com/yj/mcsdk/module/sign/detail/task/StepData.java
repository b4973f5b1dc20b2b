/*
 * Serializable record of a keyword, a description and a SignTaskInfo. The getters are public, but
 * the setters are package-private, so only classes in this package can fill it; other code can
 * only read it.
 */
package com.yj.mcsdk.module.sign.detail.task;

import com.yj.mcsdk.module.sign.SignTaskInfo;

import java.io.Serializable;

public class StepData implements Serializable {
    private static final long serialVersionUID = 6051892949904746726L;
    private String keyword;//关键字
    private String description;//描述
    private SignTaskInfo info;

    public String getKeyword() {
        return keyword;
    }

    void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDescription() {
        return description;
    }

    public SignTaskInfo getInfo() {
        return info;
    }

    void setInfo(SignTaskInfo info) {
        this.info = info;
    }

    void setDescription(String description) {
        this.description = description;
    }
}
