/*
 * Shows one category's full message list in a RecyclerView, with the category id and title carried
 * in the Intent that createIntent builds and exposed through getListId and getListTitle. A
 * presenter, created in onCreate, loads the list on every resume and drives the screen through the
 * show methods and updateList. The inner adapter holds the current list, and each message's read
 * flag controls its dot. Tapping a message launches its entry, then marks it read locally and
 * through MsgCenterAdapter.markMsgRead. The mark-all action starts a background runnable and flips
 * every loaded item to read at once.
 */
package com.tordator.duck.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.ff.common.host.HostHolder;
import com.tordator.duck.R;
import com.tordator.duck.model.MsgFullBean;
import com.tordator.duck.msg_center.MsgCenterAdapter;
import com.tordator.duck.mvp_presenter.MsgFullListPresenter;

import java.util.List;

public class MsgFullListActivity extends BaseActivity implements View.OnClickListener
{
    
    View loadingView;
    View netErrorLayout;
    View successLayout,emptyView;
    RecyclerView recyclerView;
    MsgListAdapter adapter;
    MsgFullListPresenter presenter;
    boolean firstResume=true;
    
    /**
     * Builds the only Intent shape this screen reads. The "id" and "title" keys must match the
     * ones in getListId and getListTitle; a missing extra makes those return null.
     */
    public static Intent createIntent(Context context, String id, String title)
    {
        Intent intent=new Intent(context,MsgFullListActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("title",title);
        return intent;
    }
    /**
     * Null and empty lists both show the empty view, but the list is still handed to the adapter,
     * whose getItemCount treats null as zero rows.
     */
    public void updateList(List<MsgFullBean> list)
    {
        if (list==null||list.isEmpty())
        {
            emptyView.setVisibility(View.VISIBLE);
        }
        else {
            emptyView.setVisibility(View.GONE);
        }
        this.adapter.setData(list);
    }
    public String getListId()
    {
        return getIntent().getStringExtra("id");
    }
    public String getListTitle()
    {
        return getIntent().getStringExtra("title");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_full_list);
    
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
    
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = this.findViewById(R.id.net_err_lay);
        successLayout = this.findViewById(R.id.success_lay);
    
        recyclerView=(RecyclerView)this.findViewById(R.id.rv);
        
        findViewById(R.id.fail_btn).setOnClickListener(this);
        this.findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        ((TextView)this.findViewById(R.id.maintab_activity_head_middle)).setText(getListTitle());
        
        emptyView=this.findViewById(R.id.empty_view);
        
        this.adapter=new MsgListAdapter();
        LinearLayoutManager manager= new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        
        presenter=new MsgFullListPresenter(this);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // Reloads on each resume; only the first call passes true, and retry in onClick passes
        // true again.
        presenter.loadMsgFullList(firstResume);
        firstResume=false;
    }
    
    public void  showContent()
    {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }
    
    public void  showLoading()
    {
        loadingView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }
    public void  showNetError()
    {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.fail_btn:
                presenter.loadMsgFullList(true);
                break;
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.btn_head_layout_right:
                // 全部已读
                HostHolder.getHost().getExecutor().execute(new MarkMsgReadRunnable(this));
                // Marks the loaded items read right away, without waiting for the runnable started
                // above, so the dots vanish as soon as the button is tapped.
                this.adapter.markAllRead();
                break;
        }
    }
    
    class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.MsgViewHolder>
    {
        /**
         * Keeps the caller's list reference, so markAllRead and row clicks change the same
         * MsgFullBean objects the activity passed in; null until setData runs.
         */
        List<MsgFullBean> items;
        
        @Override
        public MsgListAdapter.MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflates with the host's context; attachToRoot false leaves adding the row to the
            // RecyclerView itself.
            View view= LayoutInflater.from(HostHolder.getHost().getContext()).inflate(R.layout.msg_full_list_item_lay,parent,false);
            return new MsgViewHolder(view);
        }
        
        @Override
        public void onBindViewHolder(MsgViewHolder holder, int position)
        {
            holder.bind(items.get(position));
        }
        /**
         * Does nothing when no list has been set yet; otherwise one notifyDataSetChanged rebinds
         * every row so each read dot hides.
         */
        public void markAllRead()
        {
            if (items!=null)
            {
                for (MsgFullBean item:items)
                {
                    item.read=true;
                }
                this.notifyDataSetChanged();
            }
            
        }
        @Override
        public int getItemCount()
        {
            return items==null?0:items.size();
        }
        public void setData(List<MsgFullBean> bs)
        {
            this.items=bs;
            this.notifyDataSetChanged();
        }
        class MsgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {
            View readDot;
            TextView titleView,timeView,subtitleView;
            /**
             * The message last bound to this row. Rows are recycled, so the click handler must act
             * on whatever message the row shows now.
             */
            MsgFullBean msg;
            public MsgViewHolder(View itemView)
            {
                super(itemView);
                this.titleView= (TextView) itemView.findViewById(R.id.tv_title);
                this.timeView=(TextView)itemView.findViewById(R.id.tv_time);
                this.subtitleView=(TextView)itemView.findViewById(R.id.tv_subtitle);
                
                this.readDot=itemView.findViewById(R.id.tv_msg_number);
                itemView.setOnClickListener(this);
            }
            public void bind(MsgFullBean bean)
            {
                msg=bean;
                // Title and subtitle are parsed as HTML. If parsing throws, those views keep their
                // previous text, and the time and read dot below are still updated.
                try
                {
                    titleView.setText(Html.fromHtml(bean.title));
                    subtitleView.setText(Html.fromHtml(bean.subtitle));
                }
                catch (Exception e)
                {
                
                }
                timeView.setText(bean.time);
                
                // INVISIBLE rather than GONE keeps the dot's space, so the row's layout does not
                // shift when a message becomes read.
                if (bean.read)
                {
                    readDot.setVisibility(View.INVISIBLE);
                }else {
                    readDot.setVisibility(View.VISIBLE);
                }
            }
            
            @Override
            public void onClick(View v)
            {
                // Rows whose message has no entry ignore taps and are not marked read here.
                if (msg.entryBean!=null)
                {
                    msg.entryBean.launch(MsgFullListActivity.this);
                    // Only the first tap on an unread message reports it and rebinds the row to
                    // hide the dot; later taps just launch the entry again.
                    if (!msg.read)
                    {
                        msg.read=true;
                        MsgCenterAdapter.markMsgRead(msg.id);
                        bind(msg);
                    }
                }
            }
        }
        
    }
    
}
