package com.zaltatro.fanxing.allinone.common.constant;

/**
 * 日志工具，与 common.base.Logger 相同
 */
public class Logger extends com.zaltatro.fanxing.allinone.common.base.Logger {
}
