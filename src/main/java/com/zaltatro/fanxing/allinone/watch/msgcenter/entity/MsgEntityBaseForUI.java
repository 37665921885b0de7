package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import android.text.TextUtils;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.push.msg.convert.MsgExtParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * A message as the chat screens show it: the stored MsgEntity plus what its message JSON carries
 * (text, IM message and chat type, request id, send tips, error, local media path and the parsed
 * msgExt), and the local id that a message being sent is known by until the server gives one.
 */
public class MsgEntityBaseForUI extends MsgEntity {

    public long fakeMsgid;
    public String requestId = "";
    public int fxMsgType;
    public int fxChatType;
    public String relationTips = "";
    public MsgExtInfo msgExtInfo = new MsgExtInfo();

    private String textContent = "";
    private String sendTips = "";
    private String errorMsg = "";
    public int errorCode;
    private String mediaFilePath = "";
    private String mediaUrl = "";
    /** Whether the chat list shows the time above this message (see judgeShowTime). */
    private boolean showTime;

    public MsgEntityBaseForUI(MsgEntity msg) {
        isLast = msg.isLast;
        uid = msg.uid;
        msgid = msg.msgid;
        lastmsgid = msg.lastmsgid;
        tag = msg.tag;
        mark = msg.mark;
        msgtype = msg.msgtype;
        arep = msg.arep;
        myuid = msg.myuid;
        norep = msg.norep;
        pushtype = msg.pushtype;
        addtime = msg.addtime;
        groupId = msg.groupId;
        oldMsg = msg.oldMsg;
        type = msg.type;
        sendState = msg.sendState;
        isDelete = msg.isDelete;
        isMsgDone = msg.isMsgDone;
        showType = msg.showType;
        mode = msg.mode;
        delTag = msg.delTag;
        updateMessage(msg.message);
    }

    /**
     * The entity itself when it already is one, so a message being sent keeps its local id.
     */
    public static MsgEntityBaseForUI transformMsg(MsgEntity msg) {
        if (msg instanceof MsgEntityBaseForUI) {
            return (MsgEntityBaseForUI) msg;
        }
        return new MsgEntityBaseForUI(msg);
    }

    public static boolean isSendSuccess(int sendState) {
        return sendState == SEND_STATE_DONE;
    }

    public boolean isSendSuccss() {
        return isSendSuccess(sendState);
    }

    /**
     * A message that someone else sent: the chat list shows it on the left.
     */
    public boolean isLeftView() {
        return uid != myuid;
    }

    public void setSendStatus(int sendState) {
        this.sendState = sendState;
    }

    /**
     * Sets the message JSON and reads its fields back. A body that does not parse keeps the
     * fields as they were.
     */
    public void updateMessage(String message) {
        this.message = message == null ? "" : message;
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(message);
            textContent = json.optString("content", textContent);
            fxMsgType = json.optInt("fxMsgType", fxMsgType);
            fxChatType = json.optInt("fxChatType", fxChatType);
            requestId = json.optString("requestId", requestId);
            sendTips = json.optString("localSendTips", sendTips);
            errorCode = json.optInt("errorCode", errorCode);
            errorMsg = json.optString("errorMsg", errorMsg);
            mediaFilePath = json.optString(KEY_LOC_PATH, mediaFilePath);
            mediaUrl = json.optString(KEY_SER_PATH, mediaUrl);
            JSONObject ext = json.optJSONObject("ext");
            if (ext != null) {
                relationTips = ext.optString("relationTips", relationTips);
            }
            String msgExt = json.optString("msgExt");
            if (!TextUtils.isEmpty(msgExt)) {
                MsgExtInfo info = MsgExtParser.parseMsgExt(msgExt, fxMsgType, false);
                if (info != null) {
                    msgExtInfo = info;
                }
            }
            // An invite's state as the user left it (MsgEntityUtils.updateExtValue).
            MPInviteBusinessExt invite = msgExtInfo.getCustomExtInfo(MPInviteBusinessExt.class);
            if (invite != null && ext != null && ext.has("mpInviteState")) {
                invite.inviteState = ext.optInt("mpInviteState", invite.inviteState);
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getFxMsgType() {
        return fxMsgType;
    }

    public int getFxChatType() {
        return fxChatType;
    }

    public String getTextContent() {
        return textContent;
    }

    public MsgExtInfo getMsgExtInfo() {
        return msgExtInfo;
    }

    /** The business data of the message's kind (msgExt), such as an invite's MPInviteBusinessExt. */
    public MsgStateEntity getExtBusinessData() {
        return msgExtInfo.getCustomExtInfo(MsgStateEntity.class);
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getSendTips() {
        return sendTips;
    }

    public void setSendTips(String sendTips) {
        this.sendTips = sendTips;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getMediaFilePath() {
        return mediaFilePath;
    }

    /**
     * The local copy of the media (a downloaded voice file): kept in the message JSON too, so the
     * stored message knows it.
     */
    public void updateMediaFilePath(String path) {
        mediaFilePath = path == null ? "" : path;
        try {
            JSONObject json = TextUtils.isEmpty(message) ? new JSONObject() : new JSONObject(message);
            json.put(KEY_LOC_PATH, mediaFilePath);
            message = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The server address of the media ("url" of the message JSON, or one fetched later). */
    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl == null ? "" : mediaUrl;
    }

    public boolean isShowTime() {
        return showTime;
    }

    /**
     * Decides whether the time shows above this message: for the first message, and for one sent
     * more than five minutes apart from preMsg, the nearest message that shows its time.
     */
    public boolean judgeShowTime(MsgEntityBaseForUI preMsg) {
        showTime = preMsg == null || Math.abs(toMillis(addtime) - toMillis(preMsg.addtime)) > SHOW_TIME_GAP;
        return showTime;
    }

    private static final long SHOW_TIME_GAP = 5 * 60 * 1000L;

    /** addtime values under 10^12 are seconds. */
    private static long toMillis(long addtime) {
        return addtime < 1000_000_000_000L ? addtime * 1000 : addtime;
    }
}
