package com.zaltatro.fanxing.allinone.base.fasocket.service.message;

/**
 * A message received on a socket, stamped with the time it arrived. Its key is what a pending
 * request matches its reply by; null when the message has none.
 */
public abstract class Message2 extends SocketMessage {

    private long timestamp;

    public Message2(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getKey() {
        return null;
    }
}
