package com.zaltatro.fanxing.allinone.base.fasocket.service.request;

/**
 * A request whose body form (JSON or protobuf) the protocol in use chooses.
 */
public interface MessageTypeRequest {

    void setMessageType(int messageType);
}
