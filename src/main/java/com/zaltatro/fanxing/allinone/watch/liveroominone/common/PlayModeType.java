/*
 * Source-only int constants for a room's play state: preparing (-1), playback (0), living (1) or
 * offline (2).
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlayModeType{
    /**
     * 房间还未开播，正在准备中
     */
    int TYPE_PREPARE = -1;
    /**
     * 回放模式
     */
    int TYPE_PLAYBACK = 0;
    /**
     * 直播模式
     */
    int TYPE_LIVING = 1;

    /**
     * 下播模式
     */
    int TYPE_OFFLINE = 2;
}
