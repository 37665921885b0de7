/*
 * Adds no members; the private constructor blocks instances and subclasses.
 */
package com.zaltatro.fanxing.allinone.common.utils.kugou;

/**
 * 日志工具的另一个名字，与 common.base.Logger 相同
 */
public class KugouLogger extends com.zaltatro.fanxing.allinone.common.base.Logger {

    private KugouLogger() {
    }
}
