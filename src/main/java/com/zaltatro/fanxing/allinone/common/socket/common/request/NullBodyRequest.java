/*
 * Request whose getBuffer yields no bytes. The constructor's object stays reachable through
 * getPayload.
 */
package com.zaltatro.fanxing.allinone.common.socket.common.request;

import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;

import java.nio.ByteBuffer;

/**
 * @describe 发送没有负载的请求
 */
public class NullBodyRequest extends Request<Object> {

    public NullBodyRequest(Object obj) {
        super(obj);
    }

    @Override
    public ByteBuffer getBuffer() {
        return null;
    }

    /** The data object that the request carries. */
    public Object getPayload() {
        return getData();
    }
}
