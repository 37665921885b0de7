/*
 * Sits in the filter chain for the ack protocol. On the way out it stamps requests with the client
 * type and gives login requests the last known offset. On the way in it unwraps the text or
 * protobuf envelope and sends a RoomAckRequest when the envelope asks for one. It then drops any
 * msgId seen within the expiry window and forwards the inner content. The highest offset lives in
 * maxOffset and is stored under "socket_offset" on every state change. Acks addressed to the
 * logged-in user are tracked in pendingAcks for APM: step 3 when queued, step 4 when written, or
 * step 4 unfinished when a state change flushes them.
 */
package com.zaltatro.fanxing.allinone.common.socket.common.protocol.strategy;

import com.google.protobuf.ByteString;
import com.zaltatro.fanxing.allinone.base.facore.log.LiveLog;
import com.zaltatro.fanxing.allinone.base.fasocket.facade.SocketFacade;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter.Filter.FilterContext;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter.FilterAdapter;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.JsonMessage;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.PbMessage;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.TextMessage;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.MessageTypeRequest;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.log.AppLog;
import com.zaltatro.fanxing.allinone.common.socket.common.request.BaseCommandRequest;
import com.zaltatro.fanxing.allinone.common.socket.common.request.LoginOffsetRequest;
import com.zaltatro.fanxing.allinone.common.socket.common.request.RoomAckRequest;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.KugouContent;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.KugouMessage;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.CompressUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.json.JsonFieldHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unwraps ack-protocol messages, acknowledges them when asked and drops duplicates by msgId.
 */
public class AckProtocolStrategy extends FilterAdapter {
    /**
     * -1 means no offset is known yet; loadOffset and saveOffset test for it, and sendAck only
     * ever raises it.
     */
    private long maxOffset = -1;
    /**
     * SeenMessage compares by msgId alone, so a lookup with any expiry still finds an entry with
     * the same msgId.
     */
    private Set<SeenMessage> seenMessages = new HashSet<SeenMessage>(100);
    /**
     * Starts at 0, so the first pruneSeen call with a timestamp of at least 5000 scans the set.
     */
    private long lastCleanupTime;
    /**
     * Acks already reported as step 3 that are waiting for filterMessageWritten. contains and
     * remove rely on RoomAckRequest's own equals.
     */
    private Queue<RoomAckRequest> pendingAcks = new ConcurrentLinkedQueue<>();
    /**
     * The address protocol type given by ChannelSelector (2 or 6), written as the message type of
     * outgoing command requests.
     */
    private int clientType;

    public AckProtocolStrategy(int clientType) {
        this.clientType = clientType;
    }


    @Override
    public void filterRequestSent(FilterContext context, SocketSession session, Request request) {
        if (request instanceof LoginOffsetRequest) {
            LoginOffsetRequest loginRequest = (LoginOffsetRequest) request;
            // The first login reads the stored offset; later logins reuse maxOffset, including
            // values raised by acks since then.
            long offset = loadOffset();
            loginRequest.setOffset(offset);
        }
        // BaseCommandRequest is tested first, so a request that is both types takes only the first
        // branch; the call made is the same either way.
        if (request instanceof BaseCommandRequest) {
            (((BaseCommandRequest) request)).setMessageType(clientType);
        } else if (request instanceof MessageTypeRequest) {
            ((MessageTypeRequest) request).setMessageType(clientType);
        }
        super.filterRequestSent(context, session, request);
    }

    @Override
    public void filterMessageWritten(FilterContext context, SocketSession session, Request request) {
        // Nothing is tracked or reported while ack APM is disabled, matching sendAck, which only
        // queues when it is enabled.
        if (request instanceof RoomAckRequest && AppConfig2.isAckApmEnabled()) {
            RoomAckRequest ackRequest = (RoomAckRequest) request;
            if (pendingAcks.contains(ackRequest)) {
                pendingAcks.remove(ackRequest);
                // Step 4 with isEnd true marks this ack as actually written to the connection.
                reportAckReplyApm(ackRequest.getMsgId(), 4, true);
            }
        }

        super.filterMessageWritten(context, session, request);
    }


