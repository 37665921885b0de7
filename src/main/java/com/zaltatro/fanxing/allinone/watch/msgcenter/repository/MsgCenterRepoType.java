/*
 * Integer constants naming the repository list types, each a distinct power of two.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.repository;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation at compile time; it only serves static checks on int
 * parameters.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MsgCenterRepoType {
    public static final int TYPE_CENTER_LIVE_ROOM_MAIN = 8;
    public static final int TYPE_CENTER_LIVE_ROOM_UN_FOLLOW = 16;
    public static final int TYPE_CENTER_MAIN = 2;
    public static final int TYPE_CENTER_UN_FOLLOW = 4;
}
