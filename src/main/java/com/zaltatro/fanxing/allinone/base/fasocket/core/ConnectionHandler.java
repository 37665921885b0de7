/*
 * Callback interface for a connection's lifecycle: opened, each received byte buffer, then closed.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.core;

import java.nio.ByteBuffer;

public interface ConnectionHandler {
    void onOpen();

    void onMessage(ByteBuffer bytes);

    void onClose();
}
