/*
 * Login command 201 that sends the client's offset as a decimal string, the same value in both the
 * protobuf and JSON forms. For example, 42 goes out as "42". Set the offset before the first
 * getBuffer, because the encoded data is cached.
 */
package com.zaltatro.fanxing.allinone.common.socket.common.request;

import com.zaltatro.fanxing.allinone.common.socket.entity.pb.LoginCommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播用户登录，客户端应上报所持偏移量
 *
 */
public class LoginOffsetRequest extends BaseCommandRequest {

    private long offset;

    public void setOffset(long offset) {
        this.offset = offset;
    }

    protected LoginCommand.LoginRequest.Builder buildLoginRequest() {
        LoginCommand.LoginRequest.Builder builder = LoginCommand.LoginRequest.newBuilder();
        builder.setOffset(offset + "");
        return builder;
    }

    @Override
    protected byte[] encodeBody() {
        return buildLoginRequest().build().toByteArray();
    }

    protected JSONObject buildJson() {
        JSONObject object = new JSONObject();

        try {
            object.put("offset", offset + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    @Override
    protected JSONObject toJson() {
        return buildJson();
    }

    @Override
    protected int getCmdId() {
        return 201;
    }
}
