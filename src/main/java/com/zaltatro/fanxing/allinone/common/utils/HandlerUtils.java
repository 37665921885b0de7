/*
 * Inherits HandlerUtil's static message senders under another name; the private constructor blocks
 * instances.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 发消息工具的另一个名字，与 HandlerUtil 相同
 */
public class HandlerUtils extends HandlerUtil {

    private HandlerUtils() {
    }
}
