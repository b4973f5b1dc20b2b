/*
 * Keeps a single static ProgressDialog that show opens and dismiss closes. Both public calls go
 * through runOnMain, which runs the work inline on the main thread and otherwise posts it to the
 * host handler. A show call made while the dialog is already visible is ignored.
 */
package com.ff.common.support;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import com.ff.common.host.HostHolder;

/** One shared loading dialog: show(context) opens it, dismiss() closes it; safe from any thread. */
public class LoadingHelper {
    private static ProgressDialog dialog;

    public static void show(final Context context) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // A finishing activity cannot host a new window, so nothing is shown.
                if (context instanceof Activity && ((Activity) context).isFinishing()) return;
                // Only one dialog at a time: repeated show calls while it is visible do nothing,
                // and a single dismiss closes it.
                if (dialog != null && dialog.isShowing()) return;
                dialog = new ProgressDialog(context);
                dialog.setMessage("加载中,请稍候...");
                // The Back key can close the dialog but an outside touch cannot; after a Back
                // close, isShowing is false, so the next show builds a fresh dialog.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                try {
                    dialog.show();
                } catch (Exception e) {
                    // If the window cannot be added, the field is cleared so the next show tries
                    // again.
                    dialog = null;
                }
            }
        });
    }

    public static void dismiss() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismissNow();
            }
        });
    }

    static void dismissNow() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
            // The field is cleared even when dismiss throws, so a broken dialog is not kept.
            dialog = null;
        }
    }

    static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HostHolder.getHost().getHandler().post(r);
        }
    }
}