    @Override
    public void filterMessageReceived(FilterContext context, SocketSession session, Message2 message) {
        // A text body is a JSON envelope with ack, rpt, msgId, offset and an inner "content"
        // object.
        if (message instanceof TextMessage) {
            TextMessage text = (TextMessage) message;
            try {
                String body = text.getBody();
                JSONObject json = new JSONObject(body);
                // optInt gives 0 for a missing field, so an envelope without "ack" is never
                // acknowledged.
                int ack = json.optInt("ack");
                int rpt = json.optInt("rpt");
                String msgId = json.optString("msgId");
                String offset = json.optString("offset");


                JSONObject pushContent = json.optJSONObject("content");
                int roomId = pushContent.optInt("roomid");
                if (ack == 1) {
                    // The receiver ids come from the nested content.content object and are only
                    // used to decide whether the ack is tracked for APM.
                    JSONObject myContent = pushContent.optJSONObject("content");

                    long receiverKgId = JsonFieldHelper.getLong(myContent,"receiverkgid");
                    long receiverKuGouId = JsonFieldHelper.getLong(myContent,"receiverkugouid");

                    // The ack is sent before the duplicate check, so a repeated msgId is still
                    // acknowledged but not forwarded.
                    sendAck(session,  offset, roomId, msgId, rpt , receiverKgId,receiverKuGouId);
                }

                if (checkDuplicate(msgId, message.getTimestamp())) {
                    return;
                }

                // Later filters see only the inner content object, wrapped in a JsonMessage that
                // keeps the original timestamp; the envelope fields are dropped here.
                message = new JsonMessage(pushContent.toString(), message.getTimestamp());
                ((JsonMessage) message).setJsonObject(pushContent);
            } catch (JSONException e) {
                // Returning without calling super drops the message from the chain.
                Logger.error("AckProtocolStrategy","onResponse is error, it will filter this response, exception is:"+e);
                AppLog.debug("socket", "AckProtocolStrategy", "OnResponse, fail to parse JSON: " + e);
                return;
            }
        } else if (message instanceof PbMessage) {
            try {
                int cmd = ((PbMessage) message).getCmd();
                // The raw bytes are the protobuf envelope; its content field holds the payload in
                // the codec and compression it names.
                KugouMessage.Message content = KugouMessage.Message.parseFrom(((PbMessage) message).getBytes());
                Logger.debug("zsg-AckProtocolStrategy","receive protob: cmd = "+cmd);
                int ack = content.getAck();
                int rpt = content.getRpt();
                String msgId = content.getMsgId();
                String offset = content.getOffset();
                KugouMessage.MCodec codec = content.getCodec();
                KugouMessage.MCompression compression = content.getCompression();
                ByteString contentByteString = content.getContent();
                byte[] bytes = null;
                // The message is dropped, and not acknowledged, when there is no payload.
                if (contentByteString == null || (bytes = contentByteString.toByteArray()) == null) {
                    AppLog.debug("socket", "AckProtocolStrategy", "OnResponse, content is null: " + (contentByteString == null));
                    return;
                }

                // Payloads are decompressed before decoding, so both codecs below work on plain
                // bytes.
                if (compression == KugouMessage.MCompression.M_GZIP) {
                    bytes = CompressUtils.decompress(bytes);
                }

                // taken from the original message, which may be replaced below
                long timestamp = message.getTimestamp();
                // These stay 0 when a branch does not set them, as with cmd 901. With receiver ids
                // of 0, sendAck never matches a logged-in user, so the ack is not tracked.
                int roomId = 0;
                long userId = 0;
                long receiverKugouId = 0;
                // JSON payloads are decoded as UTF-8 and turn the message into a JsonMessage, just
                // as the text path does.
                if (codec == KugouMessage.MCodec.M_JSON) {
                    String jsonContent = new String(bytes, "utf-8");
                    JSONObject json = new JSONObject(jsonContent);

                    roomId = json.optInt("roomid");
                    userId = json.optLong("receiverkgid");
                    receiverKugouId = json.optLong("receiverkugouid");


                    message = new JsonMessage(jsonContent, message.getTimestamp());
                    ((JsonMessage) message).setJsonObject(json);

                } else if (codec == KugouMessage.MCodec.M_PROTOBUF) {
                    // cmd 901 carries an error response instead of regular content
                    if (cmd != 901) {
                        // Protobuf payloads are parsed into Content and attached to the same
                        // PbMessage, so the message object is not replaced on this path.
                        KugouContent.Content kugouContent = KugouContent.Content.parseFrom(bytes);
                        if (kugouContent == null) {
                            AppLog.debug("socket", "AckProtocolStrategy", "OnResponse, kugouContent is null");
                            return;
                        }
                        roomId =kugouContent.getRoomid();
                        userId=kugouContent.getReceiverkugouid();
                        receiverKugouId =kugouContent.getReceiverkugouid();
                        message.setTimestamp(message.getTimestamp());
                        ((PbMessage) message).setContent(kugouContent);
                    }else {
                        // An ErrorResponse is attached in place of Content, and roomId and the
                        // receiver ids keep their defaults of 0.
                        KugouMessage.ErrorResponse response = KugouMessage.ErrorResponse.parseFrom(bytes);

                        if (response == null) {
                            AppLog.debug("socket", "AckProtocolStrategy", "OnResponse, errorResponse is null");
                            return;
                        }
                        message.setTimestamp(message.getTimestamp());
                        ((PbMessage) message).setErrorResponse(response);
                    }
                } else {
                    // An unknown codec drops the message without sending an ack.
                    AppLog.debug("socket", "AckProtocolStrategy", "OnResponse, invalid codec: " + codec);
                    return;
                }

                // Unlike the text path, the ack goes out only after the payload decoded, so any
                // decode failure above means no ack.
                if (ack == 1) {
                    sendAck(session,  offset, roomId, msgId, rpt ,userId,receiverKugouId);
                }
                // Uses the timestamp read before the message was replaced, so dedup timing is the
                // same whichever codec was used.
                if (checkDuplicate(msgId, timestamp)) {
                    return;
                }
            } catch (Throwable e) {
                // Catching Throwable also drops the message when sendAck's Long.valueOf rejects a
                // non-numeric offset.
                Logger.error("AckProtocolStrategy","PBResponse onResponse is error, it will filter this response, exception is:"+e);

                AppLog.debug("socket", "AckProtocolStrategy", "OnResponse, fail to parse PB: " + e);
                return;
            }
        }
        // Messages that are neither text nor protobuf pass through unchanged.
        super.filterMessageReceived(context, session, message);
    }


