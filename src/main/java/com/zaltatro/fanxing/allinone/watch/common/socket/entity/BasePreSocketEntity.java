package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

/**
 * A socket message taken in before it is parsed: the command it came under.
 */
public class BasePreSocketEntity {
    public int cmd;
}
