package com.zaltatro.fanxing.allinone.watch.common.socket;

import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;

/**
 * Turns a message that the socket layer received into the entity that the app's handlers take;
 * null drops the message.
 */
public interface SocketConverter {

    Object convert(Message2 msg);
}
