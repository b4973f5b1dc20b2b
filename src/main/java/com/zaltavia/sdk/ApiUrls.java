/*
 * Builds every endpoint URL the SDK calls by adding a fixed path to a base address read from a
 * system property. base() reads the property on every call and nothing is cached, so setting
 * mcsdk.api.base changes all later URLs. The primary methods group paths by kind: cpa, sign-in,
 * ad, aso and file. The alias methods at the end only forward to them.
 */
package com.zaltavia.sdk;

public class ApiUrls {

    /**
     * Init endpoint; getUrl and currentUrl return this same string.
     */
    public static String initUrl() {
        return base() + "/api/init";
    }

    public static String fileServerUrl() {
        return base() + "/file";
    }

    /**
     * The upload path extends the file server path: the base, then /file, then /api/Upload.
     */
    public static String uploadUrl() {
        return base() + "/file/api/Upload";
    }

    // cpa
    public static String cpaListUrl() {
        return base() + "/api/cpa/task/getlist";
    }
    public static String cpaBoostUrl() {
        return base() + "/api/cpa/task/boost";
    }

    // signin task
    public static String signInListUrl() {
        return base() + "/api/cpa/task/getsigninlist";
    }
    public static String applySignInUrl() {
        return base() + "/api/cpa/task/applysignintask";
    }
    public static String signInUrl() {
        return base() + "/api/cpa/task/signin";
    }
    public static String releaseSignInUrl() {
        return base() + "/api/cpa/task/releasesignintask";
    }

    // ad
    public static String adPullUrl() {
        return base() + "/api/ad/pull";
    }
    public static String adPrizeUrl() {
        return base() + "/api/ad/prize";
    }


    // aso
    public static String asoListUrl() {
        return base() + "/api/aso/task/getlist";
    }
    public static String asoBoostUrl() {
        return base() + "/api/aso/task/boost";
    }
    public static String auditingListUrl() {
        // Unlike the other task lists, this path has no aso or cpa segment.
        return base() + "/api/task/getmylist";
    }



    /** Base of the task server: system property mcsdk.api.base (default http://localhost:8082). */
    static String base() {
        // With the property unset, asoListUrl returns the default base followed by
        // /api/aso/task/getlist.
        return System.getProperty("mcsdk.api.base", "http://localhost:8082");
    }

    // Names other classes use for the same URLs.
    public static String getUrl() { return initUrl(); }
    /**
     * Several names map to one endpoint, so changing a primary method changes every alias that
     * forwards to it.
     */
    public static String currentUrl() { return initUrl(); }
    public static String getCpaTaskListUrl() { return cpaListUrl(); }
    public static String getSignTaskListUrl() { return signInListUrl(); }
    public static String getAsoAuditingTaskListUrl() { return auditingListUrl(); }
    public static String getApplySignTaskResultUrl() { return applySignInUrl(); }
    public static String getApplySignTaskCheckUrl() { return releaseSignInUrl(); }
    public static String getApplySignTaskStatusUrl() { return signInUrl(); }
    /**
     * Returns the sign-in task URL, not the result of base().
     */
    public static String getBaseUrl() { return signInUrl(); }
    public static String getAdUrl() { return adPullUrl(); }
    public static String reportAdUrl() { return adPrizeUrl(); }
    public static String getTaskApiUrl() { return asoBoostUrl(); }
    public static String getTaskStatusUrl() { return asoBoostUrl(); }
    public static String getTaskStepUrl() { return cpaBoostUrl(); }
    public static String getReportUrl() { return cpaBoostUrl(); }
    /**
     * Returns a URL, the same cpa boost address as the four names around it.
     */
    public static String getCancelTag() { return cpaBoostUrl(); }
    public static String getStatusUrl() { return cpaBoostUrl(); }
    public static String getCpaSubmitUrl() { return cpaBoostUrl(); }
    public static String getUploadUrl() { return uploadUrl(); }
    /**
     * Three names share fileServerUrl.
     */
    public static String getFileHost() { return fileServerUrl(); }
    public static String getImageBaseUrl() { return fileServerUrl(); }
    public static String getImageUrlPrefix() { return fileServerUrl(); }
}
