package com.zaltatro.common.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.zaltatro.common.utils.ExceptionHandler;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message-center message. readEntity and writeToParcel must list the fields in the same order.
 * compareTo orders messages by msgid.
 */
public class MsgEntity implements Parcelable, BaseEntity, Comparable<MsgEntity> {

    public static final int TYPE_NORMAL = 0;
    /**
     * 用户接收来自运营的系统消息，不会区分账号。
     */
    public static final int TYPE_YUNYIN = 1;
    
    /**
     * 已读的消息
     */
    public static final int TYPE_ALREADY_READ = 7;
    
    public static final int TYPE_SHOW_ONLY = 4;
    
    public static final int TYPE_OPERATE = 2;

    public static final int TYPE_FX_FOLLOW = 5;

    /**
     * 用户接收来自运营的系统消息，根据 mark 来区分属于哪个号。
     * 
     * @see #isVisitorMsg
     */
    public static final int TYPE_YUNYIN_USR_SPEC = 3;
    public static final int TYPE_MYSELF_READ = 6;
	public static final int TYPE_KTV_CONTACTS_MERGED=8;
    /**
     * 消息的声明周期标准化状态
     */
    public static final int SEND_STATE_NULL = 0;
    public static final int SEND_STATE_PRE = 1;
    public static final int SEND_STATE_DONE = 2;
    public static final int SEND_STATE_FAIL = 3;

    /**
     * These are bits combined in showType. A set bit turns that display off, so 0b11 hides the
     * message from the message center and also raises no notice.
     */
    public static final int SHOW_TYPE_MASK_NO_MSG_CENTER = 0b01;// 不在消息中心显示
    public static final int SHOW_TYPE_MASK_NO_NOTIFY = 0b10; // 不弹出NOTICE
    public static final int SHOW_TYPE_MASK_NO_MSG_CENTER_READ = 0b100; // 不在消息中心显已读消息

    public static final String KEY_SER_PATH = "url";
    public static final String KEY_LOC_PATH = "locPath";
    public static final String KEY_ORIGINAL_SZIE = "originalSize";
    public static final String KEY_IS_ORIGINAL = "isOriginal";

	private static final String MD_LISTEN = "listen";
	private static final String MD_KAN = "watch";
	private static final String MD_KTV = "sing";
	private static final String MD_GAME = "play";

    public static final int MSG_TYPE_SYSTEM_OFFLINE = -1;// 下线消息
    public static final int MSG_TYPE_SYSTEM_LOG_INOUT = -2;
    public static final int MSG_TYPE_SYSTEM_UNREAD_BREAK_CON = -3;// 消息记录有断层的情况
    public static final int MSG_TYPE_KAIBO_PUSH = -4;
    public static final int MSG_TYPE_KAN_FOLLOW_ANCHORS_ONLINE_NUM = -5;// 关注主播在线数量变化提示
    public static final int MSG_TYPE_ARTIST_PC_ONLINE_NOTICE = 302;
    public static final int MSG_TYPE_ARTIST_MOBILE_ONLINE_NOTICE = 306;
	
	public boolean isLast;
	public long uid;
	public long msgid;
	public long lastmsgid;
	public String tag=""; 
	public int mark;
	public String message="";
	public int msgtype;
	public int arep;
	public long myuid;
	public int norep;
	public int pushtype=-1;
	public long addtime;
	public int groupId;
	public boolean oldMsg=false;
	public int type=0;//消息类型
	public int sendState=0;//发送消息状态
	public boolean isDelete=false;//是否被删除
	private int unreadCount;
	public boolean isMsgDone=false;
	public int showType=0;//是否展示
	public int mode;
	public String delTag="";
    private int sdk_exceeded;// OP,VV,HW,MI
    private int star_status;

	/**
	 * 设置未读数并返回该消息
	 */
	public static MsgEntity fromUnreadPair(MsgEntity msg,int unreadCount){
		msg.unreadCount = unreadCount;
		return msg;
	}
	
