/*
 * A second name for the build config; it only inherits and is never instantiated.
 */
package com.zaltatro.fanxing.allinone.common.constant;

/**
 * 构建配置的另一个名字，与 common.config.AppConfig 相同
 */
public class AppConfig extends com.zaltatro.fanxing.allinone.common.config.AppConfig {

    private AppConfig() {
    }
}
