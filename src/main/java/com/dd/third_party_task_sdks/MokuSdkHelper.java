/*
 * Starts the task wall limited to type 18 entries; when the server lists exactly one such entry,
 * the wall opens it directly and closes itself.
 */
package com.dd.third_party_task_sdks;

import android.app.Activity;
import android.content.Intent;

import com.dd.third_party_task_sdks.acitivities.ThirdPartyTaskActivity;

/** Opens the MoKu task wall: the task-wall entry of type 18 (ThirdPartyTaskBean.isMoKu). */
public class MokuSdkHelper {
    public static final int TYPE_MOKU = 18;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ThirdPartyTaskActivity.class);
        intent.putExtra(ThirdPartyTaskActivity.EXTRA_TYPE, TYPE_MOKU);
        activity.startActivity(intent);
    }
}
