/*
 * Displays the lottery share poster and shares it through WXUtil to a friend or a timeline, or
 * through TencentUtil to a QQ friend. The poster and all three shares use one image:
 * DdLotteryDataLoader.shareUrl passed through ImageLoader.getPrefixedUrl, so that static field
 * must be set before this screen opens. QQ results come back through onActivityResult and are
 * handed to the Tencent SDK with TencentUtil's shared listener.
 */
package com.tordator.duck.dd_lottery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ff.common.activity.BaseActivity;
import com.ff.common.model.TaskItem;
import com.ff.common.CommonUtil;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.social_lib.wxutils.TencentUtil;
import com.tordator.duck.wxapi.WXUtil;
import com.tencent.tauth.Tencent;

public class DdLotteryShareActivity extends BaseActivity implements View.OnClickListener {
    ImageView posterView;
    public static void start(Context context) {
        Intent intent = new Intent(context, DdLotteryShareActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dd_lottery_share);
        CommonUtil.setStatusBarColor(this, R.color.pure_white);
        CommonUtil.setStatusBarLightMode(this,true);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        posterView = findViewById(R.id.iv);
        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(DdLotteryDataLoader.shareUrl),posterView,ImageLoader.FULL_HEIGHT,ImageLoader.FULL_HEIGHT,false);
    }

    @Override
    public void onClick(View v) {
        // Each share branch passes the prefixed poster URL. The two WXUtil calls differ only in
        // their type code.
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.layout_wx_friend:
                WXUtil.shareImageType(this,ImageLoader.getPrefixedUrl(DdLotteryDataLoader.shareUrl),"2","");
                break;
            case R.id.layout_wx_timeline:
                WXUtil.shareImageType(this, ImageLoader.getPrefixedUrl(DdLotteryDataLoader.shareUrl), "1", "");
                break;

            case R.id.layout_qq_friend:
                // QQ sharing takes a TaskItem, so a new one is filled with only the share type,
                // the mode and the image URL.
                TaskItem taskItem = new TaskItem();
                taskItem.share_type = "4";
                taskItem.share_mode = "3";
                taskItem.share_img_url = ImageLoader.getPrefixedUrl(DdLotteryDataLoader.shareUrl);
                TencentUtil.shareImageType(this,taskItem);
                break;

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Tencent SDK needs this call to deliver the QQ share result to gIUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, TencentUtil.gIUiListener);
    }
}
