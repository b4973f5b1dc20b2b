// Stand-in for the WeChat OpenSDK (WeChat is a sign-in and share service, not rebuilt here): a shared link.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
