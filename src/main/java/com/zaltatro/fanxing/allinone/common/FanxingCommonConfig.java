/*
 * Holds static configuration only, currently one flag; the private constructor stops instances
 * being made.
 */
package com.zaltatro.fanxing.allinone.common;

import com.zaltatro.fanxing.allinone.common.base.Logger;

/**
 * 公共模块的配置
 */
public class FanxingCommonConfig {

    /** 调试包：与日志的调试开关相同 */
    public static final boolean DEBUG = Logger.DEBUG;

    private FanxingCommonConfig() {
    }
}
