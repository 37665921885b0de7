/*
 * Callers reach TraceLog's static methods through this name; the private constructor blocks
 * instances.
 */
package com.zaltatro.fanxing.allinone.common.log;

/**
 * 分类日志的另一个名字，与 TraceLog 相同
 */
public class CategoryLog extends TraceLog {

    private CategoryLog() {
    }
}
