/*
 * Pairs a command number with its raw JSONObject; the constructor sets the inherited cmd together
 * with the object.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import org.json.JSONObject;

/**
 * 在设置jsonObject之前, 顺带设置好cmd
 */
public class PreSocketEntity extends BasePreSocketEntity {
    public JSONObject jsonObject;

    public PreSocketEntity(int cmd, JSONObject jsonObject) {
        this.cmd = cmd;
        this.jsonObject = jsonObject;
    }
}
