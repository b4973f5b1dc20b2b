/*
 * Plain data holder for the server's answer: a result code, a message and the ordered entries.
 * Only data has a setter. Each DataBean is one network entry with its union credentials.
 */
package com.obvadex.admediation.bean;

import java.util.List;

/** Ad configuration from the mediation server: the ordered list of networks to try for a position. */
public class NewAdInfo {
    private int result;
    private String msg;
    private List<DataBean> data;

    public int getResult() { return result; }

    public String getMsg() { return msg; }

    public List<DataBean> getData() { return data; }

    public void setData(List<DataBean> data) { this.data = data; }

    /**
     * One waterfall entry. ad_from selects the network, and extra_info is passed along with event
     * reports such as CSJ draw clicks and exposures.
     */
    public static class DataBean {
        /** 0 direct, 1 Baidu, 3 CSJ, 5 GDT, 7 iFlytek, 11/12/17 OPT, 13 Mintegral, 15 JD, 16 KS, 18 Sigmob. */
        private int ad_from;
        private int parallel;
        private int download_tip;
        private String extra_info;
        /**
         * Network-side identifiers for this entry: app id, position id, app key and render
         * version.
         */
        private UnionInfo unionInfo;

        public int getAd_from() { return ad_from; }

        public int getParallel() { return parallel; }

        public int getDownload_tip() { return download_tip; }

        public String getExtra_info() { return extra_info; }

        public UnionInfo getUnionInfo() { return unionInfo; }
    }

    public static class UnionInfo {
        /**
         * Used together with positionId and appKey to start and query the chosen network.
         */
        private String appId;
        private String positionId;
        private String appKey;
        private int renderVersion;

        public String getAppId() { return appId; }

        public String getPositionId() { return positionId; }

        public String getAppKey() { return appKey; }

        public int getRenderVersion() { return renderVersion; }
    }
}
