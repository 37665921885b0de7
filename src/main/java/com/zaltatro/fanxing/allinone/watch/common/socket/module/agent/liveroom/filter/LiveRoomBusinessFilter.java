/*
 * Filters the live-room socket pipeline: it reports session events to a BusinessListener and
 * inspects requests and messages, then passes each one on to the next filter through the super
 * call. Outgoing chat requests are remembered so that error handling can resend the latest one,
 * and enter-room requests get the socket token and the stored socks id. Incoming JSON and protobuf
 * messages take parallel paths keyed by cmd. Cmd 501 acknowledges chats sent by the logged-in
 * user, and cmd 601 starts a gift render when that user is the receiver. Cmd 901 feeds one shared
 * error handler that may pause or resume the RoomSession, schedule a retry or log in again through
 * ShareHelper. Both paths first bind the group id when rpt is 1.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.filter;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zaltatro.fanxing.allinone.adapter.share.ShareHelper;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter.Filter;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter.FilterAdapter;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.JsonMessage;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.ProtoMessage;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.log.LogHelper;
import com.zaltatro.fanxing.allinone.common.account.AccountManager;
import com.zaltatro.fanxing.allinone.common.socket.SocksIdHolder;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.GiftEffectSocketMsg;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.KugouContent;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.KugouMessage;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.json.JsonFieldHelper;
import com.zaltatro.fanxing.module.retry.core.RetryManager;
import com.zaltatro.fanxing.allinone.watch.common.socket.SocketGroupHelper;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.ChatCommand;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.RoomInfo;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.RoomSession;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.listener.BusinessListener;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.request.ChatRequest;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.request.EnterRoomRequest;
import com.zaltatro.fanxing.allinone.watch.giftRender.FxGiftRenderBean;
import com.zaltatro.fanxing.allinone.watch.giftRender.GiftRenderManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomBusinessFilter extends FilterAdapter {
    private BusinessListener businessListener;
    /**
     * Holds the last ChatRequest seen in filterRequestSent. Each new chat request overwrites it,
     * and the retry and re-login paths resend it. It stays null until the first chat is sent.
     */
    private ChatRequest liveRoomRequest;
    private RoomSession roomSession;

    /**
     * The listener receives every event this filter reports. The session is used to pause, resume
     * and resend, and to read the room info.
     */
    public LiveRoomBusinessFilter(BusinessListener businessListener, RoomSession roomSession) {
        this.businessListener = businessListener;
        this.roomSession = roomSession;
    }

    @Override
    public void filterSessionOpened(Filter.FilterContext filterContext, SocketSession session) {
        // The listener is told first, and only then does the event move on to later filters
        // through the super call.
        this.businessListener.onSessionOpened(session);
        super.filterSessionOpened(filterContext, session);
    }

    @Override
    public void filterExceptionCaught(Filter.FilterContext filterContext, SocketSession session, Exception cause) {
        this.businessListener.onExceptionCaught(session, cause);
        super.filterExceptionCaught(filterContext, session, cause);
    }

    @Override
    public void filterStateChanged(Filter.FilterContext filterContext, SocketSession session,  int state) {
        this.businessListener.onStateChanged();
        super.filterStateChanged(filterContext, session, state);
    }

    @Override
    public void filterMessageWritten(Filter.FilterContext filterContext, SocketSession session,  Request request) {
        // Only chat requests report their sequence once written; other requests pass through
        // without a callback.
        if (request instanceof ChatRequest) {
            this.businessListener.onChatSent(((ChatRequest) request).getSequence());
        }
        super.filterMessageWritten(filterContext, session, request);
    }

    @Override
    public void filterRequestSent(Filter.FilterContext filterContext, SocketSession session,  Request request) {
        if(request instanceof ChatRequest){
            // Stored before forwarding so a later error reply can resend this exact request.
            this.liveRoomRequest = (ChatRequest) request;
        }
        if (request instanceof EnterRoomRequest){
            // The token is set only when the session has an address; otherwise the request keeps
            // whatever token it already held.
            if (session.getAddress() != null){
                ((EnterRoomRequest) request).setSocToken(session.getAddress().getSocketToken());
            }
            // handleError refreshes this id from the socsid in error replies, so later enter-room
            // requests carry the id most recently received.
            String socksId = SocksIdHolder.getSocksId();
            if (!TextUtils.isEmpty(socksId)){
                ((EnterRoomRequest) request).setSocSid(socksId);
            }
        }
        super.filterRequestSent(filterContext, session, request);
    }

    @Override
    public void filterMessageReceived(Filter.FilterContext filterContext, SocketSession session,  Message2 message) {
        if (message instanceof JsonMessage) {
            try {
                JSONObject json = ((JsonMessage) message).getJson();
                // optInt yields 0 when cmd is absent, which falls to the default branch, so the
                // message is only forwarded.
                int cmd = json.optInt("cmd");
                int rpt = json.optInt("rpt");
                // gid defaults to null so that handleRoomGroup skips binding when the key is
                // missing.
                String gid = json.optString("gid", null);
                // Group binding runs before dispatch for every JSON message, whatever its cmd.
                handleRoomGroup(rpt, gid);
                switch (cmd) {
                    case 501:
                        processMessageJson(json);
                        break;
                    case 601:
                        processGiftJson((JsonMessage) message);
                        break;
                    case 901:
                        handleErrorJson(json);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // A body that is no JSON object has no JSON (null) here.
                LogHelper.debug("socket", "LiveRoomBusinessFilter", "onResponse, fail to process JSON: " + e);
            }
        } else if (message instanceof ProtoMessage) {
            ProtoMessage protoMessage = (ProtoMessage) message;
            Object body = protoMessage.getContent();
            int cmd = protoMessage.getCmd();
            // Only KugouContent bodies carry rpt and gid; any other body, such as an error
            // response, skips group binding.
            boolean isContent = body instanceof KugouContent.Content;
            if (isContent) {
                KugouContent.Content content = (KugouContent.Content) body;
                int rpt = content.getRpt();
                // String.valueOf turns the gid into text so both paths can share the
                // handleRoomGroup check.
                String gid = String.valueOf(content.getGid());
                handleRoomGroup(rpt, gid);
            }
            switch (cmd) {
                case 501:
                    // A 501 or 601 whose body is not KugouContent is forwarded without processing.
                    if (isContent) {
                        processContent((KugouContent.Content) body);
                        break;
                    }
                    break;
                case 601:
                    if (isContent) {
                        processGiftContent(protoMessage, (KugouContent.Content) body);
                        break;
                    }
                    break;
                case 901:
                    if (body instanceof KugouMessage.ErrorResponse) {
                        processErrorResponse((KugouMessage.ErrorResponse) body);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
        // Every message is forwarded to the next filter, whether or not it was handled. This
        // includes JSON messages whose processing threw and was caught above.
        super.filterMessageReceived(filterContext, session, message);
    }

    private void handleRoomGroup(int rpt, String gid) {
        // Binding needs rpt to be exactly 1 and a non-empty gid. For example, rpt 0, or rpt 1 with
        // a null gid, leaves the group untouched.
        if (rpt == 1 && !TextUtils.isEmpty(gid)) {
            SocketGroupHelper.bindGroup(gid);
        }
    }

    private void processMessageJson(JSONObject json) {
        // senderid is read from the top level, while mac and seq come from the nested content
        // object.
        long senderId = JsonFieldHelper.getLong(json, "senderid");
        JSONObject contentJson = json.optJSONObject("content");
        // A missing content object gives a null mac, which leaves only the senderId test in
        // ackIfOwnSender.
        String mac = contentJson == null ? null : contentJson.optString("mac", "");
        long seq = JsonFieldHelper.getLong(contentJson, "seq");
        ackIfOwnSender(senderId, mac, seq);
    }

    private void processContent(KugouContent.Content content) {
        if (content == null) {
            return;
        }
        long senderId = content.getSenderid();
        ChatCommand.ChatResponse response = null;
        String str = null;
        try {
            // The inner bytes are parsed as a ChatResponse. If parsing fails, response stays null,
            // and the sender check still runs with a null mac and seq 0.
            response = ChatCommand.ChatResponse.parseFrom(content.getContent());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (response != null) {
            str = response.getMac();
        }
        ackIfOwnSender(senderId, str, response == null ? 0 : response.getSeq());
    }

    // Acknowledges the sequence only when the message comes from the current user.
    private void ackIfOwnSender(long senderId, String mac, long seq) {
        // Matches either by the numeric Fanxing id or by comparing mac with the md5 of the user id
        // as text. For example, user id 123 matches a mac equal to md5("123").
        if (LoginUser.getFanxingId() == senderId || (mac != null && mac.equals(FileHashUtils.md5(String.valueOf(LoginUser.getUserId()))))) {
            this.businessListener.onAck(seq);
        }
    }

    private void processGiftJson(JsonMessage message) {
        try {
            JSONObject json = message.getJson();
            // optInt gives 0 when roomid is absent, so the render bean then receives the room "0".
            int roomId = json.optInt("roomid");
            JSONObject contentJson = json.optJSONObject("content");
            // A missing content object makes this line throw; the catch below logs it, and no gift
            // is shown.
            int giftId = contentJson.optInt("giftid");
            long receiverkgid = JsonFieldHelper.getLong(contentJson, "receiverkgid");
            long receiverkugouid = JsonFieldHelper.getLong(contentJson, "receiverkugouid");
            // A user id of 0 or less never matches, so no render starts without a logged-in user.
            // Either receiver field may match the user id.
            boolean isOwnGift = LoginUser.getUserId() > 0 && (receiverkgid == LoginUser.getUserId() || receiverkugouid == LoginUser.getUserId());
            if (isOwnGift) {
                String reqNo = GiftRenderManager.getInstance().createReqNo();
                // The request number is written back into the message JSON as fxReqNo. The message
                // forwarded afterwards therefore carries the same number the render manager was
                // given.
                json.putOpt("fxReqNo", reqNo);
                message.setJson(json.toString());
                FxGiftRenderBean fxGiftRenderBean = new FxGiftRenderBean(1, giftId, reqNo, "" + roomId);
                GiftRenderManager.getInstance().showGift(fxGiftRenderBean);
            }
        } catch (Exception e) {
            LogHelper.debug("socket", "LiveRoomBusinessFilter", "Process601, json processError: " + e);
            Logger.error("LiveRoomBusinessFilter", "process601 error:" + e);
        }
    }

    private void processGiftContent(ProtoMessage protoMessage, KugouContent.Content content) {
        if (content == null) {
            LogHelper.debug("socket", "LiveRoomBusinessFilter", "Process601, pb kugouContent == null");
            return;
        }
        GiftEffectSocketMsg.Content sendGiftMsgContent = null;
        try {
            // A parse failure leaves the content null, which is logged and ends processing before
            // any render.
            sendGiftMsgContent = GiftEffectSocketMsg.Content.parseFrom(content.getContent());
        } catch (InvalidProtocolBufferException e) {
            LogHelper.debug("socket", "LiveRoomBusinessFilter", "Process601, pb parseFromError: " + e);
            e.printStackTrace();
        }
        if (sendGiftMsgContent == null) {
            LogHelper.debug("socket", "LiveRoomBusinessFilter", "Process601, pb sendGiftMsgContent == null");
            return;
        }
        try {
            int roomId = content.getRoomid();
            int gitfId = sendGiftMsgContent.getGiftid();
            long receiverKgId = sendGiftMsgContent.getReceiverkgid();
            // Unlike the JSON path, only the receiverkgid field is compared with the user id.
            boolean isOwnGift = LoginUser.getUserId() > 0 && receiverKgId == LoginUser.getUserId();
            if (isOwnGift) {
                String reqNo = GiftRenderManager.getInstance().createReqNo();
                if (protoMessage != null) {
                    // The request number is stored on the ProtoMessage itself, the counterpart of
                    // the fxReqNo field added on the JSON path.
                    protoMessage.setReqNo(reqNo);
                }
                FxGiftRenderBean fxGiftRenderBean = new FxGiftRenderBean(1, gitfId, reqNo, "" + roomId);
                GiftRenderManager.getInstance().showGift(fxGiftRenderBean);
            }
        } catch (Exception e) {
            LogHelper.debug("socket", "LiveRoomBusinessFilter", "Process601, pb processError: " + e);
            Logger.error("LiveRoomBusinessFilter", "pb process601 error:" + e);
        }
    }

    private void handleErrorJson(JSONObject json) {
        // Fields missing from the JSON become 0 or an empty string. A reply without status
        // therefore counts as a failure, and one without socsid leaves the stored socks id as it
        // is.
        int status = json.optInt("status");
        int errno = json.optInt("errorno");
        long seq = JsonFieldHelper.getLong(json, "seq");
        int type = json.optInt("type");
        String socsid = json.optString("socsid");
        JSONObject msg = json.optJSONObject("msg");
        handleError(status, errno, seq, type, socsid, msg);
    }

    private void processErrorResponse(KugouMessage.ErrorResponse response) {
        if (response == null) {
            return;
        }
        int status = response.getStatus();
        int errno = response.getErrorno();
        long seq = response.getSeq();
        int type = response.getType();
        String socsid = response.getSocsid();
        String msg = response.getMsg();
        JSONObject msgJson = null;
        // A null or non-JSON msg leaves msgJson null, and washAccount then does nothing.
        if (msg != null) {
            try {
                msgJson = new JSONObject(response.getMsg());
            } catch (JSONException e) {
                // msg is not JSON; the error is handled without it
            }
        }
        handleError(status, errno, seq, type, socsid, msgJson);
    }

    private void handleError(int status, int errno, long seq, int type, String socsid, JSONObject msg) {
        // The socsid is stored before the listener runs, so later enter-room requests pick it up
        // in filterRequestSent.
        if (!TextUtils.isEmpty(socsid)) {
            SocksIdHolder.setSocksId(socsid);
        }
        if (this.businessListener != null) {
            // The listener hears every result. Status 1 means success and ends handling here; any
            // other status goes on to the errno checks below.
            this.businessListener.onResult(status == 1, seq, errno, type);
        }
        if (status != 1) {
            // Each branch compares errno with a code from NumberFormatUtils.parseCode. This first
            // group only pauses the session, and no resume is scheduled here.
            if (errno == NumberFormatUtils.parseCode("609") || errno == NumberFormatUtils.parseCode("608") || errno == NumberFormatUtils.parseCode("613") || errno == NumberFormatUtils.parseCode("614") || errno == NumberFormatUtils.parseCode("615")) {
                pauseConnection();
            } else if (errno == NumberFormatUtils.parseCode("625")) {
                // Both retry branches wait 8 unless type is 2, which waits 3. For example, an
                // errno matching "625" with type 2 pauses the session now and resumes it after a
                // delay of 3.
                retryAfterDelay(true, type != 2 ? 8 : 3);
            } else if (errno == NumberFormatUtils.parseCode("626")) {
                // This branch does not pause; after the delay it resends the last chat request.
                retryAfterDelay(false, type != 2 ? 8 : 3);
            } else if (errno == NumberFormatUtils.parseCode("631")) {
                boolean z;
                // Only type 1 makes washAccount pause the session and later resume it; any other
                // type resends the last chat after login instead.
                if (type == 1) {
                    z = true;
                } else {
                    z = false;
                }
                washAccount(z, msg);
            }
        }
    }

    /**
     * Schedules one action through RetryManager. With resume set, the session is paused now and
     * resumed later; otherwise the last ChatRequest is resent. onError runs the same action only
     * when key is 3 and reason is not 5.
     */
    private void retryAfterDelay(final boolean resume, int delay) {
        if (resume) {
            pauseConnection();
        }
        RetryManager.getInstance().schedule(delay, new RetryManager.RetryCallback() {
            @Override
            public void onRetry() {
                if (resume) {
                    LiveRoomBusinessFilter.this.resumeConnection();
                } else {
                    // liveRoomRequest is read when the callback runs, so a chat sent during the
                    // delay is the one resent.
                    LiveRoomBusinessFilter.this.forwardRequest(LiveRoomBusinessFilter.this.liveRoomRequest);
                }
            }

            @Override
            public void onError(int key, int reason) {
                // Any other key or reason leaves a paused session paused, because no resume runs.
                if (key == 3 && reason != 5) {
                    if (resume) {
                        LiveRoomBusinessFilter.this.resumeConnection();
                    } else {
                        LiveRoomBusinessFilter.this.forwardRequest(LiveRoomBusinessFilter.this.liveRoomRequest);
                    }
                }
            }
        });
    }

    private void washAccount(final boolean resume, JSONObject msg) {
        RoomInfo roomInfo = this.roomSession.getRoomInfo();
        // Does nothing when msg is null, when the room info is missing or when the room id equals
        // the value checked here. Below, an empty eid or a missing ShareHelper also ends it, and
        // in all these cases nothing is paused.
        if (msg != null && roomInfo != null && roomInfo.getId() != 1999990000L) {
            String eid = msg.optString("eid", "");
            if (!TextUtils.isEmpty(eid)) {
                ShareHelper shareHelper = AccountManager.getInstance().getShareHelper();
                if (shareHelper != null) {
                    Logger.info("SocketSsa", "washAccount: " + resume + ", " + eid);
                    if (resume) {
                        // The pause happens only once login is about to start, so every pause here
                        // is matched by a resume in either callback.
                        pauseConnection();
                    }
                    // After a successful login the session resumes or the last chat is resent.
                    // After a failure only a paused session is resumed, and no chat is resent.
                    shareHelper.login(eid, new ShareHelper.ShareCallback() {
                        @Override
                        public void onSuccess() {
                            if (resume) {
                                LiveRoomBusinessFilter.this.resumeConnection();
                            } else {
                                LiveRoomBusinessFilter.this.forwardRequest(LiveRoomBusinessFilter.this.liveRoomRequest);
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (resume) {
                                LiveRoomBusinessFilter.this.resumeConnection();
                            }
                        }
                    });
                }
            }
        }
    }

    private void forwardRequest(Request request) {
        // A null request, as before any chat has been sent, is ignored.
        if (request != null) {
            this.roomSession.send(request);
        }
    }

    private void resumeConnection() {
        // Pairs with pauseConnection; both delegate directly to the RoomSession passed to the
        // constructor.
        this.roomSession.resume();
    }

    private void pauseConnection() {
        this.roomSession.pause();
    }
}
