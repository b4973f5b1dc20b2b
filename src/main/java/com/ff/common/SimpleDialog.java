/*
 * A BaseDialog subclass that only passes the context on to BaseDialog.
 */
package com.ff.common;

import android.content.Context;

/** Name under which 23 app files use BaseDialog. */
public class SimpleDialog extends BaseDialog {
    public SimpleDialog(Context context) {
        super(context);
    }
}
