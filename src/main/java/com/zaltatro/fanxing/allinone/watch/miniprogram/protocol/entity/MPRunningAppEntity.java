/*
 * Pairs a running mini program's id with its name. The only constructor sets both fields over
 * their empty defaults, so passing null leaves them null.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 房间里正在运行的另一个小程序（id、名字）。
 */
public class MPRunningAppEntity implements BaseEntity {
    public String appId = "";
    public String appName = "";

    public MPRunningAppEntity(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }
}
