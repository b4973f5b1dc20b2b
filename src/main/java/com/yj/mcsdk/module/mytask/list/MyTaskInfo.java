/*
 * Read-only contract for a my-task row; being Serializable, implementations can be written whole
 * by Java serialization.
 */
package com.yj.mcsdk.module.mytask.list;

import java.io.Serializable;

/**
 * One row of the my-tasks lists (MyTaskInfoImpl parses one from JSON).
 */
public interface MyTaskInfo extends Serializable {

    String getAppIcon();

    String getAppName();

    String getNotes();

    String getTimeTip();
}
