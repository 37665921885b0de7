package com.zaltatro.fanxing.allinone.common.network.http;

/**
 * 按域名取的网络配置。
 */
public class HostConfigHelper {

    /** 一个域名的配置 */
    public static class HostConfig {
    }
}
