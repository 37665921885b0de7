/*
 * Mutable box for one int, whose field callers read and write directly.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.model;

/**
 * IntHolder 整型变量
 */
public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
