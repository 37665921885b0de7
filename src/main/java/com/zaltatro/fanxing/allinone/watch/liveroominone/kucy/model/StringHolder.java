/*
 * Mutable box for one String; the constructor replaces the empty default, even with null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.model;

/**
 * StringHolder 字符串变量
 */
public class StringHolder {
    public String value = "";

    public StringHolder(String value) {
        this.value = value;
    }
}
