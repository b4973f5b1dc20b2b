/*
 * Shows one level's privileges from a LevelBean passed in its arguments: two tips texts, a first
 * privilege grid, a hidden gift-bag grid that rows of the first grid can reveal, and a second
 * privilege grid, each three columns wide. Create it through newInstance, because getLevelBean
 * reads the bean from the arguments on first use and caches it for every later call.
 */
package com.tordator.duck.level_privilege;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordator.duck.R;

public class LevelPrivilegeFragment extends Fragment {
    View rootView;
    RecyclerView rvPrivilege1;
    RecyclerView rvGiftBag;
    RecyclerView rvPrivilege2;
    TextView tipsText1;
    TextView tipsText2;
    LevelBean levelBean;

    public static LevelPrivilegeFragment newInstance(LevelBean levelBean, int position) {
        LevelPrivilegeFragment fragment = new LevelPrivilegeFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        // The bean is stored as Serializable under "item"; getLevelBean reads back this same key.
        args.putSerializable("item", levelBean);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getContext(), R.layout.fragment_level_privilege, null);

        rvPrivilege1 = rootView.findViewById(R.id.rv1);
        rvGiftBag = rootView.findViewById(R.id.rv2);
        rvPrivilege2 = rootView.findViewById(R.id.rv3);
        tipsText1 = rootView.findViewById(R.id.tv_tips1);
        tipsText2 = rootView.findViewById(R.id.tv_tips2);
        rootView.findViewById(R.id.btn_get_more_experience).setOnClickListener(new OpenDailySignListener(this));
        tipsText1.setText(getLevelBean().tips1);
        tipsText2.setText(getLevelBean().tips2);
        rvPrivilege1.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Nested scrolling is turned off so the grid does not scroll on its own and scrolling is
        // left to the enclosing view.
        rvPrivilege1.setNestedScrollingEnabled(false);

        PrivilegeAdapter privilegeAdapter = new PrivilegeAdapter(getLevelBean().privilegeData1);
        rvPrivilege1.setAdapter(privilegeAdapter);
        // Links the gift-bag grid to the first grid's rows, whose toggleDetail shows or hides it;
        // the second grid's adapter gets no such view, so its toggles do nothing.
        privilegeAdapter.setDetailRecyclerView(rvGiftBag);
        rvGiftBag.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvGiftBag.setNestedScrollingEnabled(false);
        rvGiftBag.setAdapter(new GiftBagAdapter(getLevelBean().getGiftBag()));
        rvGiftBag.setVisibility(View.GONE);

        rvPrivilege2.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvPrivilege2.setNestedScrollingEnabled(false);
        rvPrivilege2.setAdapter(new PrivilegeAdapter(getLevelBean().privilegeData2));

        return rootView;
    }

    LevelBean getLevelBean() {
        if (levelBean == null) {
            // The lazy read assumes arguments exist, which holds when the fragment came from
            // newInstance or had arguments set under the same key.
            levelBean = (LevelBean) getArguments().getSerializable("item");
        }
        return levelBean;
    }
}
