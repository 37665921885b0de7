/*
 * Produces the 202 heartbeat command: toJson yields an object holding only the cmd key, encodeBody
 * yields a zero-length array, and getCmdId reports 202.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.request;

import com.zaltatro.fanxing.allinone.common.socket.common.request.BaseCommandRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CMD202 请求，PB 格式下没有消息体
 */
public class HeartbeatRequest extends BaseCommandRequest {

    private JSONObject buildHeartbeatJson() {
        JSONObject json = new JSONObject();
        try {
            // A failed put is only printed, and the object is still returned, possibly empty.
            json.put("cmd", 202);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected JSONObject toJson() {
        return buildHeartbeatJson();
    }

    @Override
    protected byte[] encodeBody() {
        return new byte[0];
    }

    @Override
    protected int getCmdId() {
        return 202;
    }
}
