/*
 * Socket read contract: fill a ByteBuffer, either whole or a given offset and length, or read a
 * String; any read may throw IOException.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.core.iosocket;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface SocketReader {

    int read(ByteBuffer buffer) throws IOException;

    int read(ByteBuffer buffer, int offset, int length) throws IOException;


    String readString() throws IOException;
}