	/**
	 * A mark of 1 flags the message as a visitor message. TYPE_YUNYIN_USR_SPEC messages use mark
	 * to tell which account they belong to.
	 */
	public boolean isVisitorMsg(){
		return mark==1;
	}
	
	public Pair<MsgEntity, Integer> toUnreadPair(){
		return new Pair<MsgEntity, Integer>(this, unreadCount);
	}
	
	/**
	 * Returns null when "platform" is present and is not "android". A missing or empty platform is
	 * accepted. Throws JSONException if "message" is not a JSON object. addtime is read as an int.
	 */
	public static MsgEntity buildFromJson(JSONObject json,long usrId, boolean isLast) throws JSONException{
		String platform = json.optString("platform");
		if(!TextUtils.isEmpty(platform)){
			if(!platform.equals("android")){
				return null;
			}
		}
		json.optString("md");
		MsgEntity msg = new MsgEntity();
		msg.isLast = isLast;
		msg.mark = json.optInt("mark",0);
		msg.addtime = json.optInt("addtime");
		msg.tag = json.optString("tag");
		msg.uid = json.optLong("uid");
		msg.type = json.optInt("type");
		// The ids arrive as strings. A non-numeric msgid is logged, and both ids stay 0, because
		// lastmsgid is then never parsed.
		try {
			msg.msgid = Long.valueOf(json.optString("msgid", "0"));
			msg.lastmsgid = Long.valueOf(json.optString("lastmsgid", "0"));
		} catch (NumberFormatException e) {
			ExceptionHandler.handle(e);
		}
		msg.arep = json.optInt("arep",0);
		JSONObject msgJ = json.getJSONObject("message");
		// The whole inner object is kept as a string, and the routing fields below are also copied
		// out of it.
		msg.message = msgJ.toString();
		msg.msgtype = msgJ.optInt("msgtype");
		msg.mode = msgJ.optInt("mode");
		msg.groupId=msgJ.optInt("groupid",0);
		// When absent, pushtype falls back to -1, the same as the field default.
		msg.pushtype=msgJ.optInt("pushtype",-1);
        msg.sdk_exceeded = msgJ.optInt("sdk_exceeded");
        msg.star_status = msgJ.optInt("star_status");
		msg.myuid = usrId;
		return msg;
	}

