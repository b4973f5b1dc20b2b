/*
 * Builds a waiting dialog from an inflated layout that touches outside it do not dismiss. Its
 * message label starts hidden. showMessage fills in the text, reveals the label and returns the
 * same dialog, so it can be chained with builder and show.
 */
package com.yj.mcsdk.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.annotation.Keep;

public class WaitingDialog extends AlertDialog {

  /**
   * Label from the inflated layout. It stays hidden until showMessage gives it text, so a dialog
   * without a message shows only the rest of the layout.
   */
  private TextView messageView;


  public WaitingDialog(Context context) {
    super(context, R.style.transparent_dialog);
    View view = LayoutInflater.from(context).inflate(R.layout.mc_dialog_waiting, null);
    setCanceledOnTouchOutside(false);
    setView(view);
    messageView = (TextView) view.findViewById(R.id.message_tv);
    messageView.setVisibility(View.GONE);
  }


  @Keep
  public static WaitingDialog builder(Context context) {
    WaitingDialog dialog = new WaitingDialog(context);
    return dialog;
  }

  /**
   * Returns this dialog so callers can write builder(ctx).showMessage(text).show().
   */
  public WaitingDialog showMessage(String msg) {
    messageView.setText(msg);
    messageView.setVisibility(View.VISIBLE);
    return this;
  }

  @Override
  public void show() {
    super.show();
  }

}
