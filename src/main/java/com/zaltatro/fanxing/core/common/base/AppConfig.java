package com.zaltatro.fanxing.core.common.base;

/**
 * The app id that requests carry: {@link com.zaltatro.fanxing.core.common.config.AppConfig}.
 */
public class AppConfig extends com.zaltatro.fanxing.core.common.config.AppConfig {
}
