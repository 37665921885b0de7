/*
 * Mutable pair of Strings; both default to empty, but the constructor overwrites both, nulls
 * included.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.model;

/**
 * StringPair 字符串对
 */
public class StringPair {
    public String first = "";
    public String second = "";

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
