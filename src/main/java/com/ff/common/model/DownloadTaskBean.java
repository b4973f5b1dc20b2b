/*
 * Carries a task's download fields (ids, names, download url and page, icon), plus a flag for the
 * install hint dialog.
 */
package com.ff.common.model;

import java.io.Serializable;

/** Download part of a task as the server sends it. */
public class DownloadTaskBean implements Serializable {
    public String task_id;
    public String app_name;
    public String package_name;
    public String download_url;
    public String download_page;
    public String icon;
    public boolean showInstallHintDialog;

    /**
     * Leaves every field null and the flag false; TaskManageTaskItem.getDownloadTaskBean fills it
     * field by field.
     */
    public DownloadTaskBean() {
    }

    /**
     * download_page and icon stay null and showInstallHintDialog stays false.
     */
    public DownloadTaskBean(String task_id, String app_name, String package_name, String download_url) {
        this.task_id = task_id;
        this.app_name = app_name;
        this.package_name = package_name;
        this.download_url = download_url;
    }

    public void setShowInstallHintDialog(boolean show) {
        showInstallHintDialog = show;
    }
}
