/*
 * Page listing used and expired coupons, built the same way as the available page but with its own
 * layout. newInstance stores the list in the arguments bundle under "list", onCreate reads it
 * back, and initView hands it to this page's own CouponListAdapter. Rows whose state is not 0
 * ignore clicks and show a state badge instead of a button.
 */
package com.tordator.duck.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tordator.duck.R;
import com.tordator.duck.task.BaseTaskFragment;

import java.util.ArrayList;

public class CouponUnavailableFragment
        extends BaseTaskFragment
        implements View.OnClickListener {

    ArrayList<CouponBean> coupons;
    ListView listView;
    CouponListAdapter adapter = new CouponListAdapter();


    View rootView;

    public static CouponUnavailableFragment newInstance(ArrayList<CouponBean> beans) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", beans);
        CouponUnavailableFragment fragment = new CouponUnavailableFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing arguments bundle is swallowed, leaving coupons null; the adapter treats
            // that as zero rows, so empty_view appears.
            coupons = getArguments().getParcelableArrayList("list");
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.coupon_fragment2, container, false);
        initView();
        return rootView;
    }

    public void initView() {
        listView = (ListView) rootView.findViewById(R.id.lv);
        listView.setEmptyView(rootView.findViewById(R.id.empty_view));
        adapter.setItems(coupons);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void refresh() {

    }
}