    private void sendAck(final SocketSession session, String offset, int roomid, String msgId, int rpt, long receiverKgId,long receiverKugouid) {
        // Throws NumberFormatException for a non-numeric offset. The text path's JSONException
        // catch does not handle that; the protobuf path's Throwable catch does.
        Long newOffset = Long.valueOf(offset);
        // The ack carries the highest offset seen so far, not this message's. For example, offsets
        // "10" then "8" send 10 both times.
        if (newOffset > maxOffset) {
            maxOffset = newOffset;
        }
        RoomAckRequest ackRequest = new RoomAckRequest(roomid, maxOffset, msgId, rpt);
        if (AppConfig2.isAckApmEnabled()) {
            try {
                // Only tracked when a user is logged in and either receiver id equals that user's
                // id.
                if (LoginUser.getUserId() > 0
                        && (receiverKgId == LoginUser.getUserId() || receiverKugouid == LoginUser.getUserId())) {
                    pendingAcks.add(ackRequest);
                    reportAckReplyApm(msgId, 3, true);
                }
            } catch (Exception e) {
                LiveLog.warn("AckProtocolStrategy", "report apply apm error:" + e);
            }
        }
        // The ack is sent whether or not APM tracking applies.
        SocketFacade.getInstance().send(session.getConnection(), ackRequest);
    }

    @Override
    public void filterStateChanged(FilterContext context, SocketSession session, int state) {
        // Runs for every state value, persisting the offset before the event is passed on.
        saveOffset();
        // Any ack not yet written when the state changes is reported as failed, then forgotten.
        flushPendingAcks();
        super.filterStateChanged(context, session, state);
    }

