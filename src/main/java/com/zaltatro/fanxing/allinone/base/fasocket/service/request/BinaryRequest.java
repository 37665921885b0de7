package com.zaltatro.fanxing.allinone.base.fasocket.service.request;

import java.nio.ByteBuffer;

/**
 * A one-byte request, e.g. a heartbeat of a binary protocol.
 */
public class BinaryRequest extends Request<Integer> {

    public BinaryRequest(int value) {
        super(value);
    }

    @Override
    public ByteBuffer getBuffer() {
        return ByteBuffer.wrap(new byte[]{(byte) getData().intValue()});
    }
}
