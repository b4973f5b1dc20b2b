/*
 * Binds one ASO task to a row of the recycler list. With an AbsAsoListItem renderer set, layout
 * choice and binding go to it. Otherwise the default layout shows the icon, a shortened keyword,
 * the market name, the remaining count, a screenshot or superior badge, and either an in-progress
 * status or a themed price. Every bound row gets a TaskItemClickListener, which uses findTaskById
 * to resolve the task it is locked to.
 */
package com.yj.mcsdk.module.aso.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.image.loader.ImageLoader2;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.recycler.IHolder;
import com.yj.mcsdk.recycler.RecyclerAdapter;
import com.yj.mcsdk.recycler.RecyclerItem;

import java.util.List;

class AsoTaskItemDelegate implements RecyclerItem {

    private AbsAsoListItem itemRenderer;

    @Override
    public int getLayoutId(int index, Object data, List<RecyclerItem> items) {
        // The renderer is used only for AsoTaskInfo data; without a renderer, or for other data,
        // the default row layout is returned.
        if (itemRenderer != null && data instanceof AsoTaskInfo) {
            return itemRenderer.getLayout(index, (AsoTaskInfo) data);
        }
        return R.layout.mc_item_choiceness_task;
    }

    @Override
    public void bindView(RecyclerAdapter recyclerAdapter, IHolder iHolder, Object data, int index, List<RecyclerItem> items) {
        if (data instanceof AsoTaskInfo) {
            AsoTaskInfo info = (AsoTaskInfo) data;
            if (itemRenderer != null) {
                itemRenderer.bindData(index, info, iHolder);
            } else {
                ImageLoader2.getInstance().display(info.getAppIcon(), (ImageView) iHolder.getView(R.id.iv_icon));
                String keyword = info.getKeyword();
                // Keywords longer than five characters are cut to five plus an ellipsis, e.g.
                // "abcdefgh" becomes "abcde..."; five or fewer are shown whole, and null passes
                // through unchanged.
                if (keyword != null && keyword.length() > 5) {
                    keyword = keyword.substring(0, 5) + "...";
                }
                ((TextView) iHolder.getView(R.id.tv_title)).setText(keyword);
                ((TextView) iHolder.getView(R.id.tv_channel)).setText(info.getAppMarketName());
                // INVISIBLE keeps the space of the remaining-count block, so the row does not
                // shift.
                if (info.getSurplusCount() <= 0) {
                    iHolder.getView(R.id.ll_remain).setVisibility(View.INVISIBLE);
                } else {
                    iHolder.getView(R.id.ll_remain).setVisibility(View.VISIBLE);
                    int num = info.getSurplusCount();
                    TextView tvRemainNumber = (TextView) iHolder.getView(R.id.tv_remain_num);
                    tvRemainNumber.setTextColor(ThemeStyleManager.getInstance().getColor());
                    // Counts above 10000 use integer division with a "w" suffix, so 25300 shows
                    // "2w"; exactly 10000 still shows "10000".
                    if (num > 10000) {
                        tvRemainNumber.setText((info.getSurplusCount() / 10000) + "w");
                    } else {
                        tvRemainNumber.setText(info.getSurplusCount() + "");
                    }
                }
                // Exactly one of the screenshot and superior badges is visible per row.
                if (info.isScreenshot()) {
                    iHolder.getView(R.id.screenshot).setVisibility(View.VISIBLE);
                    iHolder.getView(R.id.superior).setVisibility(View.GONE);
                } else {
                    iHolder.getView(R.id.screenshot).setVisibility(View.GONE);
                    iHolder.getView(R.id.superior).setVisibility(View.VISIBLE);
                }
                // A task in progress shows its status text in place of the price.
                if (info.isUnderway()) {
                    iHolder.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                    iHolder.getView(R.id.tv_price).setVisibility(View.GONE);
                } else {
                    iHolder.getView(R.id.tv_status).setVisibility(View.GONE);
                    TextView tvPrice = (TextView) iHolder.getView(R.id.tv_price);
                    tvPrice.setTextColor(ThemeStyleManager.getInstance().getColor());
                    tvPrice.setVisibility(View.VISIBLE);
                    tvPrice.setText(info.getPriceDes());
                }
            }
            // Set on both the renderer and default paths; the listener keeps the whole item list
            // so the locked task is looked up at click time.
            iHolder.getItemView().setOnClickListener(new TaskItemClickListener(this, info, items));
        }
    }

    @Override
    public Object getData() {
        return this;
    }

    /**
     * Returns the first item whose task id equals id, or null when id is zero or negative or
     * nothing matches. Each item's data is cast to AsoTaskInfo, so the list must hold only task
     * items.
     */
    final AsoTaskInfo findTaskById(int id, List<RecyclerItem> items) {
        AsoTaskInfo taskInfo = null;
        if (id > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (((AsoTaskInfo) items.get(i).getData()).getId() == id) {
                    taskInfo = ((AsoTaskInfo) items.get(i).getData());
                    break;
                }
            }
        }
        return taskInfo;
    }
}
