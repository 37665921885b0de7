/*
 * Holds two values in public mutable fields. Setters and direct field writes both change them, so
 * every holder of a shared instance sees each change.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 两个值的组合
 */
public class ResultPair<F, S> {

    public F first;
    public S second;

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

    public void setFirst(F first) {
        this.first = first;
    }

    public void setSecond(S second) {
        this.second = second;
    }
}
