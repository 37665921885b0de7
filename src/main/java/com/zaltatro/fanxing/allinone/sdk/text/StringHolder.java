/*
 * Wraps a String in a mutable public field, so a callee can replace the text and the caller sees
 * the change.
 */
package com.zaltatro.fanxing.allinone.sdk.text;

/**
 * 字符串包装类
 */
public class StringHolder {
    public String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
