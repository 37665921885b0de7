package com.zaltatro.fanxing.allinone.base.fasocket.service.message;

/**
 * A message of a binary protocol: its frame type (0 is the heartbeat reply), its command, and
 * its content once decoded.
 */
public class ProtoMessage extends Message2 {

    private final int type;
    private final int cmd;
    private Object content;
    private String reqNo;

    public ProtoMessage(int type, int cmd, long timestamp) {
        super(timestamp);
        this.type = type;
        this.cmd = cmd;
    }

    public int getType() {
        return type;
    }

    public int getCmd() {
        return cmd;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    /** The request number of the gift render that this message started, if any. */
    public String getReqNo() {
        return reqNo;
    }

    public void setReqNo(String reqNo) {
        this.reqNo = reqNo;
    }
}
