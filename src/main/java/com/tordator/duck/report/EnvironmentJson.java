/*
 * Builds the user environment for the given id through DeviceInfo and returns it as JSON using a
 * default Gson.
 */
package com.tordator.duck.report;

import com.ff.common.DeviceInfo;
import com.ff.common.model.UserEnvironment;
import com.google.gson.Gson;

public class EnvironmentJson {

    public static String toEnvironmentJson(String id) {
        UserEnvironment info = DeviceInfo.createEnvironment(id);
        String json = new Gson().toJson(info);
        return json;
    }

}
