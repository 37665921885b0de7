package com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.codec;

import com.zaltatro.fanxing.allinone.base.fasocket.core.iosocket.SocketReader;
import com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.entity.PBMessage;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The header layout of a protobuf frame. A frame starts with its type byte
 * ({@link PBMessage#FRAME_TYPE}); the codec writes and reads what follows it.
 */
public interface Codec {

    ByteBuffer encode(PBMessage message);

    /**
     * Reads the rest of a frame whose type byte has been read.
     */
    PBMessage decode(SocketReader reader) throws IOException;
}
