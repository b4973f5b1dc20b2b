/*
 * Base for task page fragments that also handle view clicks; subclasses must implement refresh,
 * and active starts true.
 */
package com.tordator.duck.task;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseTaskFragment extends Fragment implements View.OnClickListener {
    public boolean active = true;

    public BaseTaskFragment() {
        active = true;
    }

    public abstract void refresh();
}
