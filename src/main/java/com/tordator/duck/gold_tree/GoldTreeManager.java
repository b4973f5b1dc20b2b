/*
 * Controller for the gold tree screen. It runs tree loads, watering and reward claims on the host
 * executor, each through a request runnable that then posts a response runnable to the host
 * handler. The home loader is kept here, so getRankList reads the rank list from the loader's last
 * loaded model. A static helper maps a mode and a level to a tree image.
 */
package com.tordator.duck.gold_tree;

import android.view.View;

import com.ff.common.host.HostHolder;
import com.ff.common.support.LoadingHelper;
import com.tordator.duck.R;

import java.util.List;

public class GoldTreeManager
{
    GoldTreeActivity activity;
    GoldTreeHomeLoader rankModel;

    public GoldTreeManager(GoldTreeActivity activity)
    {
        this.activity = activity;
        rankModel = new GoldTreeHomeLoader();
    }

    public void reloadTreeAt(boolean showLoading, int level)
    {
        // The activity's loading view is shown only when showLoading is true, and the same flag is
        // passed on to the load task.
        if (showLoading)
        {
            activity.showLoading();
        }
        HostHolder.getHost().getExecutor().execute(new TreeLevelLoadRunnable(this, level, showLoading));
    }

    public List<GoldTreeRankItemBean> getRankList()
    {
        try
        {
            // Any exception, for example from reading the model before the loader has one, makes
            // this return null, so callers must handle null.
            return rankModel.activityModel.rankList;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public void reloadTree(boolean showLoading)
    {
        // A plain reload always asks for level 0.
        reloadTreeAt(showLoading, 0);
    }

    /**
     * 浇水
     */
    public void waterTree(View view, String treeId)
    {
        // The loading shown here is dismissed by WaterResponseRunnable once the request finishes.
        LoadingHelper.show(this.activity);
        HostHolder.getHost().getExecutor().execute(new WaterRequestRunnable(this, treeId, view));
    }

    public void fetchReward()
    {
        LoadingHelper.show(this.activity);
        HostHolder.getHost().getExecutor().execute(new RewardRequestRunnable(this));
    }

    public static int getTreeImageRes(int mode, int level)
    {
        // Levels outside 0 to 5 keep this default image. For each listed level, mode 1 picks the
        // zcup set and any other mode picks the jbup set; for example, mode 2 with level 3 gives
        // tree_jbup_04.
        int res = R.mipmap.tree_zcup_01;
        switch (level)
        {
            case 0:
                res = mode == 1 ? R.mipmap.tree_zcup_01 : R.mipmap.tree_jbup_01;
                break;
            case 1:
                res = mode == 1 ? R.mipmap.tree_zcup_02 : R.mipmap.tree_jbup_02;
                break;
            case 2:
                res = mode == 1 ? R.mipmap.tree_zcup_03 : R.mipmap.tree_jbup_03;
                break;
            case 3:
                res = mode == 1 ? R.mipmap.tree_zcup_04 : R.mipmap.tree_jbup_04;
                break;
            case 4:
                res = mode == 1 ? R.mipmap.tree_zcup_05 : R.mipmap.tree_jbup_05;
                break;
            case 5:
                res = mode == 1 ? R.mipmap.tree_zcup_06 : R.mipmap.tree_jbup_06;
                break;
        }
        return res;
    }
}
