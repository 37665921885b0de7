package com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.entity;

import com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.codec.Codec;
import com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.codec.DefaultCodec;

import java.nio.ByteBuffer;

/**
 * One protobuf frame of the binary protocol: a command and its body, laid out by its codec.
 */
public class PBMessage {

    /** The type byte that starts a protobuf frame; a heartbeat frame is its type byte alone. */
    public static final byte FRAME_TYPE = 1;

    private final int cmd;
    private final byte[] body;
    private int protocolVersion = 1;
    private Codec codec = new DefaultCodec();

    public PBMessage(int cmd, byte[] body) {
        this.cmd = cmd;
        this.body = body == null ? new byte[0] : body;
    }

    public int getCmd() {
        return cmd;
    }

    public byte[] getBody() {
        return body;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setCodec(Codec codec) {
        this.codec = codec;
    }

    public ByteBuffer toByteBuffer() {
        return codec.encode(this);
    }
}
