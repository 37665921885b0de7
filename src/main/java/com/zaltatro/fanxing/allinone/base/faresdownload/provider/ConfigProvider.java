package com.zaltatro.fanxing.allinone.base.faresdownload.provider;

/**
 * The resource config provider under another package.
 */
public interface ConfigProvider extends com.zaltatro.fanxing.allinone.base.faresdownload.config.ConfigProvider {
}
