/*
 * Dispatches a tap in SharePopupWindow's grid to a share call chosen by the tapped row's type
 * value, reading every share parameter from the popup's fields.
 */
package com.tordator.duck.customerview;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.tordator.duck.social_lib.wxutils.TencentUtil;
import com.tordator.duck.wxapi.WXUtil;

import java.util.Map;

/**
 * 分享item的监听
 *
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final SharePopupWindow popup;

    ShareItemClickListener(SharePopupWindow popup) {
        this.popup = popup;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each adapter item is a map whose type entry must be an Integer. A missing entry throws
        // NullPointerException on unboxing, and a value outside 0 to 3 does nothing and leaves the
        // popup open.
        Map<String, Object> item = (Map<String, Object>) popup.gridView.getAdapter().getItem(position);
        switch ((Integer) item.get("type")) {
            // Types 0 and 1 go to WXUtil with codes 1 and 2, using wxSummary and wxCallback. These
            // are the only entries that call onShareComplete before dismissing. The view's context
            // must be an Activity for the cast.
            case 0:
                WXUtil.shareUrlType((Activity) view.getContext(), 1, popup.url, popup.imageUrl, popup.wxSummary, popup.appName, popup.appUrl, popup.extra, popup.wxCallback);
                popup.onShareComplete();
                popup.dismiss();
                break;
            case 1:
                WXUtil.shareUrlType((Activity) view.getContext(), 2, popup.url, popup.imageUrl, popup.wxSummary, popup.appName, popup.appUrl, popup.extra, popup.wxCallback);
                popup.onShareComplete();
                popup.dismiss();
                break;
            // Types 2 and 3 go to TencentUtil with codes 3 and 4, using title, summary and the QQ
            // listener, and dismiss without calling onShareComplete.
            case 2:
                TencentUtil.shareUrlType((Activity) view.getContext(), 3, popup.title, popup.url, popup.summary, popup.imageUrl, popup.appName, popup.appUrl,
                        popup.qqListener);
                popup.dismiss();
                break;
            case 3:
                TencentUtil.shareUrlType((Activity) view.getContext(), 4, popup.title, popup.url, popup.summary, popup.imageUrl, popup.appName, popup.appUrl,
                        popup.qqListener);
                popup.dismiss();
                break;
        }
    }
}
