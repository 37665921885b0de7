/*
 * Holds two values in final public fields that cannot be reassigned; the getters return the same
 * references.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 两个值的组合
 */
public class Pair<F, S> {

    public final F first;
    public final S second;

    public Pair(F first, S second) {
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
