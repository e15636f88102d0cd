/*
 * Holds the WeChat and QQ app ids in static fields that SocialApi reads for every request.
 */
package com.tsy.sdk.social;

public class PlatformConfig {
    static String sWeixinAppId;
    static String sQQAppId;

    public static void setWeixin(String appId) {
        sWeixinAppId = appId;
    }

    public static void setQQ(String appId) {
        sQQAppId = appId;
    }
}
