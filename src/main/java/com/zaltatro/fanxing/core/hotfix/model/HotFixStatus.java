/*
 * Holds one mutable int status code, set when the object is constructed.
 */
package com.zaltatro.fanxing.core.hotfix.model;

public class HotFixStatus {
    public int code;

    public HotFixStatus(int code) {
        this.code = code;
    }
}
