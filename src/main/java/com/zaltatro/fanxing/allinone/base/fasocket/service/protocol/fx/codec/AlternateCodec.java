/*
 * Writes and reads protobuf frames whose header puts version and command before a length that
 * counts only the body; decode runs after the protocol has taken the type byte.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.codec;

import com.zaltatro.fanxing.allinone.base.fasocket.core.iosocket.SocketReader;
import com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.entity.PBMessage;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * type(1) version(1) cmd(4) length(4) body: the length counts the body alone.
 */
public class AlternateCodec implements Codec {

    @Override
    public ByteBuffer encode(PBMessage message) {
        byte[] body = message.getBody();
        // The header is 10 bytes, so a 3-byte body gives a 13-byte frame with length field 3.
        ByteBuffer buffer = ByteBuffer.allocate(1 + 1 + 4 + 4 + body.length);
        buffer.put(PBMessage.FRAME_TYPE).put((byte) message.getProtocolVersion())
                .putInt(message.getCmd()).putInt(body.length).put(body);
        buffer.flip();
        return buffer;
    }

    @Override
    public PBMessage decode(SocketReader reader) throws IOException {
        ByteBuffer header = Frames.readFully(reader, 1 + 4 + 4);
        // Masked so a version byte above 127 reads as 128 to 255 rather than negative.
        int version = header.get() & 0xff;
        int cmd = header.getInt();
        int length = header.getInt();
        if (length < 0) {
            throw new IOException("bad frame length " + length);
        }
        byte[] body = new byte[length];
        Frames.readFully(reader, length).get(body);
        PBMessage message = new PBMessage(cmd, body);
        message.setProtocolVersion(version);
        // Keeps this codec on the message so toByteBuffer encodes it back in the same layout.
        message.setCodec(this);
        return message;
    }
}
