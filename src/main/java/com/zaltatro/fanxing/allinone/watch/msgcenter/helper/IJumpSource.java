/*
 * Source-only annotation grouping int constants for jump sources; it is dropped at compile time,
 * so only the constant values exist at run time.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IJumpSource {
    int MINE_MESSAGE_ACTIVITY = -123;
    int HOME = 1;
    int LIVEROOM = 2;
    int USER_INFO = 3;
    int RECOMMEND_LIST = 4;
    int VOICE_CALL_MATCH = 5;
}
