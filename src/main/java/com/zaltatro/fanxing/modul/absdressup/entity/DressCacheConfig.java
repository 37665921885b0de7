/*
 * Bundles the directory names, preference keys, key and payment channel used to cache and unpack
 * one kind of dress-up resource, chosen by create from a type code.
 */
package com.zaltatro.fanxing.modul.absdressup.entity;

import com.zaltatro.fanxing.allinone.common.config.AppConfig;

public class DressCacheConfig {

    /**
     * 缓存目录
     */
    public String cacheDir;
    /**
     * 解压目录
     */
    public String unzipDir;
    /**
     * 配置在SP对应的key
     */
    public String configSpKey;
    /**
     * 资源包在SP对应key
     */
    public String resourceSpKey;
    /**
     * 是否解压过
     */
    public String unzipFlagKey;

    /**
     * 装扮类型 1-礼物  其他-面部装扮
     */
    public int type;

    /**
     * 密钥
     */
    public String md5Key;

    /**
     * 支付渠道
     */
    public String paymentChannel;

    /**
     * Only type 1 selects the gift names and AppConfig values; any other value, including 0 or a
     * negative one, falls to the face-dress set. Both branches fill all five directory and key
     * strings.
     */
    public static DressCacheConfig create(int type) {
        DressCacheConfig config = new DressCacheConfig();
        config.type = type;
        if (type == 1) {//礼物
            config.configSpKey = "diyGiftConfig";
            config.unzipDir = "diyGiftUnZipDir";
            config.cacheDir = "diyGift";
            config.resourceSpKey = "diyGiftFile";
            config.unzipFlagKey = "diyGiftUnzip";
            config.paymentChannel = AppConfig.getPaymentChannelC();
            config.md5Key = AppConfig.getMd5KeyD();
        } else {//面部装扮
            config.paymentChannel = AppConfig.getPaymentChannelD();
            config.md5Key = AppConfig.getMd5KeyE();

            config.cacheDir = "absdress";
            config.unzipDir = "config";
            config.configSpKey = "sp_key_dress_config";
            config.resourceSpKey = "sp_key_dress_file_downloaded_url";
            config.unzipFlagKey = "flag_dress_res_unzip";
        }
        return config;
    }

}
