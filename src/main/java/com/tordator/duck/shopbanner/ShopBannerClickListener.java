/*
 * Handles clicks on shop banner images. It reads the ShopBannerBean stored under R.id.tag1 and
 * opens the screen for its type: a web page, an activity board page, the invite screen, a lottery
 * page or one of several game activities. Afterwards the optional callback gets the same bean,
 * even when no type matched.
 */
package com.tordator.duck.shopbanner;

import android.content.Intent;
import android.view.View;

import com.ff.common.http.HttpClient;
import com.tordator.duck.R;
import com.tordator.duck.activity.InviteActivity;
import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.dd_lottery.DdLotteryActivity;
import com.tordator.duck.gold_box.GoldBoxActivity;
import com.tordator.duck.gold_race.GoldRaceActivity;
import com.tordator.duck.model.ShopBannerBean;
import com.tordator.duck.scratch.ScratchActivity;

public class ShopBannerClickListener implements View.OnClickListener {

    public interface BannerClickCallback {
        void onBannerClicked(ShopBannerBean tag);
    }

    /**
     * Optional; onClick reads it once into a local before the null check.
     */
    public BannerClickCallback listener;

    @Override
    public void onClick(View v) {
        // Only views with id R.id.iv are handled, and clicks on any other view do not reach the
        // callback.
        if (v.getId() == R.id.iv) {
            ShopBannerBean tag = (ShopBannerBean) v.getTag(R.id.tag1);
            // The type checks run in order and the first match wins, so a bean matching several
            // types opens only the first.
            if (tag.isWebview()) {
                v.getContext().startActivity(MyWebview.createIntent(v.getContext(), tag.title, tag.link_url, "normaltype", tag.title));
            } else if (tag.isActivityBoard()) {
                // Activity board links pass through HttpClient.buildUrl before loading, and the
                // page is opened with a null title.
                v.getContext().startActivity(MyWebview.createIntent(v.getContext(), null, HttpClient.buildUrl(tag.link_url), "activityboardtype", tag.title));
            } else if (tag.isOpenInvite_activity()) {
                Intent i = InviteActivity.createIntent(v.getContext(), "notmaintabactivity");
                v.getContext().startActivity(i);
            } else if (tag.isLottery()) {
                v.getContext().startActivity(MyWebview.createIntent(v.getContext(), tag.title,
                        tag.link_url, tag.type, ""));
            } else if (tag.isDdLottery()) {
                DdLotteryActivity.start(v.getContext());
            } else if (tag.isGoldBox()) {
                GoldBoxActivity.start(v.getContext());
            } else if (tag.isGoldRace()) {
                GoldRaceActivity.startGoldRace(v.getContext());
            } else if (tag.isScratch()) {
                ScratchActivity.start(v.getContext());
            }

            BannerClickCallback l = this.listener;
            if(l != null)
                l.onBannerClicked(tag);
        }
    }
}
