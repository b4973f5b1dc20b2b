/*
 * Feeds the ongoing-task ListView. Each OngoingTaskBean picks one of six row layouts by its view
 * type, and a ViewHolder stored as the row's tag binds the bean's text, icon and timer. Clicking a
 * row opens the detail activity that matches the task kind and reports the click. Rows with a
 * running timer register their CountDownTextView in the map handed in by the fragment, which
 * releases them all when it stops. A timer that finishes removes its row from the list.
 */
package com.tordator.duck.ongoing_task;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.http.EventReporter;
import com.ff.common.support.CountDownListener;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.activity.ScreenshotCPLTaskDetailsActivity;
import com.tordator.duck.activity.ScreenshotGameTaskDetailsActivity;
import com.tordator.duck.activity.ScreenshotTaskDetailsActivity;
import com.tordator.duck.activity.TaskManageActivity;
import com.tordator.duck.customerview.CountDownTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OngoingTaskAdapter extends BaseAdapter {
    /**
     * Null until setItems is called; getCount treats null as empty, but getItem and removeItem
     * need it set.
     */
    List<OngoingTaskBean> items;
    /**
     * Shared with the fragment and keyed by task_id; registerCountDown adds to it, and the
     * fragment releases and clears it.
     */
    Map<String,CountDownTextView> countDownViews;

    public OngoingTaskAdapter(Map<String,CountDownTextView> countDownViews) {
        this.countDownViews = countDownViews;
    }

    /**
     * Removes the first element equal to the bean, as a finished countdown does, and redraws the
     * list.
     */
    public void removeItem(OngoingTaskBean taskBean)
    {
        items.remove(taskBean);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items==null?0:items.size();
    }

    @Override
    public int getViewTypeCount() {
        // One per switch case in getView (0 to 4) plus the default category layout; ListView
        // expects every getItemViewType result to be below this count.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        OngoingTaskBean bean = getItem(position);

        return bean.getItemViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OngoingTaskBean item = getItem(position);
        ViewHolder viewHolder;
        // A fresh row inflates the layout for its type and gets a new holder; a recycled row
        // reuses the holder that bindViews set as its tag, since ListView only hands back views of
        // the same type.
        if(convertView==null){
            int itemType = getItemViewType(position);
            // 类型: 0进行中 1重新上传 2打卡 3审核中 4推荐, 其余为分类
            switch (itemType){
                case 0:{
                    convertView = View.inflate(parent.getContext(),R.layout.ongoing_task_list_item_lay,null);

                    break;
                }
                case 1:{
                    convertView = View.inflate(parent.getContext(), R.layout.ongoing_task_list_item_reupload_lay,null);
                    break;
                }
                case 2:{
                    convertView = View.inflate(parent.getContext(), R.layout.ongoing_task_list_item_sign_lay,null);
                    break;
                }
                case 3:{
                    convertView = View.inflate(parent.getContext(), R.layout.ongoing_task_list_item_checking_lay,null);
                    break;
                }
                case 4:{
                    convertView = View.inflate(parent.getContext(), R.layout.ongoing_task_list_item_recommend_lay,null);
                    break;
                }
                default: {
                    convertView = View.inflate(parent.getContext(), R.layout.screenshot_game_task_list_category_item_lay,null);
                    break;
                }
            }

            viewHolder = new ViewHolder();
            viewHolder.bindViews(convertView);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Runs for new and recycled rows alike, so the holder is repointed at this position's bean
        // each time.
        viewHolder.bind(item,position);
        return convertView;
    }

    @Override
    public OngoingTaskBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Keeps the passed list itself, so removeItem also shrinks the caller's list; the raw List's
     * elements are read back as OngoingTaskBean.
     */
    public void setItems(List items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views and its current bean; it is also the row's click listener and the
     * timer's listener, so both act on whichever task was bound last.
     */
    public class ViewHolder implements android.view.View.OnClickListener, CountDownListener {
        TextView title;
        TextView subtitle;
        View cashBackSymbol;
        public TextView category;
        TextView checkTime;
        TextView failReason;
        TextView remainQuota;
        public TextView button;
        ImageView icon;
        CountDownTextView countDown;
        OngoingTaskBean task;
        View divider;
        /**
         * Looks up every id any row layout may hold; findViewById returns null for ids the
         * inflated layout lacks.
         */
        public void bindViews(View rootView) {
            icon = rootView.findViewById(R.id.iv_icon);
            category = rootView.findViewById(R.id.tv_category);
            title = rootView.findViewById(R.id.tv_title);
            subtitle = rootView.findViewById(R.id.tv_subtitle);
            cashBackSymbol =  rootView.findViewById(R.id.symbol_immediately_cash_back);

            button =rootView.findViewById(R.id.btn);
            countDown =rootView.findViewById(R.id.tv_countdown);
            try {


            countDown.setTag(this);
        }catch (Exception e){
                e.printStackTrace();
            }
            remainQuota =rootView.findViewById(R.id.tv_remain_quota);
            checkTime =rootView.findViewById(R.id.tv_checking_time);
            failReason =rootView.findViewById(R.id.tv_failed_reason);
            divider =rootView.findViewById(R.id.dividerTop);
            // The tag lets getView recover this holder when the row is recycled.
            rootView.setTag(this);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Category header rows do nothing on click.
            if (task.isCategoryType())
                return;

            Context context = v.getContext();
            HashMap<String,String> report = new HashMap<>();
            Intent intent ;
            // Question tasks open TaskManageActivity, screenshot kinds open their detail screens
            // and CPL kinds open the CPL screen; each branch also sets the type label reported
            // below.
            if (task.isOngoingQuestion() ||task.isSignQuestion() ){
                 intent = TaskManageActivity.newIntentWithItem(context,task.task_id);
                 report.put("type","答题");
            }else if (task.isOngoingScreenshot() || task.isReuploadScreenshot()|| task.isCheckingScreenshot()||task.isSignScreenshot())
            {
                intent = new Intent(v.getContext(), ScreenshotTaskDetailsActivity.class);
                report.put("type","截图");
            }else if (task.isOngoingScreenshotGame() || task.isReuploadScreenshotGame()|| task.isCheckingScreenshotGame())
            {
                intent = new Intent(v.getContext(), ScreenshotGameTaskDetailsActivity.class);
                report.put("type","游戏截图");
            }else if (task.isOngoingCPL() || task.isRecommendCpl()){
                intent = new Intent(v.getContext(), ScreenshotCPLTaskDetailsActivity.class);
                if (task.isOngoingCPL())
                    report.put("type","进行中CPL");
                else
                    report.put("type","推荐CPL");
            }else{
                // Any other task kind opens nothing and reports nothing.
                return;
            }

            // Each branch that reaches here passes task_id under "id", including the intent built
            // by newIntentWithItem.
            intent.putExtra("id", task.task_id);
            v.getContext().startActivity(intent);
            EventReporter.report("ongoing_activity",report);//统计进行中任务点击

        }

        @Override
        public void onFinish() {
            // Ongoing CPL rows show a day count instead of a ticking timer, so their timer
            // callbacks are ignored; otherwise a finished timer drops the row from the list.
            if (task.getItemViewType() == 0 && task.isOngoingCPL())
                return;
            removeItem(task);
        }

        @Override
        public void onTick(int remain) {
            if (task.getItemViewType() == 0 && task.isOngoingCPL())
                return;
            // Kept in the bean, so a rebind restarts the countdown from the time left.
            task.remainTime = remain;
            countDown.setText("剩余"+ CommonUtil.formatCountdown(remain));
        }

        /**
         * Fills the row from the bean: title, subtitle and icon unless it is a category header,
         * then the fields for its view type.
         */
        public void bind(OngoingTaskBean task ,int pos)
        {
            this.task = task;
            if (!task.isCategoryType()) {
                title.setText(task.title);
                subtitle.setText(task.subtitle);

                // The icon is loaded from the prefixed URL at preview size in both dimensions.
                ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(task.icon), icon, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);
            }


            switch (task.getItemViewType()){
                case 0:{
                    // Ongoing CPL shows the cash-back symbol and the remaining-day text; other
                    // ongoing tasks hide the symbol and tick down from remainTime every 1000 ms,
                    // with this holder receiving each tick and the finish.
                    if (task.isOngoingCPL()) {
                        cashBackSymbol.setVisibility(View.VISIBLE);
                        countDown.setText(task.remainDay);
                    }else {
                        cashBackSymbol.setVisibility(View.GONE);
                        countDown.startCountDown(task.remainTime, 1000L, this);
                        // Registering by task_id lets the fragment release this timer in onStop; a
                        // later row with the same id replaces the earlier entry.
                        registerCountDown(task.task_id, countDown);
                    }
                    break;
                }
                case 1:{
                    failReason.setText(task.failReason);
                    button.setText(task.rewardGained);
                    // Reupload rows also run a timer, so when it finishes the row is removed.
                    countDown.startCountDown(task.remainTime, 1000L, this);
                    registerCountDown(task.task_id, countDown);
                    break;
                }
                case 2:{
                    remainQuota.setText(task.remainQuota);
                    button.setText(task.reward);
                    break;
                }
                case 3:{
                    checkTime.setText(task.checkTime);
                    button.setText(task.rewardGained);
                    break;
                }
                case 4:{
                    button.setText(task.reward);
                    break;
                }
                default: {
                    try {
                        category.setText(task.category);
                        // The top divider is hidden only for a header in the first position.
                        if (pos == 0)
                            divider.setVisibility(View.GONE);
                        else
                            divider.setVisibility(View.VISIBLE);
                    }catch (Exception ignored){}
                    break;
                }

            }

        }


    }

    /**
     * Map.put keeps one view per task id; the fragment's map is static, so every adapter built
     * from it shares these entries.
     */
    public void registerCountDown(String id,CountDownTextView countDown)
    {
        countDownViews.put(id,countDown);
    }
}
