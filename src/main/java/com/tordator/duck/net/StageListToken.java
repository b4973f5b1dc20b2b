/*
 * Type token that lets Gson parse an upload response's timeline array into an ArrayList of Stage
 * for PTaskRepository.
 */
package com.tordator.duck.net;

import com.ff.common.model.Stage;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StageListToken
    extends TypeToken<ArrayList<Stage>>
{

    StageListToken(PTaskRepository owner)
    {
        this.owner = owner;
    }

    final PTaskRepository owner;
}
