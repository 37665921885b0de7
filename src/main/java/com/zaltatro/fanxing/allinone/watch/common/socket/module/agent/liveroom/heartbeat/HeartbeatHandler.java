/*
 * Keeps a pending heartbeat request whose request shape and reply matching follow the protocol
 * type of the last non-null address given to handleHeartbeatResponse. That method stores the type
 * in mode and sets the request and response keys. createRequest then reads mode to build a binary
 * request for types 5 and 6, a string request for type 2, or the parent's request otherwise.
 * matches accepts protobuf messages by type alone and leaves every other message to the parent.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.heartbeat;

import com.zaltatro.fanxing.allinone.base.fasocket.service.address.Address2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.ProtoMessage;
import com.zaltatro.fanxing.allinone.base.fasocket.service.pending.DefaultPendingRequest;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.BinaryRequest;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.StringRequest;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.watch.common.socket.sender.SocketSender;

public class HeartbeatHandler extends DefaultPendingRequest {
    /**
     * Last protocol type seen. It stays 0 until a non-null address arrives, so until then
     * createRequest falls through to the parent's request.
     */
    private int mode;

    public HeartbeatHandler() {
        super("H", 25_000L);
    }

    // 协议类型为 2 时心跳收发都使用 "H"，其余类型使用命名的心跳键
    public void handleHeartbeatResponse(Address2 address) {
        // A null address keeps the previous mode and keys unchanged.
        if (address == null) {
            return;
        }
        int protocolType = address.getProtocolType();
        this.mode = protocolType;
        if (protocolType != 2) {
            setRequestKey("HEARTBEAT_REQUEST");
            setResponseKey("HEARTBEAT_RESPONSE");
        } else {
            setRequestKey("H");
            setResponseKey("H");
        }
    }

    @Override
    public Request createRequest() {
        // Both the sender switch and the config flag must be on. This one flag picks the payload:
        // 2 or 0 for the binary form, "H0" or "H" for the string form.
        boolean useLbs = SocketSender.isEnabled() && AppConfig2.isLbsHeartbeatEnabled();
        if (mode == 5 || mode == 6) {
            // The binary request is stamped with the same protocol type, 5 or 6, that selected it.
            BinaryRequest request = new BinaryRequest(useLbs ? 2 : 0);
            request.setProtocolType(mode);
            return request;
        } else {
            if (mode == 2) {
                return new StringRequest(useLbs ? "H0" : "H");
            } else {
                return super.createRequest();
            }
        }
    }

    @Override
    public boolean matches(Message2 message) {
        // A protobuf message matches only when its type is 0. Any other protobuf type is rejected
        // here without asking the parent.
        if (message instanceof ProtoMessage) {
            int uri = ((ProtoMessage) message).getType();
            return uri == 0;
        } else {
            return super.matches(message);
        }
    }
}
