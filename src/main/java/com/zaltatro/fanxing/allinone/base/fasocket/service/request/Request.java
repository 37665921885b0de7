package com.zaltatro.fanxing.allinone.base.fasocket.service.request;

import java.nio.ByteBuffer;

/**
 * A request to send on a socket: its data, and the bytes that go out for it. The protocol type
 * tells the framing which form to write it in.
 */
public abstract class Request<T> {

    private T data;
    private int protocolType;

    public Request() {
    }

    public Request(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    /**
     * The payload to write, or null when the request carries none.
     */
    public abstract ByteBuffer getBuffer();
}
