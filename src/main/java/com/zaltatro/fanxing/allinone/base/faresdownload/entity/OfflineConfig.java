/*
 * Plain holder for an offline config's update time, platform and version.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.entity;

/**
 * 配置文件信息类
 */
public class OfflineConfig {
    public long updateTime;
    public String platform;
    public int version;
}
