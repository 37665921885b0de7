/*
 * Exposes the SpHelper key-value storage methods under another class name, adding nothing.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 本地键值存储的另一个名字，与 common.preference.SpHelper 相同
 */
public class PreferenceHelper extends com.zaltatro.fanxing.allinone.common.preference.SpHelper {

    protected PreferenceHelper() {
    }
}
