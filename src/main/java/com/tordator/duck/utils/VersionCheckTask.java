/*
 * Checks the version in the background. It sends the installed version code to the version
 * endpoint. On a "200" reply it copies type, downloadType and desc into UpdateDialogHelper's
 * static fields and posts a VersionUpdateRunnable with the update URL to the main handler.
 * Failures toast a message only when showMessage is set, and the loading indicator is dismissed in
 * every case.
 */
package com.tordator.duck.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.HttpClient;
import com.ff.common.support.LoadingHelper;
import com.tordator.duck.application.MyApp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class VersionCheckTask implements Runnable {
        final Context context;
        final boolean showMessage;

        VersionCheckTask(Context context, boolean showMessage) {
            this.context = context;
            this.showMessage = showMessage;
        }

        @Override
        public void run() {
            String errorMsg = "";
            Map<String, String> params = new HashMap<>();
            try {
                // If the package cannot be found, the request goes out without a versioncode.
                long versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                params.put("versioncode", versionCode + "");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            try {
                // This is a blocking network call, which is why the task runs on the executor.
                JSONObject data = HttpClient.request(HttpClient.getBaseUrl() + "/api/about/version", params);

                if (data != null) {
                    // getString throws when "code" is missing, which sends control to the catch
                    // block below.
                    if (data.getString("code").equals("200")) {
                        String updateUrl = data.optString("update_url");
                        UpdateDialogHelper.updateType = data.optString("type");
                        UpdateDialogHelper.downloadType = data.optInt("downloadType");
                        UpdateDialogHelper.desc = data.optString("desc");
                        // The static fields are written before this post, so the runnable reads
                        // values from this reply.
                        MyApp.mainHandler.post(new VersionUpdateRunnable(this, updateUrl));
                    } else {
                        //失败
                        errorMsg = data.getString("msg");
                        if (showMessage) {
                            ToastUtils.showLong(errorMsg);
                        }
                    }
                } else {
                    if (showMessage) {
                        // A null reply toasts an empty text.
                        ToastUtils.showLong("");
                    }
                }
            } catch (Exception e) {
                if (showMessage) {
                    // If the exception came before a msg was read, errorMsg is still empty here.
                    ToastUtils.showLong(errorMsg);
                }
            } finally {
                // Runs whether the check succeeded, failed or threw, so the indicator from
                // checkUpdate never stays up.
                LoadingHelper.dismiss();
            }
        }
    }
