/*
 * Socket write contract: write a ByteBuffer, either whole or an offset-and-length range, and flush
 * buffered output; any call may throw IOException.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.core.iosocket;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface SocketWriter {

    void write(ByteBuffer buffer) throws IOException;

    void write(ByteBuffer buffer, int offset, int lengty) throws IOException;


    void flush() throws IOException;
}
