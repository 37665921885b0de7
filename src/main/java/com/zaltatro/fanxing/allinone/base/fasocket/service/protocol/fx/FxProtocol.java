package com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx;

import com.zaltatro.fanxing.allinone.base.fasocket.core.iosocket.SocketReader;
import com.zaltatro.fanxing.allinone.base.fasocket.core.iosocket.SocketWriter;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.PbMessage;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.ProtoMessage;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.TextMessage;
import com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.codec.AlternateCodec;
import com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.codec.Codec;
import com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.codec.DefaultCodec;
import com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.codec.Frames;
import com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.entity.PBMessage;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The framing of the room socket, chosen by the address's protocol type.
 * <ul>
 * <li>Text (every type but 5 and 6): each frame is a 4-byte length and that many UTF-8 bytes;
 * it is read as a {@link TextMessage}.</li>
 * <li>Binary (5 with {@link DefaultCodec}, 6 with {@link AlternateCodec}): each frame starts with
 * a type byte. Type {@link PBMessage#FRAME_TYPE} carries a protobuf frame, read as a
 * {@link PbMessage}; any other type is a bare signal such as a heartbeat, read as a
 * {@link ProtoMessage} of that type. Requests come already framed and go out as they are.</li>
 * </ul>
 */
public class FxProtocol {

    private final boolean binary;
    private final Codec codec;

    private FxProtocol(boolean binary, Codec codec) {
        this.binary = binary;
        this.codec = codec;
    }

    public static FxProtocol fromProtocolType(int protocolType) {
        if (protocolType == 5) {
            return new FxProtocol(true, new DefaultCodec());
        }
        if (protocolType == 6) {
            return new FxProtocol(true, new AlternateCodec());
        }
        return new FxProtocol(false, null);
    }


    public void write(SocketWriter writer, ByteBuffer payload) throws IOException {
        if (!binary) {
            ByteBuffer length = ByteBuffer.allocate(4).putInt(payload.remaining());
            length.flip();
            writer.write(length);
        }
        writer.write(payload);
        writer.flush();
    }

    /**
     * The next message, read whole.
     */
    public Message2 read(SocketReader reader) throws IOException {
        if (!binary) {
            return new TextMessage(reader.readString(), System.currentTimeMillis());
        }
        int type = Frames.readFully(reader, 1).get();
        if (type != PBMessage.FRAME_TYPE) {
            return new ProtoMessage(type, 0, System.currentTimeMillis());
        }
        PBMessage frame = codec.decode(reader);
        return new PbMessage(type, frame.getCmd(), frame.getBody(), System.currentTimeMillis());
    }
}