    /**
     * Reports each pending ack as step 4 with isEnd false, then clears the queue, so the same ack
     * is not reported again.
     */
    private void flushPendingAcks() {
        if (!AppConfig2.isAckApmEnabled()) {
            return;
        }
        try {
            for (RoomAckRequest ackRequest : pendingAcks) {
                reportAckReplyApm(ackRequest.getMsgId(), 4, false);
            }
            pendingAcks.clear();
        } catch (Exception e) {

        }
    }

    /**
     * Step 3 means an ack was queued for the logged-in user, and step 4 means its write outcome.
     * isEnd is passed straight to startRate.
     */
    private void reportAckReplyApm(String msgId, int step, boolean isEnd) {
        if (!AppConfig2.isAckApmEnabled()) {
            return;
        }
        LiveLog.warn("AckProtocolStrategy", "reportAckReplyApm msgId:" + msgId + "   step:" + step);
        ApmDataEnum.APM_ACK_REPLY_RATE.startRate(isEnd);
        ApmDataEnum.APM_ACK_REPLY_RATE.addParams("para2", msgId);
        ApmDataEnum.APM_ACK_REPLY_RATE.addParams("para", String.valueOf(step));
        ApmDataEnum.APM_ACK_REPLY_RATE.end();
    }

    /**
     * Returns whether msgId was already seen; remembers it otherwise and prunes expired entries.
     */
    private boolean checkDuplicate(String msgId, long now) {
        // The probe's expiry is irrelevant because equality uses msgId only.
        boolean isDuplicated = seenMessages.contains(new SeenMessage(msgId, now));
        if (!isDuplicated) {
            // Only a new msgId is stored, so repeats do not extend its expiry. For example, "a"
            // first seen at 1000 expires at 21000, is a duplicate at 15000, and counts as new
            // again once pruned after 21000.
            markSeen(msgId, now);
        }

        // Pruning runs on both new and duplicate messages, using the message timestamp as the
        // clock.
        pruneSeen(now);
        return isDuplicated;
    }


    private void saveOffset() {
        // Nothing is written until an offset has been loaded or received, so storage is never
        // overwritten with -1.
        if (maxOffset == -1) {
            return;
        }
        SpUtils.put(AppContext.getContext(), "socket_offset", maxOffset);
    }

    private long loadOffset() {
        long offset = maxOffset;
        if (offset == -1) {
            // first call: the saved offset becomes the in-memory offset and is returned
            offset = SpUtils.get(AppContext.getContext(), "socket_offset", (long) 0);
            maxOffset = offset;
        }
        return offset;
    }

    private void markSeen(String msgId, long now) {
        // The entry expires 20000 after the message timestamp, in the timestamp's own units.
        seenMessages.add(new SeenMessage(msgId, now + 20000L));
    }

    private void pruneSeen(long now) {
        // Scans at most once per 5000. With lastCleanupTime 10000, a message at 14000 skips the
        // scan and one at 15000 runs it.
        if (lastCleanupTime + 5000L > now) {
            return;
        }

        Iterator<SeenMessage> it = seenMessages.iterator();
        while (it.hasNext()) {
            SeenMessage next = it.next();
            // The comparison is strict, so an entry whose expiresAt equals now survives this pass.
            if (next.expiresAt < now) {
                it.remove();
            }
        }

        lastCleanupTime = now;
    }

    /**
     * A set entry whose identity is msgId alone; expiresAt matters only to pruneSeen.
     */
    private static class SeenMessage {
        private long expiresAt;
        private String msgId;

        public SeenMessage(String msgId, long expiresAt) {
            this.msgId = msgId;
            this.expiresAt = expiresAt;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            SeenMessage that = (SeenMessage) object;

            // expiresAt is left out on purpose, so lookups with a fresh expiry still find the
            // stored entry.
            return msgId != null ? msgId.equals(that.msgId) : that.msgId == null;

        }

        @Override
        public int hashCode() {
            return msgId != null ? msgId.hashCode() : 0;
        }
    }
}
