/*
 * Leaderboard page built from a ranking list and the user's own entry, both passed in the
 * arguments. onCreate copies the list, moves the first three entries into their own fields and
 * hands the rest to RankListAdapter. bindViews then fills the three podium slots and the user's
 * row and attaches the adapter. Nothing is loaded over the network here, and refresh is empty.
 */
package com.tordator.duck.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.adapter.RankListAdapter;
import com.tordator.duck.model.RankBean;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends BaseTaskFragment implements View.OnClickListener {
    /**
     * After onCreate this holds only the entries ranked fourth and below.
     */
    List<RankBean> rankList;
    RankBean firstRank;
    RankBean secondRank;
    RankBean thirdRank;
    RankBean mineRank;

    ListView listView;
    ImageView firstAvatar;
    ImageView secondAvatar;
    ImageView thirdAvatar;
    ImageView mineAvatar;
    TextView firstUserId;
    TextView secondUserId;
    TextView thirdUserId;
    TextView firstReward;
    TextView secondReward;
    TextView thirdReward;
    TextView mineReward;
    TextView mineUserId;
    TextView mineSerialNumber;
    RankListAdapter rankAdapter = new RankListAdapter();

    /**
     * The arguments keep the full list under data and the user's entry under mine; onCreate does
     * the splitting.
     */
    public static RankFragment newInstance(ArrayList<RankBean> rankBeans,RankBean mineRank) {
        RankFragment fragment = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", rankBeans);
        bundle.putParcelable("mine", mineRank);
        fragment.setArguments(bundle);
        return fragment;
    }

   /**
    * Has no body, so the fail button click in onClick changes nothing.
    */
   @Override
    public void refresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fail_btn:
                refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            rankList = arguments.getParcelableArrayList("data");
            // Needs more than three entries. With three or fewer, no rank field is set and
            // mineRank stays null, so bindViews leaves every view empty and the list gets no
            // adapter.
            if (rankList != null && rankList.size() > 3) {
                // Copying keeps the argument list whole, so a recreated fragment splits the full
                // list again instead of losing three more entries.
                rankList = new ArrayList<>(rankList);
                // Each remove(0) shifts the list left. With ten entries, items 0, 1 and 2 become
                // first, second and third, and seven stay for the adapter.
                firstRank = rankList.remove(0);
                secondRank = rankList.remove(0);
                thirdRank = rankList.remove(0);
                mineRank = arguments.getParcelable("mine");
                rankAdapter.setItems(rankList);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rank_fragment, container, false);
        bindViews(rootView);
        return rootView;
    }

    public void bindViews(View rootView) {
        firstAvatar = rootView.findViewById(R.id.iv_1);
        secondAvatar = rootView.findViewById(R.id.iv_2);
        thirdAvatar = rootView.findViewById(R.id.iv_3);
        mineAvatar = rootView.findViewById(R.id.iv_mine);
        firstUserId = rootView.findViewById(R.id.tv_id1);
        secondUserId = rootView.findViewById(R.id.tv_id2);
        thirdUserId = rootView.findViewById(R.id.tv_id3);
        mineUserId = rootView.findViewById(R.id.tv_id_mine);
        firstReward = rootView.findViewById(R.id.tv_reward1);
        secondReward = rootView.findViewById(R.id.tv_reward2);
        thirdReward = rootView.findViewById(R.id.tv_reward3);
        mineReward = rootView.findViewById(R.id.tv_reward_mine);
        mineSerialNumber = rootView.findViewById(R.id.tv_serial_number_mine);
        // secondRank and thirdRank are set together with firstRank, so checking firstRank covers
        // all three. The ListView is only looked up and bound inside this check.
        if (mineRank!=null&&firstRank!=null) {
            ImageLoader.getInstance().loadIcon(firstRank.icon, firstAvatar, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);
            ImageLoader.getInstance().loadIcon(secondRank.icon, secondAvatar, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);
            ImageLoader.getInstance().loadIcon(thirdRank.icon, thirdAvatar, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);
            ImageLoader.getInstance().loadIcon(mineRank.icon, mineAvatar, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);
            firstUserId.setText(firstRank.user_id);
            secondUserId.setText(secondRank.user_id);
            thirdUserId.setText(thirdRank.user_id);
            mineUserId.setText(mineRank.user_id);
            firstReward.setText(firstRank.reward);
            secondReward.setText(secondRank.reward);
            thirdReward.setText(thirdRank.reward);
            mineReward.setText(mineRank.reward);
            mineSerialNumber.setText(mineRank.serial_number);
            listView = rootView.findViewById(R.id.lv);
            listView.setAdapter(rankAdapter);
        }
    }
}
