package com.zaltatro.fanxing.allinone.common.statistics;

/**
 * 统计附加参数构建器的另一个名字，与 StatisticsEventBuilder 相同
 */
public class StatisticsParams extends StatisticsEventBuilder {

    public static StatisticsParams create() {
        return new StatisticsParams();
    }
}
