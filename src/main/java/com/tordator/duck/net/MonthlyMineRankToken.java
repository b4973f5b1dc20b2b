/*
 * Type token that lets Gson parse the user's own monthly rank entry into a RankBean for
 * RankRepository.
 */
package com.tordator.duck.net;

import com.google.gson.reflect.TypeToken;
import com.tordator.duck.model.RankBean;

class MonthlyMineRankToken
    extends TypeToken<RankBean>
{

    MonthlyMineRankToken(RankRepository owner)
    {
        this.owner = owner;
    }

    final RankRepository owner;
}
