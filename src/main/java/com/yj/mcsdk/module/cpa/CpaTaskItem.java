/*
 * Binds a CPA task row in a recycler list. With customLayout set, layout and binding go to it;
 * otherwise the built-in CPA layout shows the icon, title, a badge chosen by task type, remaining
 * count, sign-in tag, and price or status. Every bound CpaTaskInfo row gets a
 * CpaItemClickListener, and findTaskById serves that listener's lookup of the locked task.
 */
package com.yj.mcsdk.module.cpa;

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

public class CpaTaskItem implements RecyclerItem {
    private CpaItemLayout customLayout;

    @Override
    public int getLayoutId(final int position, final Object data, final List<RecyclerItem> items) {
        // The custom layout is used only for CpaTaskInfo data; anything else uses
        // mc_item_cpa_task.
        if (customLayout != null && data instanceof CpaTaskInfo) {
            return customLayout.getLayout(position, (CpaTaskInfo) data);
        } else {
            return R.layout.mc_item_cpa_task;
        }
    }

    @Override
    public void bindView(RecyclerAdapter recyclerAdapter, final IHolder iholder, final Object data_, final int i, final List<RecyclerItem> items) {
        // Data of any other type is not bound and gets no click listener.
        if (data_ instanceof CpaTaskInfo) {
            final CpaTaskInfo task = (CpaTaskInfo) data_;
            if (customLayout != null) {
                customLayout.bindData(i, task, iholder);
            } else {
                ImageLoader2.getInstance().displayImage(task.getTaskIcon(), (ImageView) iholder.getView(R.id.iv_icon));
                String name = task.getTaskName();
                // Names over five characters are cut to five plus an ellipsis, e.g. "abcdefg"
                // becomes "abcde...".
                if (null != name && name.length() > 5) {
                    name = name.substring(0, 5) + "...";
                }
                TextView tv_title = (TextView) iholder.getView(R.id.tv_title);
                tv_title.setText(name);
                // Types 1, 2 and 3 show only the download, realname or attention badge, and type 4
                // hides all three. Any other type leaves the badges as the reused holder last had
                // them.
                switch (task.getTaskType()) {
                    case 1:
                        iholder.getView(R.id.download).setVisibility(View.VISIBLE);
                        iholder.getView(R.id.realname).setVisibility(View.GONE);
                        iholder.getView(R.id.attention).setVisibility(View.GONE);
                        break;
                    case 2:
                        iholder.getView(R.id.download).setVisibility(View.GONE);
                        iholder.getView(R.id.realname).setVisibility(View.VISIBLE);
                        iholder.getView(R.id.attention).setVisibility(View.GONE);
                        break;
                    case 3:
                        iholder.getView(R.id.download).setVisibility(View.GONE);
                        iholder.getView(R.id.realname).setVisibility(View.GONE);
                        iholder.getView(R.id.attention).setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        iholder.getView(R.id.download).setVisibility(View.GONE);
                        iholder.getView(R.id.realname).setVisibility(View.GONE);
                        iholder.getView(R.id.attention).setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                // Zero or negative counts hide the block with INVISIBLE, which keeps its space in
                // the row.
                if (task.getSurplusCount() <= 0) {
                    iholder.getView(R.id.ll_remain).setVisibility(View.INVISIBLE);
                } else {
                    iholder.getView(R.id.ll_remain).setVisibility(View.VISIBLE);
                    int remainNum = task.getSurplusCount();
                    TextView tv_remain_num = (TextView) iholder.getView(R.id.tv_remain_num);
                    tv_remain_num.setTextColor(ThemeStyleManager.getInstance().getColor());
                    // Above 10000, the count is shown in whole units of 10000: 25000 gives "2w"
                    // and 10001 gives "1w", while 10000 itself shows "10000".
                    if (remainNum > 10000) {
                        tv_remain_num.setText(task.getSurplusCount() / 10000 + "w");
                    } else {
                        tv_remain_num.setText(task.getSurplusCount() + "");
                    }
                }

                if (task.isSignInTask()) {
                    iholder.getView(R.id.tv_sign).setVisibility(View.VISIBLE);
                } else {
                    iholder.getView(R.id.tv_sign).setVisibility(View.GONE);
                }

                // An underway task shows the status view in place of the themed price text; both
                // branches set both views.
                if (task.isUnderway()) {
                    iholder.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                    iholder.getView(R.id.tv_price).setVisibility(View.GONE);
                } else {
                    iholder.getView(R.id.tv_status).setVisibility(View.GONE);
                    TextView view = (TextView) iholder.getView(R.id.tv_price);
                    view.setTextColor(ThemeStyleManager.getInstance().getColor());
                    view.setVisibility(View.VISIBLE);
                    view.setText(task.getPriceDes());
                }
            }
            // The listener keeps the whole item list, so a tap can find the locked task among the
            // rows bound with it.
            iholder.getItemView().setOnClickListener(new CpaItemClickListener(this, task, items));
        }
    }

    /**
     * Returns the first row whose CpaTaskInfo id equals lockedTaskId, or null for ids of 0 or less
     * or when nothing matches. It casts every row's data to CpaTaskInfo, so a row of another type
     * throws ClassCastException.
     */
    final CpaTaskInfo findTaskById(int lockedTaskId, List<RecyclerItem> oldItems) {
        if (lockedTaskId > 0) {
            for (int i = 0; i < oldItems.size(); i++) {
                if (((CpaTaskInfo) oldItems.get(i).getData()).getId() == lockedTaskId) {
                    return (CpaTaskInfo) oldItems.get(i).getData();
                }
            }
        }
        return null;
    }

    /**
     * Returns the binder itself, not a task.
     */
    @Override
    public Object getData() {
        return this;
    }

}
