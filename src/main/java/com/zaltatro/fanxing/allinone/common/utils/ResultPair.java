package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 两个值的组合
 */
public class ResultPair<F, S> {

    public final F first;
    public final S second;

    public ResultPair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
