/*
 * Holds one conversation row of the message center. The row is built from a MsgEntity by parsing
 * the JSON in its message into a display title, message and chat types, a sub-type, a timestamp
 * and a non-friend flag. transfromMsgCenter builds a new row, setMsgEntityForNoDel refreshes an
 * existing row in place when a newer, undeleted message with the same tag arrives, and
 * copyMsgCenter makes a shallow copy. The overridden getters serve the base class's display
 * contract and hide the title and msgid once the row is deleted. Rows compare and hash by tag
 * alone, and they are passed around as a Parcelable whose write order and read order must match
 * field for field.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.watch.msgcenter.utils.MsgBus;
import com.zaltatro.fanxing.allinone.watch.msgcenter.utils.MsgEntityUtils;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterHelper2;

import org.json.JSONObject;

/**
 * Because equals and hashCode use only tag, two rows for the same conversation count as equal even
 * when their msgid, title or unread count differ.
 */
public class MsgCenterEntity extends BaseMsgCenterEntity implements Parcelable, BaseResponse {
    public long uid;
    public long targetId;//目标对象的userId
    /**
     * This is the conversation key. When it is non-empty, targetId is derived from it through
     * MsgBus.parseTargetId; when it is empty, uid is used instead.
     */
    public String tag = "";
    public long msgid;
    public String message = "";
    /**
     * getTimeStamp returns this value, not the timeStamp field, which is filled from the parsed
     * extension info.
     */
    public long addtime;
    public long myuid;
    /**
     * Only the values 1 and 3 are checked, by isSending and isSendSuccessOrDel; any other value
     * counts as sent.
     */
    public int sendState;
    public long lastmsgid;
    public int msgType; //历史消息分类(fxMsgType)
    public int subMsgType; //消息子分类
    public int chatType; //聊天类型
    public long timeStamp; //消息时间戳
    public int unreadCount;
    public String title = "";
    public String subtitle = ""; //副标题
    public boolean isDelete;
    public MsgEntity msgEntity;
    public SenderInfo targetSenderInfo;
    public boolean isNoFriendUserMsg;//消息是否是非朋友消息,true则是非朋友消息,false为朋友消息
    public int officialMsg;//是否是官方消息
    public boolean isLiveRoomAnchor;
    public MsgCenterStatusEntity msgCenterStatus;//直播间状态数据
    /**
     * ext is copied by copyMsgCenter but is not written to the Parcel, so a row read back through
     * CREATOR has ext null.
     */
    public Object ext;

    @MsgCenterType
    @Override
    public int getEntityType() {
        return MsgCenterType.TYPE_CENTER_CONVERSATION;
    }

    /**
     * This is a shallow copy: msgEntity, targetSenderInfo, msgCenterStatus and ext are shared with
     * the source object. subtitle is not copied, so it stays at its empty default.
     */
    public static MsgCenterEntity copyMsgCenter(MsgCenterEntity msgEntity) {
        MsgCenterEntity entity = new MsgCenterEntity();
        entity.tag = msgEntity.tag;
        entity.msgid = msgEntity.msgid;
        entity.lastmsgid = msgEntity.lastmsgid;
        entity.uid = msgEntity.uid;
        // The target is recomputed rather than copied. An empty tag falls back to uid, so a source
        // row with tag "" and uid 42 gets targetId 42.
        entity.targetId = !TextUtils.isEmpty(msgEntity.tag) ? MsgBus.parseTargetId(msgEntity.tag) : msgEntity.uid;
        entity.addtime = msgEntity.addtime;
        entity.myuid = msgEntity.myuid;
        entity.sendState = msgEntity.sendState;
        entity.message = msgEntity.message;
        entity.msgType = msgEntity.msgType;
        entity.subMsgType = msgEntity.subMsgType;
        entity.chatType = msgEntity.chatType;
        entity.timeStamp = msgEntity.timeStamp;
        entity.title = msgEntity.title;
        entity.isNoFriendUserMsg = msgEntity.isNoFriendUserMsg;
        entity.officialMsg = msgEntity.officialMsg;
        entity.isDelete = msgEntity.isDelete;
        entity.msgEntity = msgEntity.msgEntity;
        entity.targetSenderInfo = msgEntity.targetSenderInfo;
        entity.unreadCount = msgEntity.unreadCount;
        entity.isLiveRoomAnchor = msgEntity.isLiveRoomAnchor;
        entity.msgCenterStatus = msgEntity.msgCenterStatus;
        entity.ext = msgEntity.ext;
        return entity;
    }

