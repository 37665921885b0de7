/*
 * Builds a statistics JSON string from a whole map by putting each entry through the inherited put
 * in iteration order. Null keys are dropped and null values become empty strings, and a null map
 * yields an empty JSON object.
 */
package com.zaltatro.fanxing.allinone.common.statistics;

import java.util.Map;

/**
 * 统计附加参数构建器的另一个名字，与 StatisticsEventBuilder 相同
 */
public class StatisticsParams extends StatisticsEventBuilder {

    public static StatisticsParams create() {
        return new StatisticsParams();
    }

    /** 把一组参数拼成统计用的 JSON 字符串 */
    public static String toJson(Map<String, ?> params) {
        StatisticsEventBuilder builder = new StatisticsParams();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                builder.put(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
