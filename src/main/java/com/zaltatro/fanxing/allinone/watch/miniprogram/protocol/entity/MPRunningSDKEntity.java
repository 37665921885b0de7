/*
 * Carries the minimum version and the message shown when the running version is not supported.
 * createDefault builds the fallback that MPRunningEntity.getSdkInfo uses.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 版本不支持的错误信息
 */
public class MPRunningSDKEntity implements BaseResponse {

    /**
     * 最小支持版本号，无最小支持版本号则为空字符串
     */
    public String minVersion = "";

    /**
     * 版本不支持的提示信息
     */
    public String errorMsg = "";

    private MPRunningSDKEntity(String minVersion, String versionNotSupportHints) {
        this.minVersion = minVersion;
        this.errorMsg = versionNotSupportHints;
    }

    public MPRunningSDKEntity() {

    }


    public static MPRunningSDKEntity createDefault(String appName) {


        // The fallback minimum version is 1.0.9 and appName is joined into the hint; a null
        // appName becomes the text "null".
        return new MPRunningSDKEntity("1.0.9",
                "主播正在玩" + appName + "，想跟主播互动，需要升级到最新版本");
    }

    @Override
    public String toString() {
        return "MPRunningSDKEntity{" +
                "minVersion='" + minVersion + '\'' +
                ", versionNotSupportHints='" + errorMsg + '\'' +
                '}';
    }
}
