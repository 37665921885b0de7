/*
 * Turns incoming JSON or protobuf socket messages into SocketMessageEvent objects and passes them
 * one at a time to the subclass's dispatchMessage. Commands listed in SocketCommands.commandIds go
 * to a private responseQueue and trigger scheduleDispatch; any other command goes to the parent's
 * enqueueIncoming. Outgoing input is accepted only as a NullBodyRequest wrapping a
 * SocketMessageEvent, and only that payload is queued. processMessage takes one message per call,
 * from the outgoing queue first, then the incoming queue, then responseQueue. It reschedules after
 * each dispatch and stops when a call finds all three queues empty.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.response;

import com.zaltatro.fanxing.allinone.base.fasocket.service.message.JsonMessage;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.ProtoMessage;
import com.zaltatro.fanxing.allinone.common.log.LogUtil;
import com.zaltatro.fanxing.allinone.common.socket.SocketCommands;
import com.zaltatro.fanxing.allinone.common.socket.common.processor.SocketProcessor;
import com.zaltatro.fanxing.allinone.common.socket.common.request.NullBodyRequest;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.KugouContent;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.KugouMessage;
import com.zaltatro.fanxing.allinone.json.JsonFieldHelper;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.LiveRoomSocketConverter;
import com.zaltatro.fanxing.allinone.watch.common.socket.queue.MessageQueue;

import org.json.JSONObject;

public abstract class LiveRoomSocketProcessor extends SocketProcessor {
    private MessageQueue responseQueue = new MessageQueue();
    private LiveRoomSocketConverter contentConverter = new LiveRoomSocketConverter();

    @Override
    public void stop() {
        super.stop();

        // responseQueue belongs to this class, so it is cleared after the parent stops, and any
        // events still queued are dropped.
        responseQueue.clear();
    }

    @Override
    public void enqueueOutgoing(Object msg) {
        // Any other object, or a wrapper whose payload is not a SocketMessageEvent, is silently
        // dropped.
        if (!(msg instanceof NullBodyRequest)) {
            return;
        }
        NullBodyRequest requestMsg = (NullBodyRequest) msg;
        if (!(requestMsg.getPayload() instanceof SocketMessageEvent)) {
            return;
        }

        // The unwrapped event is queued rather than the wrapper, which keeps the cast in
        // processMessage valid.
        super.enqueueOutgoing(requestMsg.getPayload());
    }

    @Override
    protected void enqueueIncoming(Object msg) {
        // Any message that is neither JSON nor protobuf is logged and dropped.
        if (!(msg instanceof JsonMessage)
                && !(msg instanceof ProtoMessage)) {
            LogUtil.log("socket", "LiveRoomSocketProcessor", "PutToResponseQueue, unexpected response: " + msg);
            return;
        }

        try {
            final SocketMessageEvent socketMsg = new SocketMessageEvent();

            int cmd = 0;
            String text = null;
            long senderId = 0;
            int roomId = 0;
            Object content = null;
            ProtoMessage socketMsgEvent = null;
            if (msg instanceof JsonMessage) {
                JsonMessage response = (JsonMessage) msg;
                JSONObject msgJson = response.getJson();
                // optInt returns 0 for a missing key, so a JSON message without cmd or roomid gets
                // 0 for that field. The raw body text is kept as msg, and content stays null.
                cmd = msgJson.optInt("cmd");
                text = response.getBody();
                roomId = msgJson.optInt("roomid");
                senderId = JsonFieldHelper.optLong(msgJson, "senderid");
                content = null;
            } else {
                cmd = ((ProtoMessage) msg).getCmd();
                Object msgContent = ((ProtoMessage) msg).getContent();
                // For protobuf, msg stays null and the original message is kept as extra.
                socketMsgEvent = (ProtoMessage) msg;

                // A Content is converted and supplies the room and sender ids. An ErrorResponse is
                // passed through as it is, with both ids left at 0. Any other content is logged
                // and dropped.
                if (msgContent instanceof KugouContent.Content) {
                    content = contentConverter.convert((ProtoMessage) msg);
                    roomId = ((KugouContent.Content) msgContent).getRoomid();
                    senderId = ((KugouContent.Content) msgContent).getSenderid();
                } else if (msgContent instanceof KugouMessage.ErrorResponse) {
                    content = msgContent;
                } else {
                    LogUtil.log("socket", "LiveRoomSocketProcessor", "PutToResponseQueue, unexpected content: " + msgContent);
                    return;
                }
            }

            socketMsg.cmd = cmd;
            socketMsg.msg = text;
            socketMsg.content = content;
            socketMsg.roomId = roomId;
            socketMsg.senderId = senderId;
            socketMsg.extra = socketMsgEvent;

            // For example, a cmd present in commandIds goes to responseQueue and schedules a
            // dispatch, while a cmd absent from it is handed to the parent.
            if (isSupportedCmd(socketMsg.cmd)) {
                responseQueue.add(socketMsg);

                scheduleDispatch();
            } else {
                super.enqueueIncoming(socketMsg);
            }

        } catch (Throwable t) {
            // Any error thrown while building or queueing is logged, and the message is lost.
            LogUtil.log("socket", "LiveRoomSocketProcessor", "PutToResponseQueue, fail to process response: " + t);
            t.printStackTrace();
        }
    }


    private boolean isSupportedCmd(int cmd) {
        // A linear scan, so each incoming message costs one pass over the command list.
        for (int cmdId: SocketCommands.commandIds) {
            if (cmdId == cmd) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void processMessage() {
        // Once running is false, queued messages stay in place and nothing is rescheduled.
        if (!running.get()) {
            return;
        }

        Object message = null;

        // The fixed order means a steady stream of outgoing messages delays incoming ones, and
        // incoming messages delay responseQueue.
        if (!outgoingQueue.isEmpty()) {
            message = outgoingQueue.poll();
        } else if (!incomingQueue.isEmpty()) {
            message = incomingQueue.poll();
        } else if (!responseQueue.isEmpty()) {
            message = responseQueue.poll();
        }

        if (message != null) {
            // Every queue must hold only SocketMessageEvent objects; anything else makes this cast
            // throw ClassCastException.
            dispatchMessage((SocketMessageEvent) message);

            scheduleDispatch();
        }
    }

    /**
     * Receives each event in the queue order above, one per processMessage call.
     */
    protected abstract void dispatchMessage(SocketMessageEvent msg);
}
