/*
 * Short-lived activity that runs a QQ share through TencentUtil and passes the result back.
 * Callers build the launching Intent with one of two factory methods, and the url_or_image extra
 * marks it as an image share or a URL share. onCreate reads that marker, unpacks the matching
 * extras and starts the share. When the QQ SDK returns, onActivityResult hands the result to
 * Tencent along with TencentUtil's shared listener and then closes the activity.
 */
package com.tordator.duck.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ff.common.model.TaskItem;
import com.tordator.duck.social_lib.wxutils.TencentUtil;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqShareActivity extends Activity{

    /**
     * Image share stores only the marker and the Parcelable task item. onCreate casts the item
     * back to TaskItem.
     */
    public static Intent getImageShareIntent(Context context, TaskItem taskItem){
        Intent intent = new Intent(context, QqShareActivity.class);
        intent.putExtra("url_or_image", "shareImageType");
        intent.putExtra("item", taskItem);
        return intent;
    }

    /**
     * URL share puts each argument into an extra of the same name, and onCreate reads them back by
     * those names.
     */
    public static Intent getUrlShareIntent(Context context , int type , String appName,String des,String url,ArrayList<String> imgUrls,String from, String taskId, String readShareTaskId){
        Intent intent = new Intent(context , QqShareActivity.class);
        intent.putExtra("url_or_image", "shareUrl");
        intent.putExtra("type",type);
        intent.putExtra("appName",appName);
        intent.putExtra("des",des);
        intent.putExtra("url",url);
        intent.putExtra("imgUrls",imgUrls);
        intent.putExtra("from" , from);
        intent.putExtra("taskId", taskId);
        intent.putExtra("readShareTaskId", readShareTaskId);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passing the result through Tencent.onActivityResultData lets the SDK deliver it to
        // TencentUtil.gIUiListener. finish() then closes this activity whatever the outcome was.
        Tencent.onActivityResultData(requestCode, resultCode, data, TencentUtil.gIUiListener);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any marker other than shareImageType, including a missing extra, falls through to the
        // URL branch. In that case type defaults to 0 when absent.
        if("shareImageType".equals(getIntent().getStringExtra("url_or_image"))){
            TencentUtil.shareImageType(this , (TaskItem) getIntent().getParcelableExtra("item"));
        }else{
            int type = getIntent().getIntExtra("type",0);
            String appName = getIntent().getStringExtra("appName");
            String des = getIntent().getStringExtra("des");
            String url = getIntent().getStringExtra("url");
            ArrayList<String> imgUrls = getIntent().getStringArrayListExtra("imgUrls");
            String from = getIntent().getStringExtra("from");
            String taskId = getIntent().getStringExtra("taskId");
            String readShareTaskId = getIntent().getStringExtra("readShareTaskId");
            TencentUtil.shareUrlType(this,type,appName,des,null,url, taskId, readShareTaskId);
        }
    }

}
