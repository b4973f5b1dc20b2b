/*
 * Type token that lets Gson parse ScreenshotTaskListRepository's task arrays into a List of
 * ScreenshotTaskBean; one instance's type serves both lists.
 */
package com.tordator.duck.net;

import com.google.gson.reflect.TypeToken;
import com.tordator.duck.model.ScreenshotTaskBean;

import java.util.List;

class ScreenshotTaskListToken
    extends TypeToken<List<ScreenshotTaskBean>>
{

    ScreenshotTaskListToken(ScreenshotTaskListRepository owner)
    {
        this.owner = owner;
    }

    final ScreenshotTaskListRepository owner;
}
