/*
 * Wraps a single mutable boolean so it can be shared by reference and changed in place.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

/**
 * 一个简单的引用类型包装类
 */
public class FlagHolder {
    public boolean flag;

    public FlagHolder(boolean defaultVal) {
        flag = defaultVal;
    }
}
