/*
 * create gives a new builder each call. add and append both route to the inherited put and return
 * this, so calls chain, as in create().add("a", 1).append("b", 2).
 */
package com.zaltatro.fanxing.allinone.common.statistics;

/**
 * 统计事件的附加参数（JSON 字符串），add / append 与 {@link StatisticsEventBuilder#put} 相同。
 */
public class ParamsBuilder extends StatisticsEventBuilder {

    public static ParamsBuilder create() {
        return new ParamsBuilder();
    }

    public ParamsBuilder add(String key, Object value) {
        put(key, value);
        return this;
    }

    public ParamsBuilder append(String key, Object value) {
        return add(key, value);
    }
}
