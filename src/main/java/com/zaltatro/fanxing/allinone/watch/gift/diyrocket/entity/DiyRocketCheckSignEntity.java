/*
 * Request body for checking a DIY rocket's sign text, sent as JSON. The device and app fields
 * travel alongside the text being checked, which is context.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diyrocket.entity;

/**
 * 校验座驾签名文字（context）的请求体，以 json 发出
 */
public class DiyRocketCheckSignEntity {
    public long starKugouId;
    public String std_plat;
    public String std_imei;
    public String std_dev;
    public String std_kid;
    public String uuid;
    public int appid;
    public String channel;
    public int version;
    public String context;
    public String token;
}
