/*
 * Relationship flags for message extensions; isNoFriendUserMsg is true unless either flag equals
 * exactly 1.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

/**
 * 消息扩展类
 */
public abstract class MsgStateEntity {

    public int followOnEach; // 是否互相关注
    public int interactiveTag = 0; // 互动标记

    public boolean isNoFriendUserMsg() {
        return followOnEach != 1 && interactiveTag != 1;
    }

}
