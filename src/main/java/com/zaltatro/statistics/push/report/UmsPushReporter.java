package com.zaltatro.statistics.push.report;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.push.entity.PushMsg;

/**
 * 推送的统计上报：事件带上推送消息的 id 和类型；没有消息时不报。
 */
public class UmsPushReporter {

    private UmsPushReporter() {
    }

    public static void report(String eventId, PushMsg pushMsg) {
        if (pushMsg == null) {
            return;
        }
        StatisticsReporter.onEvent(eventId, pushMsg.msgId, pushMsg.type);
    }
}
