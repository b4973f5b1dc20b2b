/*
 * Supplies the layout and binding for one task row in a RecyclerAdapter. When taskItem is set,
 * both go to it; otherwise the default row shows the icon, a shortened app name, the notes and a
 * time tip split into label and value. Data that is not a MyTaskInfo binds nothing.
 */
package com.yj.mcsdk.module.mytask.list;

import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.image.loader.ImageLoader2;
import com.yj.mcsdk.recycler.IHolder;
import com.yj.mcsdk.recycler.RecyclerAdapter;
import com.yj.mcsdk.recycler.RecyclerItem;

import java.util.List;

public class MyTaskItemBinder implements RecyclerItem {

	private AbsMyTaskItem taskItem;

	@Override
	public int getLayoutId(int type, Object data, List<RecyclerItem> items) {
		if (taskItem != null  && data instanceof MyTaskInfo) {
			return taskItem.getLayout(type, (MyTaskInfo) data);
		}
		return R.layout.mc_item_mine_task;
	}

	@Override
	public void bindView(RecyclerAdapter adapter, final IHolder holder, Object data, int position, List<RecyclerItem> items) {
		if (data instanceof MyTaskInfo) {
			final MyTaskInfo info = (MyTaskInfo) data;
			if (taskItem != null) {
				taskItem.bindData(position, info, holder);
			} else {
				ImageLoader2.getInstance().display(info.getAppIcon(), (ImageView) holder.getView(R.id.iv_icon));
				String appName = info.getAppName();
				// Names longer than five characters are cut to five plus an ellipsis, so
				// "Calculator" shows as "Calcu...".
				if (appName.length() > 5) {
					appName = appName.substring(0, 5) + "...";
				}
				((TextView) holder.getView(R.id.tv_title)).setText(appName);
				((TextView) holder.getView(R.id.tv_notes)).setText(info.getNotes());
				// Splits on the full-width colon: "Due：3 days" gives label "Due" and value "3
				// days"; with no colon the whole tip becomes the label and the value is empty.
				String[] timeTips = info.getTimeTip().split("：");
				((TextView) holder.getView(R.id.tv_time_title)).setText(timeTips[0]);
				((TextView) holder.getView(R.id.tv_time)).setText(timeTips.length > 1 ? timeTips[1] : "");
			}
		}
	}

	@Override
	public Object getData() {
		return this;
	}

}
