package com.zaltatro.fanxing.allinone.base.fasocket.service.message;

/**
 * A protobuf message as it came off the socket: its bytes, and once decoded either its content
 * or the error response that it carries.
 */
public class PbMessage extends ProtoMessage {

    private final byte[] bytes;
    private Object errorResponse;

    public PbMessage(int type, int cmd, byte[] bytes, long timestamp) {
        super(type, cmd, timestamp);
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setErrorResponse(Object errorResponse) {
        this.errorResponse = errorResponse;
    }
}
