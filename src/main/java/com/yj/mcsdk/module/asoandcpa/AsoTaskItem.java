/*
 * Binds an ASO task row in a recycler list. When asoListItem is set, getLayoutId and bindView
 * defer to it; otherwise the built-in choiceness layout gets the icon, title, market name,
 * remaining count, screenshot or superior badge, and price or status. Each bound row gets a
 * TaskClickListener that holds this binder, the task and the row list.
 */
package com.yj.mcsdk.module.asoandcpa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.image.loader.ImageLoader2;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.aso.list.AbsAsoListItem;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.recycler.IHolder;
import com.yj.mcsdk.recycler.RecyclerAdapter;
import com.yj.mcsdk.recycler.RecyclerItem;

import java.util.List;

@SuppressWarnings("rawtypes")
class AsoTaskItem implements RecyclerItem {
    private AbsAsoListItem asoListItem;

    @Override
    public int getLayoutId(int position, Object data, List<RecyclerItem> items) {
        // The custom layout is used only for AsoTaskInfo data, because getLayout needs the typed
        // task.
        if (asoListItem != null && data instanceof AsoTaskInfo) {
            return asoListItem.getLayout(position, (AsoTaskInfo) data);
        }
        return R.layout.mc_item_choiceness_task;
    }

    @Override
    public void bindView(RecyclerAdapter adapter, IHolder holder, Object data, int position, List<RecyclerItem> items) {
        if (data instanceof AsoTaskInfo) {
            AsoTaskInfo task = (AsoTaskInfo) data;
            if (asoListItem != null) {
                asoListItem.bindData(position, task, holder);
            } else {
                ImageLoader2.getInstance().displayImage(task.getAppIcon(), (ImageView) holder.getView(R.id.iv_icon));
                String name = task.getKeyword();
                // Keywords longer than five characters are cut to the first five plus an ellipsis,
                // e.g. "abcdefgh" becomes "abcde..."; five or fewer are shown whole.
                if (null != name && name.length() > 5) {
                    name = name.substring(0, 5) + "...";
                }
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                tv_title.setText(name);

                TextView tv_channel = (TextView) holder.getView(R.id.tv_channel);
                tv_channel.setText(task.getAppMarketName());

                // INVISIBLE rather than GONE keeps the space of the remaining-count block, so the
                // row does not reflow when nothing is left.
                if (task.getSurplusCount() <= 0) {
                    holder.getView(R.id.ll_remain).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.ll_remain).setVisibility(View.VISIBLE);
                    int remainNum = task.getSurplusCount();
                    TextView tv_remain_num = (TextView) holder.getView(R.id.tv_remain_num);
                    tv_remain_num.setTextColor(ThemeStyleManager.getInstance().getColor());
                    // Counts above 10000 are shown in whole units of 10000 by integer division:
                    // 25000 gives "2w" and 10001 gives "1w", while exactly 10000 shows "10000".
                    if (remainNum > 10000) {
                        tv_remain_num.setText(task.getSurplusCount() / 10000 + "w");
                    } else {
                        tv_remain_num.setText(task.getSurplusCount() + "");
                    }
                }

                // Each branch sets both views, so a reused holder does not keep the previous row's
                // badge.
                if (task.isScreenshot()) {
                    holder.getView(R.id.screenshot).setVisibility(View.VISIBLE);
                    holder.getView(R.id.superior).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.screenshot).setVisibility(View.GONE);
                    holder.getView(R.id.superior).setVisibility(View.VISIBLE);
                }

                if (task.isUnderway()) {
                    holder.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_price).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_status).setVisibility(View.GONE);
                    TextView view = (TextView) holder.getView(R.id.tv_price);
                    view.setTextColor(ThemeStyleManager.getInstance().getColor());
                    view.setVisibility(View.VISIBLE);
                    view.setText(task.getPriceDes());
                }
            }

            holder.getItemView().setOnClickListener(new TaskClickListener(this, task, items));
        }
    }

    /**
     * Scans the list and returns the first row whose task id equals lockedTaskId, or null when the
     * id is 0 or less or nothing matches. Every row's data must be an AsoTaskInfo, or the cast
     * throws.
     */
    final AsoTaskInfo findTaskById(int lockedTaskId, List<RecyclerItem> oldItems) {
        if (lockedTaskId > 0) {
            for (int i = 0; i < oldItems.size(); i++) {
                if (((AsoTaskInfo) oldItems.get(i).getData()).getId() == lockedTaskId) {
                    return (AsoTaskInfo) oldItems.get(i).getData();
                }
            }
        }
        return null;
    }

    @Override
    public Object getData() {
        return this;
    }
}
