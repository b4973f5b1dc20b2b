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

    public void setShowInstallHintDialog(boolean show) {
        showInstallHintDialog = show;
    }
}
