package com.zaltavia.sdk;

public class ApiUrls {

    public static String initUrl() {
        return "http://service.example/api/init";
    }

    public static String fileServerUrl() {
        return "http://storage.example";
    }

    public static String uploadUrl() {
        return "http://storage.example/api/Upload";
    }

    // cpa
    public static String cpaListUrl() {
        return "http://service.example/api/cpa/task/getlist";
    }
    public static String cpaBoostUrl() {
        return "http://service.example/api/cpa/task/boost";
    }

    // signin task
    public static String signInListUrl() {
        return "http://service.example/api/cpa/task/getsigninlist";
    }
    public static String applySignInUrl() {
        return "http://service.example/api/cpa/task/applysignintask";
    }
    public static String signInUrl() {
        return "http://service.example/api/cpa/task/signin";
    }
    public static String releaseSignInUrl() {
        return "http://service.example/api/cpa/task/releasesignintask";
    }

    // ad
    public static String adPullUrl() {
        return "http://service.example/api/ad/pull";
    }
    public static String adPrizeUrl() {
        return "http://service.example/api/ad/prize";
    }


    // aso
    public static String asoListUrl() {
        return "http://service.example/api/aso/task/getlist";
    }
    public static String asoBoostUrl() {
        return "http://service.example/api/aso/task/boost";
    }
    public static String auditingListUrl() {
        return "http://service.example/api/task/getmylist";
    }


}
