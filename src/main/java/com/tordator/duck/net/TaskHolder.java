package com.tordator.duck.net;

import com.ff.common.model.TaskItem;
import com.google.gson.Gson;

import java.util.List;

/**
 * taskCount is static and shared by all instances, while tasks belongs to each instance.
 */
public class TaskHolder {
    
    public List<TaskItem> tasks;
    Gson gson = new Gson();
    public static int taskCount;

}
