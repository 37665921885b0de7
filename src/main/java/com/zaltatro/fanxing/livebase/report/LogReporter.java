package com.zaltatro.fanxing.livebase.report;

import java.util.Map;

/**
 * 消息上报
 */

public interface LogReporter {
    /**
     * 通用事件
     */
    void reportEvent(int id, String module, String event, String key, Map<String, String> extra);

    /**
     * 上报crash消息
     */
    void reportCrash(Throwable throwable, Thread thread);

    /**
     * 记录一般信息
     */
    void logMessage(String message);

    /**
     * 记录当前用户, 随crash上报
     */
    void setUserId(String userId);
}
