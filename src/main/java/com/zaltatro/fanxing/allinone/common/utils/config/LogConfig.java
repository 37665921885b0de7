/*
 * Alternate entry point in the config package: getInstance simply returns
 * common.utils.log.LogConfig.getInstance(), so any setting read or changed here belongs to that
 * one object.
 */
package com.zaltatro.fanxing.allinone.common.utils.config;

/**
 * 日志开关的另一个名字，getInstance() 返回 common.utils.log.LogConfig 的同一个实例
 */
public class LogConfig {

    private LogConfig() {
    }

    public static com.zaltatro.fanxing.allinone.common.utils.log.LogConfig getInstance() {
        return com.zaltatro.fanxing.allinone.common.utils.log.LogConfig.getInstance();
    }
}
