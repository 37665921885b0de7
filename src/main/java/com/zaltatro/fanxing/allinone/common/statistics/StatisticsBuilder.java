/*
 * Joins appended values with one separator. The first flag keeps a separator off the front, and
 * build returns the text so far without resetting it.
 */
package com.zaltatro.fanxing.allinone.common.statistics;

/**
 * 用分隔符把几个值拼成一个统计参数，如 create("#").append(1).append(2).build() 为 "1#2"
 */
public class StatisticsBuilder {

    private final String separator;
    private final StringBuilder sb = new StringBuilder();
    private boolean first = true;

    private StatisticsBuilder(String separator) {
        // A null separator joins values with nothing between them.
        this.separator = separator == null ? "" : separator;
    }

    public static StatisticsBuilder create(String separator) {
        return new StatisticsBuilder(separator);
    }

    public StatisticsBuilder append(Object value) {
        if (!first) {
            sb.append(separator);
        }
        // A null value adds "" but still takes a slot: with "#", append(null).append(2) gives
        // "#2".
        sb.append(value == null ? "" : value);
        first = false;
        return this;
    }

    public String build() {
        return sb.toString();
    }
}
