/*
 * Holds the Weibo, QQ and WeChat app identifiers and related values as static constants, each read
 * from AppConfig once when the class is first loaded.
 */
package com.zaltatro.fanxing.constants;

import com.zaltatro.fanxing.allinone.common.config.AppConfig;

public class SdkKeys {

    public static final String sinaAppKey = AppConfig.getWeiboAppId();
    /**
     * Filled from the same AppConfig call as sinaAppKey, so the two always hold the same value.
     */
    public static final String secondaryAppKey = AppConfig.getWeiboAppId();
    public static final String sinaScope = AppConfig.getWeiboScope();

    public static final String sinaRedirectUri = AppConfig.getWebsiteUrl();

    public static final String qqAppId = AppConfig.getQqAppId();

    public static final String qqLoginScope = AppConfig.getShareScope();

    public static final String wechatAppId = AppConfig.getWeixinAppId();

    /**
     * Holds the WeChat app secret from AppConfig.
     */
    public static final String extraKeyOne = AppConfig.getWeixinAppSecret();

    public static final String extraKeyTwo = AppConfig.getWeixinPayAppId();


}
