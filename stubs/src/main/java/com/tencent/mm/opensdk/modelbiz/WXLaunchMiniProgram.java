// Stand-in for the WeChat OpenSDK (WeChat is a sign-in and share service, not rebuilt here): opens a mini program.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WXLaunchMiniProgram {
    public static final int TYPE = 19;

    public static class Req extends BaseReq {
        public static final int MINIPTOGRAM_TYPE_RELEASE = 0;
        public String userName;
        public String path;
        public int miniprogramType;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        public String extMsg;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
