/*
 * Source-only int constants for chat type: -1 for unknown and 0 for private chat.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IChatType {
    int CHAT_TYPE_UNKNOW = -1;
    /**
     * 私聊
     */
    int CHAT_TYPE_PRIVATE = 0;
}
