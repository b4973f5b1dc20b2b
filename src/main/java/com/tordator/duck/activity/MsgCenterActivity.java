/*
 * Shows the message centre. A presenter, created in onCreate, loads message data on every resume
 * and drives the screen through showLoading, showNetError, showContent and showMessages. The three
 * show methods switch the loading, error and content views so that exactly one is visible.
 * showMessages fills three per-category count badges and hands the message list to the list
 * adapter. Each resume also checks whether the app may post notifications and shows a prompt row
 * when it may not. Clicks retry the load, open a category screen, open notification settings or
 * close the screen.
 */
package com.tordator.duck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;
import com.tordator.duck.msg_center.MsgCenterAdapter;
import com.tordator.duck.msg_center.MsgCenterModelBean;
import com.tordator.duck.mvp_presenter.MsgCenterPresenter;

public class MsgCenterActivity extends BaseActivity implements View.OnClickListener
{
    MsgCenterPresenter presenter;
    View loadingView;
    View netErrorLayout;
    View successLayout,notificationLayout;
    ListView listView;
    MsgCenterAdapter adapter;
    
    TextView activityNumberView,taskNumberView,invitationNumberView;
    /**
     * True only until the first onResume, so the presenter can tell the first load apart from
     * reloads that happen when the user returns to this screen.
     */
    boolean firstResume=true;
    
    public void showContent()
    {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Each count shows its badge only when it is above zero; zero or a negative count hides the
     * badge rather than showing "0". For example, msg_amount_task 3 shows a task badge reading 3,
     * while 0 hides it.
     */
    public void showMessages(MsgCenterModelBean modelBean)
    {
        if (modelBean.msg_amount_task>0)
        {
            // Appending "" turns the int into text, because TextView.setText(int) would treat a
            // bare number as a string resource id.
            taskNumberView.setText(modelBean.msg_amount_task+"");
            taskNumberView.setVisibility(View.VISIBLE);
        }
        else {
            taskNumberView.setVisibility(View.GONE);
        }
    
        if (modelBean.msg_amount_invitation>0)
        {
            invitationNumberView.setText(modelBean.msg_amount_invitation+"");
            invitationNumberView.setVisibility(View.VISIBLE);
        }
        else {
            invitationNumberView.setVisibility(View.GONE);
        }
    
        if (modelBean.msg_amount_activity>0)
        {
            activityNumberView.setText(modelBean.msg_amount_activity+"");
            activityNumberView.setVisibility(View.VISIBLE);
        }
        else {
            activityNumberView.setVisibility(View.GONE);
        }
        // The list goes to the adapter whatever the counts are, so an all-zero set of counts still
        // replaces the rows.
        this.adapter.setMessages(modelBean.list);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
    
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = this.findViewById(R.id.net_err_lay);
        successLayout = this.findViewById(R.id.success_lay);
        listView = (ListView) this.findViewById(R.id.lv);
        
        activityNumberView=(TextView)this.findViewById(R.id.tv_msg_number_activity);
        taskNumberView=(TextView)this.findViewById(R.id.tv_msg_number_task);
        invitationNumberView=(TextView)this.findViewById(R.id.tv_msg_number_invitation);
    
        notificationLayout=this.findViewById(R.id.layout_open_notification);
    
        findViewById(R.id.fail_btn).setOnClickListener(this);
        this.findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        adapter = new MsgCenterAdapter();
        listView.setAdapter(adapter);
        
        // Created after every view lookup, so the views the show methods touch are already set
        // when onResume triggers the first load.
        presenter = new MsgCenterPresenter(this);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Loads on every resume, so coming back from a category screen refreshes the counts;
        // clearing the flag right after means only the very first call passes true.
        presenter.loadMessages(firstResume);
        firstResume=false;
        
        // Checked on every resume rather than once, so the prompt goes away when the user enables
        // notifications in settings and comes back.
        boolean enabled= NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (enabled){
            notificationLayout.setVisibility(View.GONE);
        }
        else {
            notificationLayout.setVisibility(View.VISIBLE);
        }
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
        Intent intent;
        switch (v.getId()){
            case R.id.fail_btn:
                // Retry passes true, the same value the first load uses.
                presenter.loadMessages(true);
                break;
            case R.id.layout_activity:
    
               intent=new Intent(this,ActivityBoardActivity.class);
               startActivity(intent);
               
                break;
            case R.id.layout_task:
                // The second argument becomes the "id" extra that MsgFullListActivity returns from
                // getListId. "1" opens the task list and "2" below opens the invitation list, each
                // with its own screen title.
                intent=MsgFullListActivity.createIntent(this,"1","任务通知");
                startActivity(intent);
                break;
            case R.id.layout_invitation:
    
                intent= MsgFullListActivity.createIntent(this,"2","邀请好友");
                startActivity(intent);
                
                break;
            case R.id.layout_open_notification:
                SettingsActivity.openNotificationSettings(this);
                break;
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