    /**
     * Returns null for an empty tag. showType 0b10 is SHOW_TYPE_MASK_NO_NOTIFY, so the message can
     * show in the message center but raises no notice.
     */
    public static MsgEntity buildEmptyMsg( String tag, long myuid,long addTime, int msgType,long uid, String message) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        MsgEntity msg = new MsgEntity();
        msg.addtime = addTime;
        msg.tag = tag;
        msg.msgid = 0L;
        msg.message = message;
        msg.msgtype = msgType;
        msg.myuid = myuid;
        msg.uid = uid;
        msg.showType = 0b10;
        return msg;
    }

	public static final Parcelable.Creator<MsgEntity> CREATOR = new Parcelable.Creator<MsgEntity>() {
		public MsgEntity createFromParcel(Parcel source) {
			return readEntity(source);
		}

		public MsgEntity[] newArray(int size) {
			return newEntityArray(size);
		}

		// The read order must match writeToParcel exactly. A new field has to be added at the same
		// position in both.
		public MsgEntity readEntity(Parcel in){
			MsgEntity msg = new MsgEntity();
			msg.uid = in.readLong();
			msg.tag = in.readString();
			msg.msgid = in.readLong();
			msg.message = in.readString();
			msg.msgtype = in.readInt();
			msg.addtime = in.readLong();
			msg.myuid = in.readLong();
			// Booleans travel as ints, with 1 for true and 0 for false.
			msg.isLast = in.readInt()==1;
			msg.unreadCount = in.readInt();
			msg.type = in.readInt();
			msg.sendState = in.readInt();
			msg.isDelete = in.readInt()!=0;
			msg.isMsgDone = in.readInt()!=0;
			msg.showType = in.readInt();
			msg.mark=in.readInt();
			msg.mode=in.readInt();
			msg.groupId=in.readInt();
			msg.pushtype=in.readInt();
			msg.oldMsg=in.readInt()!=0;
			msg.arep=in.readInt();
			msg.delTag=in.readString();

			msg.sdk_exceeded = in.readInt();
			msg.star_status = in.readInt();
			return msg;
		}

		public MsgEntity[] newEntityArray(int size) {
			return new MsgEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is the wire format that readEntity follows. Reordering these lines corrupts
	 * every field after the change.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(uid);
		dest.writeString(tag);
		dest.writeLong(msgid);
		dest.writeString(message);
		dest.writeInt(msgtype);
		dest.writeLong(addtime);
		dest.writeLong(myuid);
		dest.writeInt(isLast?1:0);
		dest.writeInt(unreadCount);
		dest.writeInt(type);
		dest.writeInt(sendState);
		dest.writeInt(isDelete?1:0);
		dest.writeInt(isMsgDone?1:0);
		dest.writeInt(showType);
		dest.writeInt(mark);
		dest.writeInt(mode);
		dest.writeInt(groupId);
		dest.writeInt(pushtype);
		dest.writeInt(oldMsg ? 1 : 0);
		dest.writeInt(arep);
		dest.writeString(delTag);
		dest.writeInt(sdk_exceeded);
        dest.writeInt(star_status);
	}

    @Override
    public String toString() {
        return "MsgEntity{" +
                "uid=" + uid +
                ", tag='" + tag + '\'' +
                ", msgid=" + msgid +
                ", message='" + message + '\'' +
                ", msgtype=" + msgtype +
                ", myuid=" + myuid +
                ", isLast=" + isLast +
                ", type=" + type +
                ", sendState=" + sendState +
                ", isDelete=" + isDelete +
                ", unreadCount=" + unreadCount +
                ", isMsgDone=" + isMsgDone +
                ", showType=" + showType +
                ", mark=" + mark +
                ", addtime=" + addtime +
                '}';
    }

    @Override
    public int compareTo(MsgEntity o) {
        // Gives ascending msgid order, with the result always -1, 0 or 1.
        return Long.signum(this.msgid - o.msgid);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isTypeYunyinKind(){
        return type==TYPE_YUNYIN || type == TYPE_YUNYIN_USR_SPEC;
    }

    public boolean canShowMsgCenter() {
        return (showType & SHOW_TYPE_MASK_NO_MSG_CENTER) == 0;
    }

    public boolean canShowNotify() {
        return (showType & SHOW_TYPE_MASK_NO_NOTIFY) == 0;
    }

    public boolean canShowMsgCenterRead() {
        return (showType & SHOW_TYPE_MASK_NO_MSG_CENTER_READ) == 0;
    }

    /**
     * sdk_exceeded is a bit field: bit 0 is OP, bit 1 VV, bit 2 HW, bit 3 MI. A negative value
     * counts as no bits set. For example, 5 means OP and HW.
     */
    public boolean isOPExceeded() {
        return sdk_exceeded >= 0 && (sdk_exceeded & 1) > 0;
    }

    public boolean isVVExceeded() {
        return sdk_exceeded >= 0 && (sdk_exceeded & 2) > 0;
    }

    public boolean isHWExceeded() {
        return sdk_exceeded >= 0 && (sdk_exceeded & 4) > 0;
    }

    public boolean isMIExceeded() {
        return sdk_exceeded >= 0 && (sdk_exceeded & 8) > 0;
    }

    /**
     * Only a star_status of exactly 1 counts as a star message.
     */
    public boolean isStarMsg(){
        return star_status == 1;
    }
}
