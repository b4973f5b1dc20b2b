/*
 * Builds fresh lists of share-grid entries; each call returns a new list of new maps, so callers
 * may change them freely.
 */
package com.tordator.duck.model;

import com.tordator.duck.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items of the share grid (SharePopupWindow). Each map has "image" (icon id), "text" and "type":
 * 0 WeChat moments, 1 WeChat friend, 2 QQ zone, 3 QQ friend (ShareItemClickListener shares 2 to
 * TencentUtil.SHARE_TO_QQ_ZONE and 3 to SHARE_TO_QQ).
 */
public class ShareDialogDataBean {

    public List<Map<String, Object>> getData() {
        // Starts from the two entries of getWeiXinData and appends the type 3 entry, then the type
        // 2 entry, giving types 0, 1, 3, 2 in that order.
        List<Map<String, Object>> list = getWeiXinData();
        list.add(item(R.mipmap.share_qq, "QQ好友", 3));
        list.add(item(R.mipmap.share_qzone, "QQ空间", 2));
        return list;
    }

    public List<Map<String, Object>> getWeiXinData() {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(item(R.mipmap.share_wechat_moments, "朋友圈", 0));
        list.add(item(R.mipmap.share_wechat, "微信好友", 1));
        return list;
    }

    public List<Map<String, Object>> getQuestionShareData() {
        // Holds only types 1 and 3, the two friend entries, with no moments or zone entry.
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(item(R.mipmap.share_wechat, "微信好友", 1));
        list.add(item(R.mipmap.share_qq, "QQ好友", 3));
        return list;
    }

    /**
     * image and type are stored boxed as Integer, so readers must cast them back.
     */
    private static Map<String, Object> item(int image, String text, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("image", image);
        map.put("text", text);
        map.put("type", type);
        return map;
    }
}
