/*
 * Source-only int constants for the kind of live stream. Values 0 to 3, then 5 and -1; 4 is
 * unassigned. They do not match FALiveRoomType's numbering.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveType{

    /**
     * 普通的直播流
     */
    int TYPE_NORMAL = 0;
    /**
     * 语音直播
     */
    int TYPE_VOICE = 1;
    /**
     * 游戏直播
     */
    int TYPE_GAME = 2;
    /**
     * 独家
     */
    int TYPE_SALES_EXCLUSIVE = 3;
    /**
     * 直播间类型为酷Cy
     */
    int TYPE_KUCY = 5;

    /**
     * A negative value marks a room that is not live, apart from the non-negative stream kinds
     * above.
     */
    int TYPE_OFFLINE = -1;
}
