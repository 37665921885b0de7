/*
 * An immutable event: all three fields are final, and the constructor stores its arguments
 * unchecked.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

/**
 * 消息列表里对一行的操作（长按菜单）：operation 0 删除，1 加入屏蔽列表；entityType 与 tag 指明是哪一行。
 */
public class MsgOperationEvent {
    public final int operation;
    public final int entityType;
    public final String tag;

    public MsgOperationEvent(int operation, int entityType, String tag) {
        this.operation = operation;
        this.entityType = entityType;
        this.tag = tag;
    }
}
