// Stand-in for the ad SDKs (not served on Maven Central): shared main-thread posting and the plain "AD" placeholder view of their stand-ins.
package stubs.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdStub {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStub() {
    }

    /** True when the setting adstub.nofill (comma-separated: csj,gdt,...) names the network: its loads then fail with no fill. */
    public static boolean noFill(String network) {
        return ("," + System.getProperty("adstub.nofill", "") + ",").contains("," + network + ",");
    }

    /** True when the setting adstub.renderfail (comma-separated: gdt,...) names the network: its loaded ads then fail to render. */
    public static boolean renderFail(String network) {
        return ("," + System.getProperty("adstub.renderfail", "") + ",").contains("," + network + ",");
    }

    /** Runs the steps in order on the main thread. */
    public static void post(Runnable... steps) {
        for (Runnable r : steps) {
            MAIN.post(r);
        }
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }

    /** A plain grey view saying "AD"; a click runs onClick. */
    public static TextView view(Context context, final Runnable onClick) {
        TextView v = new TextView(context);
        v.setText("AD");
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.DKGRAY);
        v.setBackgroundColor(Color.LTGRAY);
        v.setMinimumHeight(100);
        if (onClick != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClick.run();
                }
            });
        }
        return v;
    }

    /** Runs r each time the view is attached to a window (that is, shown). */
    public static void onAttach(View v, final Runnable r) {
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                r.run();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /** Replaces the container's children with the view, filling it. */
    public static View show(ViewGroup container, View v) {
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        container.removeAllViews();
        container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    /** Shows the view in a dialog; dismissing it runs onClose. */
    public static Dialog dialog(Activity activity, View v, final Runnable onClose) {
        Dialog d = new Dialog(activity);
        d.setContentView(v, new ViewGroup.LayoutParams(600, 400));
        d.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                if (onClose != null) {
                    onClose.run();
                }
            }
        });
        if (!activity.isFinishing()) {
            d.show();
        }
        return d;
    }
}
