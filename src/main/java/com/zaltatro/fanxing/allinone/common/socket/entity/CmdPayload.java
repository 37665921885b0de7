/*
 * Immutable pair of a command number and an arbitrary payload object.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity;

/**
 * 包含命令与负载的类型
 */
public class CmdPayload implements Commandable {

    private int cmd;
    private Object payload;

    public CmdPayload(int cmd, Object payload) {
        this.cmd = cmd;
        this.payload = payload;
    }

    @Override
    public int getCmd() {
        return cmd;
    }

    public Object getPayload() {
        return payload;
    }

}
