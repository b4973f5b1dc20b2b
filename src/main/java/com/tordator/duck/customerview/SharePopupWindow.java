/*
 * Share dialog laid out as a grid of share targets whose rows come from ShareDialogDataBean, with
 * the set of rows chosen by a type string given to the constructor. Callers fill share parameters
 * through chainable setters before showing it. ShareItemClickListener later reads these package
 * fields on a tap and calls onShareComplete after a WeChat share. Each row is a map whose image
 * and text entries bind to the item layout and whose type entry selects the share target.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.ShareDialogDataBean;
import com.tordator.duck.shopbanner.ShopClickCallback;
import com.tordator.duck.wxapi.WXRespObserver;
import com.tencent.tauth.IUiListener;

import java.util.List;
import java.util.Map;

/**
 * 分享对话框
 *
 */
public class SharePopupWindow extends PopupWindow {

    /**
     * Run by onShareComplete only when it is not null.
     */
    private ShopClickCallback completeListener;
    public View contentView;
    GridView gridView;
    /**
     * Created during field initialisation with a reference to this popup, before the constructor
     * body runs; it reads the popup's fields only when an item is clicked.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ShareItemClickListener(this);
    WXRespObserver wxCallback;
    IUiListener qqListener;
    /**
     * title, summary and qqListener feed the QQ entries, wxSummary and wxCallback feed the WeChat
     * entries, and url, imageUrl, appName and appUrl feed both.
     */
    String title, summary;
    String url, imageUrl, wxSummary, appName, appUrl;
    Object extra;

    public SharePopupWindow(Context ctx) {
        // A null type selects the default list of targets.
        this(ctx, null);
    }

    public SharePopupWindow(Context context, String type) {
        super(context);
        contentView = View.inflate(context, R.layout.share_list_dialog, null);
        gridView = (GridView) contentView.findViewById(R.id.share_list_dialog_gridview);
        List<Map<String, Object>> list = null;
        // SimpleAdapter binds the map keys image and text, in this order, to the icon and label
        // view ids.
        String[] items = new String[]{"image", "text"};
        int[] ids = new int[]{R.id.share_gridview_item_img, R.id.share_gridview_item_text};
        // The equals call is made on the constant, so a null type is allowed. The two special
        // types each use a reduced list in two columns with a quarter-screen margin on each side,
        // leaving the middle half for the grid; on a 1080 px wide screen both margins are 270.
        if ("eve_red_packet".equals(type)) {
            list = new ShareDialogDataBean().getWeiXinData();
            gridView.setNumColumns(2);
            // The cast needs the grid's parent in share_list_dialog to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            params.leftMargin = MyApp.getInstance().getScreenWidth() / 4;
            params.rightMargin = MyApp.getInstance().getScreenWidth() / 4;
            gridView.setLayoutParams(params);
        } else if ("question_share".equals(type)) {
            list = new ShareDialogDataBean().getQuestionShareData();
            gridView.setNumColumns(2);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            params.leftMargin = MyApp.getInstance().getScreenWidth() / 4;
            params.rightMargin = MyApp.getInstance().getScreenWidth() / 4;
            gridView.setLayoutParams(params);
        } else {
            list = new ShareDialogDataBean().getData();
        }
        SimpleAdapter adapter = new SimpleAdapter(context, list, R.layout.share_list_dialog_item, items, ids);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setAdapter(adapter);
        // ARGB black with alpha 0x90, a translucent dim behind the grid.
        this.setBackgroundDrawable(new ColorDrawable(0x90000000));
        this.setContentView(contentView);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.share_list_dialog_style);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Setters return this so calls can be chained before the popup is shown.
     */
    public SharePopupWindow setWxSummary(String wxSummary) {
        this.wxSummary = wxSummary;
        return this;
    }

    public SharePopupWindow setUrl(String url) {
        this.url = url;
        return this;
    }

    public SharePopupWindow setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * Package-private hook that the item listener calls after a WeChat share; it does nothing when
     * no listener is set.
     */
    final void onShareComplete() {
        ShopClickCallback l = completeListener;
        if (l != null) {
            l.onClick();
        }
    }

}
