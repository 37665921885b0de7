/*
 * Writes and reads protobuf frames whose length comes right after the type byte and covers
 * version, command and body; decode runs after the protocol has read the type byte.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.codec;

import com.zaltatro.fanxing.allinone.base.fasocket.core.iosocket.SocketReader;
import com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.entity.PBMessage;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * type(1) length(4) version(1) cmd(4) body: the length counts version, cmd and body.
 */
public class DefaultCodec implements Codec {

    @Override
    public ByteBuffer encode(PBMessage message) {
        byte[] body = message.getBody();
        ByteBuffer buffer = ByteBuffer.allocate(1 + 4 + 1 + 4 + body.length);
        // The length adds the 5 bytes of version and command, so a 3-byte body gives length 8 and
        // a 13-byte frame.
        buffer.put(PBMessage.FRAME_TYPE).putInt(1 + 4 + body.length)
                .put((byte) message.getProtocolVersion()).putInt(message.getCmd()).put(body);
        buffer.flip();
        return buffer;
    }

    @Override
    public PBMessage decode(SocketReader reader) throws IOException {
        int length = Frames.readFully(reader, 4).getInt();
        // Below 5 there is no room for version and command; length 8 leaves a 3-byte body.
        if (length < 5) {
            throw new IOException("bad frame length " + length);
        }
        ByteBuffer rest = Frames.readFully(reader, length);
        int version = rest.get() & 0xff;
        int cmd = rest.getInt();
        byte[] body = new byte[length - 5];
        rest.get(body);
        PBMessage message = new PBMessage(cmd, body);
        message.setProtocolVersion(version);
        // Keeps this codec on the message so re-encoding uses the same layout.
        message.setCodec(this);
        return message;
    }
}
