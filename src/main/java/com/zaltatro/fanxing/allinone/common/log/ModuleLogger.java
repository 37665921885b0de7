/*
 * Callers reach Logger's static methods through this name; the private constructor blocks
 * instances.
 */
package com.zaltatro.fanxing.allinone.common.log;

/**
 * 日志工具的另一个名字，与 common.base.Logger 相同
 */
public class ModuleLogger extends com.zaltatro.fanxing.allinone.common.base.Logger {

    private ModuleLogger() {
    }
}
