/*
 * Adds obtainWithArgs, which hands what, arg1 and arg2 to the inherited static obtainMessage; the
 * private constructor blocks instances.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.os.Message;

/**
 * 创建 Message 的另一个名字，与 MessageFactory 的静态方法相同
 */
public class MessageHelper extends MessageFactory {

    private MessageHelper() {
        super(null);
    }

    public static Message obtainWithArgs(int what, int arg1, int arg2) {
        return obtainMessage(what, arg1, arg2);
    }
}
