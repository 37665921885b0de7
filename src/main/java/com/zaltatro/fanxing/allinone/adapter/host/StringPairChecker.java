/*
 * One boolean test on two strings; the implementer decides what counts as equal.
 */
package com.zaltatro.fanxing.allinone.adapter.host;

/**
 * 字符串配对检查接口
 */
public interface StringPairChecker {
    boolean isEqual(String str1, String str2);
}
