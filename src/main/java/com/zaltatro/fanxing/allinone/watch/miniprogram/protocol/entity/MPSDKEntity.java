/*
 * Public fields for the SDK check: the expiry flag starts false, the zip's download url and AES
 * key start empty, and zipVersionId starts at 0.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

/**
 * 小程序所用 SDK 的版本信息：客户端 SDK 过期时改用为它重新打的包
 */
public class MPSDKEntity {
    public boolean clientSdkExpire;

    public String expireZipDownloadUrl = "";

    public String expireZipAesKey = "";

    public long zipVersionId;
}
