package com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.codec;

import com.zaltatro.fanxing.allinone.base.fasocket.core.iosocket.SocketReader;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads a frame part of a known length.
 */
public final class Frames {

    /** A frame longer than this is taken for a broken stream. */
    public static final int MAX_LENGTH = 8 * 1024 * 1024;

    private Frames() {
    }

    /**
     * Exactly length bytes, ready to read; the stream's end before them is an EOFException.
     */
    public static ByteBuffer readFully(SocketReader reader, int length) throws IOException {
        if (length > MAX_LENGTH) {
            throw new IOException("frame too long: " + length);
        }
        ByteBuffer buffer = ByteBuffer.allocate(length);
        while (buffer.hasRemaining()) {
            if (reader.read(buffer) < 0) {
                throw new EOFException();
            }
        }
        buffer.flip();
        return buffer;
    }
}