    /**
     * 如果消息删除了就不发起更新了
     */
    public void setMsgEntityForNoDel(MsgEntity msgEntity) {
        // The update is skipped when there is no message, the tag belongs to another conversation,
        // the message is deleted, or the msgid is unchanged. A repeat delivery of the current
        // message therefore does not re-parse the JSON.
        if (msgEntity == null || !TextUtils.equals(tag, msgEntity.tag) || msgEntity.isDelete || msgid == msgEntity.msgid) {
            return;
        }
        this.msgid = msgEntity.msgid;
        this.lastmsgid = msgEntity.lastmsgid;
        this.uid = msgEntity.uid;
        this.targetId = !TextUtils.isEmpty(msgEntity.tag) ? MsgBus.parseTargetId(msgEntity.tag) : msgEntity.uid;
        this.sendState = msgEntity.sendState;
        this.message = msgEntity.message;
        this.isDelete = msgEntity.isDelete;
        String message = msgEntity.message;
        if (!TextUtils.isEmpty(message)) {
            // Any parse or cast failure is caught here. Fields assigned before the failure keep
            // their new values, and msgEntity is still replaced at the end.
            try {
                JSONObject jsonObject = new JSONObject(message);
                title = jsonObject.optString("content");
                chatType = jsonObject.optInt("chatType");//连接聊天类型
                msgType = jsonObject.optInt("fxMsgType");
                // Here the fallback to "tips" or DEFAULT_TITLE runs before the type-specific
                // titles below, so a gift or voice title can still replace it. In
                // transfromMsgCenter the same check runs after them and wins.
                if (!MsgCenterHelper2.isSupportMsgType(msgType) || !MsgCenterHelper2.isSupportChatType(chatType)) {
                    title = jsonObject.has("tips") ? jsonObject.optString("tips") : "";
                    title = TextUtils.isEmpty(title) ? MsgCenterText.DEFAULT_TITLE : title;
                }
                int comp = jsonObject.optInt("comp");
                String msgExtInfo = jsonObject.optString("msgExt");
                MsgExtInfo info = MsgEntityUtils.parseMsgExtInfo(msgExtInfo, msgType, comp == 2);
                if (info != null) {
                    MsgBusinessExt businessExt = info.getExtBusinessData();
                    if (businessExt != null) {
                        subMsgType = businessExt.subMsgType;
                    }
                }
                // The cast assumes parseMsgExtInfo returns a GiftMsgBusinessExt for types 11 and
                // 12. If it does not, the ClassCastException ends parsing through the catch below.
                if (info != null && (msgType == 11 || msgType == 12)) {
                    GiftMsgBusinessExt giftMsgBusinessExt = (GiftMsgBusinessExt) info.getExtBusinessData();
                    if (giftMsgBusinessExt != null) {
                        if (msgType == 11 || (msgType == 12 && giftMsgBusinessExt.subMsgType == 4)) {
                            // With name "Rose" and num 3, the title becomes "[Rosex3]". For type
                            // 12 this applies only when subMsgType is 4.
                            title = String.format("[%sx%d]", giftMsgBusinessExt.name, giftMsgBusinessExt.num);
                        }
                    }
                }
                else if (info != null && msgType == 17) {
                    VoiceCallShareMsgExt ext = (VoiceCallShareMsgExt) info.getExtBusinessData();
                    // The invitation title is set only for messages from someone other than the
                    // logged-in user, and only when the extension's subMsgType is 2.
                    if (ext != null && msgEntity.uid != UserSession.getUserId() && ext.subMsgType == 2) {
                        title = String.format("[%s]", "收到语音邀请消息");
                    }
                }
                else if (msgType == 18) {
                    title = "[语音通话]";
                }
                else if (msgType == 20) {
                    title = "[语音匹配]";
                }
                // This check runs last, so for tips message types the tips text, or DEFAULT_TITLE
                // when it is empty, overrides every title chosen above.
                if (MsgCenterHelper2.isTipsMsgType(msgType)) {
                    title = jsonObject.has("tips") ? jsonObject.optString("tips") : "";
                    title = TextUtils.isEmpty(title) ? MsgCenterText.DEFAULT_TITLE : title;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This assignment is reached even after a parse failure, so the row always points at the
        // newest accepted message.
        this.msgEntity = msgEntity;
    }

    /**
     * This builds a fresh row from a raw message. Unlike setMsgEntityForNoDel, it accepts deleted
     * messages and also fills addtime, myuid, officialMsg, timeStamp, subtitle and
     * isNoFriendUserMsg.
     */
    public static MsgCenterEntity transfromMsgCenter(MsgEntity msgEntity) {
        MsgCenterEntity entity = new MsgCenterEntity();
        entity.tag = msgEntity.tag;
        entity.msgid = msgEntity.msgid;
        entity.lastmsgid = msgEntity.lastmsgid;
        entity.uid = msgEntity.uid;
        entity.targetId = !TextUtils.isEmpty(msgEntity.tag) ? MsgBus.parseTargetId(msgEntity.tag) : msgEntity.uid;
        entity.addtime = msgEntity.addtime;
        entity.myuid = msgEntity.myuid;
        entity.sendState = msgEntity.sendState;
        entity.message = msgEntity.message;
        entity.isDelete = msgEntity.isDelete;
        String message = entity.message;
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String title = jsonObject.optString("content");
                // A deleted message gets an empty content title, but the type-specific branches
                // below can still overwrite it. getSubTitle hides the title anyway while isDelete
                // is set.
                entity.title = msgEntity.isDelete ? "" : title;
                int comp = jsonObject.optInt("comp");
                String msgExtInfo = jsonObject.optString("msgExt");
                int chatType = jsonObject.optInt("chatType");//连接聊天类型
                int fxMsgType = jsonObject.optInt("fxMsgType");
                entity.msgType = fxMsgType;
                entity.chatType = chatType;
                entity.officialMsg = jsonObject.optInt("officialMsg");
                MsgExtInfo info = MsgEntityUtils.parseMsgExtInfo(msgExtInfo, fxMsgType, comp == 2);
                // When the extension info is null, only the content title, msgType, chatType and
                // officialMsg are set. Sub-type, timestamp, subtitle and the non-friend flag keep
                // their defaults.
                if (info != null) {
                    entity.timeStamp = info.timeStamp;
                    MsgBusinessExt msgBusinessExt = info.getExtBusinessData();
                    if (msgBusinessExt != null) {
                        entity.subMsgType = msgBusinessExt.subMsgType;
                    }
                    // The non-friend flag is evaluated only for incoming, non-official messages.
                    // Messages the user sent, where uid equals myuid, and official ones are always
                    // treated as friend messages.
                    if (msgEntity.uid != msgEntity.myuid && !entity.isOfficialMsg()) {
                        MsgBusinessExt chatBusinessExt = info.getChatExtInfo(fxMsgType);
                        entity.isNoFriendUserMsg = chatBusinessExt != null && chatBusinessExt.isNoFriendUserMsg();
                    } else {
                        entity.isNoFriendUserMsg = false;
                    }
                    if (info.businessExtension != null) {
                        entity.subtitle = info.businessExtension.title;
                    }
                    if (fxMsgType == 11 || fxMsgType == 12) {
                        GiftMsgBusinessExt giftMsgBusinessExt = (GiftMsgBusinessExt) info.getExtBusinessData();
                        if (giftMsgBusinessExt != null) {
                            if (fxMsgType == 11 || (fxMsgType == 12 && giftMsgBusinessExt.subMsgType == 4)) {
                                entity.title = String.format("[%sx%d]", giftMsgBusinessExt.name, giftMsgBusinessExt.num);
                            }
                        }
                    }
                    else if (fxMsgType == 17) {
                        VoiceCallShareMsgExt ext = (VoiceCallShareMsgExt) info.getExtBusinessData();
                        if (ext != null && msgEntity.uid != UserSession.getUserId() && ext.subMsgType == 2) {
                            entity.title = "[语音邀请函]";
                        }
                    }
                    else if (fxMsgType == 18) {
                        entity.title = "[语音通话]";
                    }
                    else if (fxMsgType == 20) {
                        entity.title = "[语音匹配]";
                    }
                    else if (fxMsgType == 28) {
                        MsgBusinessExt businessExt = info.getExtBusinessData();
                        // Type 28 replaces the title only when the extension is a
                        // LimitGiftMsgBusinessExt. getChaType also treats type 28 specially.
                        if (businessExt != null && businessExt instanceof LimitGiftMsgBusinessExt) {
                            LimitGiftMsgBusinessExt limitGiftMsgBusinessExt = (LimitGiftMsgBusinessExt) businessExt;
                            entity.title = limitGiftMsgBusinessExt.contentBody;
                        }
                    }
                    // Unsupported message or chat types override whatever title was chosen above
                    // with the tips text, or with DEFAULT_TITLE when tips is absent or empty.
                    if (!MsgCenterHelper2.isSupportMsgType(entity.msgType) || !MsgCenterHelper2.isSupportChatType(entity.chatType)) {
                        title = jsonObject.has("tips") ? jsonObject.optString("tips") : "";
                        entity.title = TextUtils.isEmpty(title) ? MsgCenterText.DEFAULT_TITLE : title;
                    }
                    if (MsgCenterHelper2.isTipsMsgType(entity.msgType)) {
                        title = jsonObject.has("tips") ? jsonObject.optString("tips") : "";
                        entity.title = TextUtils.isEmpty(title) ? MsgCenterText.DEFAULT_TITLE : title;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        entity.msgEntity = msgEntity;
        return entity;
    }

    public MsgEntity getMsgEntity() {
        return msgEntity;
    }

    public SenderInfo getTargetSenderInfo() {
        return targetSenderInfo;
    }

    @Override
    public String getAvatarUrl() {
        // Returns an empty string instead of null when the sender info has not been attached yet.
        return targetSenderInfo != null ? targetSenderInfo.userLogo : "";
    }

    @Override
    public int getBoxResId() {
        return 0;
    }

    @Override
    public String getNickNameTitle() {
        // Falls back to the numeric target id as text, so targetId 12345 is shown as "12345" until
        // sender info is loaded.
        return targetSenderInfo != null ? targetSenderInfo.nickName : String.valueOf(targetId);
    }

    @Override
    public String getSubTitle() {
        return !isDelete ? title : "";
    }

    @Override
    public long getTimeStamp() {
        return addtime;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public int getChaType() {
        // msgType 28 always reports chat type 1; every other type defers to the base class.
        return (msgType == 28) ? 1 : super.getChaType();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MsgCenterEntity that = (MsgCenterEntity) obj;
        return TextUtils.equals(tag, that.tag);
    }

    @Override
    public String toString() {
        return "MsgCenterEntity{" +
                "uid=" + uid +
                ", targetId=" + targetId +
                ", tag='" + tag + '\'' +
                ", msgid=" + msgid +
                ", message='" + message + '\'' +
                ", addtime=" + addtime +
                ", myuid=" + myuid +
                ", sendState=" + sendState +
                ", lastmsgid=" + lastmsgid +
                ", msgType=" + msgType +
                ", subMsgType=" + subMsgType +
                ", chatType=" + chatType +
                ", timeStamp=" + timeStamp +
                ", unreadCount=" + unreadCount +
                ", title='" + title + '\'' +
                ", isDelete=" + isDelete +
                ", msgEntity=" + msgEntity +
                ", targetSenderInfo=" + targetSenderInfo +
                ", isNoFriendUserMsg=" + isNoFriendUserMsg +
                ", isLiveRoomAnchor=" + isLiveRoomAnchor +
                '}';
    }

    @Override
    public String getTag() {
        return tag;
    }

    public boolean isNoFriendUserMsg() {
        return isNoFriendUserMsg;
    }

    public void setNoFriendUserMsg(boolean isNoFriendUserMsg) {
        this.isNoFriendUserMsg = isNoFriendUserMsg;
    }

    public boolean isOfficialMsg() {
        return officialMsg == 1;
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public long getTargetId() {
        return targetId;
    }

    @Override
    public long getMsgid() {
        // A deleted row reports msgid 0 rather than the id of the message it last held.
        return (isDelete) ? 0 : msgid;
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }

    @Override
    public boolean isSendSuccessOrDel() {
        // Deleted rows always count as done. Otherwise only sendState 1 and 3 count as not done;
        // for example, state 0 gives true and state 1 gives false.
        return isDelete || (sendState != 3 && sendState != 1);
    }

    /**
     * 消息发送中状态
     */
    @Override
    public boolean isSending() {
        return sendState == 1 && !isDelete;
    }

    @Override
    public int getRoomId() {
        // The three status getters return 0 while no live-room status has been attached.
        return msgCenterStatus != null ? msgCenterStatus.roomId : 0;
    }

    @Override
    public int getLiveStatus() {
        return msgCenterStatus != null ? msgCenterStatus.liveStatus : 0;
    }

    @Override
    public int getOnlineStatus() {
        return msgCenterStatus != null ? msgCenterStatus.onlineStatus : 0;
    }

    public MsgCenterEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match createFromParcel exactly. Booleans are written as 1 or 0
        // and read back with a greater-than-zero test.
        dest.writeLong(this.uid);
        dest.writeLong(this.targetId);
        dest.writeString(this.tag);
        dest.writeLong(this.msgid);
        dest.writeString(this.message);
        dest.writeLong(this.addtime);
        dest.writeLong(this.myuid);
        dest.writeInt(this.sendState);
        dest.writeLong(this.lastmsgid);
        dest.writeInt(this.msgType);
        dest.writeInt(this.subMsgType);
        dest.writeInt(this.chatType);
        dest.writeLong(this.timeStamp);
        dest.writeInt(this.unreadCount);
        dest.writeString(this.title);
        // The nested parcelables are written with the caller's flags and read back with their own
        // class loaders in createFromParcel.
        dest.writeParcelable(this.msgEntity, flags);
        dest.writeParcelable(this.targetSenderInfo, flags);
        dest.writeString(this.subtitle);
        dest.writeInt(this.isNoFriendUserMsg ? 1 : 0);
        dest.writeInt(this.officialMsg);
        dest.writeInt(this.isDelete ? 1 : 0);
        dest.writeInt(this.isLiveRoomAnchor ? 1 : 0);
        dest.writeParcelable(this.msgCenterStatus, flags);
    }

    public static final Parcelable.Creator<MsgCenterEntity> CREATOR = new Parcelable.Creator<MsgCenterEntity>() {
        @Override
        public MsgCenterEntity createFromParcel(Parcel source) {
            MsgCenterEntity entity = new MsgCenterEntity();
            entity.uid = source.readLong();
            entity.targetId = source.readLong();
            // readString can return null, so a tag that was null when written comes back null
            // instead of the empty default.
            entity.tag = source.readString();
            entity.msgid = source.readLong();
            entity.message = source.readString();
            entity.addtime = source.readLong();
            entity.myuid = source.readLong();
            entity.sendState = source.readInt();
            entity.lastmsgid = source.readLong();
            entity.msgType = source.readInt();
            entity.subMsgType = source.readInt();
            entity.chatType = source.readInt();
            entity.timeStamp = source.readLong();
            entity.unreadCount = source.readInt();
            entity.title = source.readString();
            entity.msgEntity = source.readParcelable(MsgEntity.class.getClassLoader());
            entity.targetSenderInfo = source.readParcelable(SenderInfo.class.getClassLoader());
            entity.subtitle = source.readString();
            entity.isNoFriendUserMsg = source.readInt() > 0;
            entity.officialMsg = source.readInt();
            entity.isDelete = source.readInt() > 0;
            entity.isLiveRoomAnchor = source.readInt() > 0;
            entity.msgCenterStatus = source.readParcelable(MsgCenterStatusEntity.class.getClassLoader());
            return entity;
        }

        @Override
        public MsgCenterEntity[] newArray(int size) {
            return new MsgCenterEntity[size];
        }
    };
}
