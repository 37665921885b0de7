package com.zaltatro.fanxing.allinone.base.fasocket.service.message;

/**
 * Any message that the socket receives or sends: text (JSON) or protocol-buffer messages.
 */
public abstract class SocketMessage {
}
