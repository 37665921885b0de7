/*
 * Turns a system message received over the socket into display text chosen by its command. It
 * reads a JSON object with a top-level room id and a nested content object. For level-up commands
 * in the room being watched, it also posts an UpgradeEvent and may update the logged-in user's
 * stored rich level. cmd, actionId and content are the only fields written to and read from a
 * Parcel.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.LevelUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.json.JsonFieldHelper;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.SocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.UpgradeEvent;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息类
 */
public class SystemMsg extends SocketEntity implements Parcelable, Serializable {

    public SystemMsg() {
    }

    public int cmd;             // 命令类型
    public String content;      // 系统消息文本
    public int actionId;

    /**
     * 根据socket协议包解析得到 系统消息类
     *
     * @param cmd     命令类型
     * @param content 文本内容
     * @return 实例
     */
    public static SystemMsg parse(int cmd, String content, LiveRoomType liveRoomType) {

        SystemMsg systemMsg = new SystemMsg();
        try {

            // Invalid JSON, or a missing or non-object content key on the getJSONObject line
            // below, throws and moves control to the catch branch.
            JSONObject object = new JSONObject(content);
            systemMsg.roomid = object.optString("roomid");
            // This is 0 when roomid is absent or not numeric, and the room checks below treat 0 as
            // no match.
            int intRoomid = object.optInt("roomid");
            object = object.getJSONObject("content");
            systemMsg.actionId = object.optInt("actionId");

            // Commands below 99 are folded into 99. For example, cmd 5 becomes 99 and the message
            // keeps the whole raw string as its text.
            if (cmd < 99) {
                cmd = 99;
            }

            switch (cmd) {
                case 99:
                    // Uses the full original JSON text, not the nested content object.
                    systemMsg.content = content;
                    break;

                case 611:
                    String giftname = object.optString("giftname");
                    String nickname = object.optString("nickname");
                    int giftnum = object.optInt("giftnum");
                    // The gift name is passed twice, so four arguments fill the four placeholders.
                    systemMsg.content = String.format("\u606d\u559c  %s \u4ece\u9001\u51fa\u7684\u5e78\u8fd0\u793c\u7269\u3010%s\u3011\u91cc\u603b\u5171\u83b7\u5f97%d\u4e2a\u3010%s\u3011", nickname, giftname, giftnum, giftname);
                    break;

                case 608:
                    String nickname1 = object.optString("nickname");
                    int type = object.optInt("type");
                    // Default text, replaced when type is 0, 1 or 2. Any other type keeps it.
                    systemMsg.content = String.format("\u606d\u559c %s \u6210\u4e3a\u7687\u51a0\u7c89\u4e1d", nickname1);
                    if (type == 0) {
                        systemMsg.content = String.format("\u606d\u559c %s \u6210\u4e3a\u672c\u573a\u7687\u51a0\u7c89\u4e1d", nickname1);
                    } else if (type == 1) {
                        systemMsg.content = String.format("\u606d\u559c %s \u6210\u4e3a\u8fc7\u53bb30\u5929\u7687\u51a0\u7c89\u4e1d", nickname1);
                    } else if (type == 2) {
                        systemMsg.content = String.format("\u606d\u559c %s \u6210\u4e3a\u8d85\u7ea7\u7687\u51a0\u7c89\u4e1d", nickname1);
                    }

                    break;

                case 613:
                    // Recognised, but left with null content.
                    break;

                case 702:
                    systemMsg.content = object.optString("tips");
                    break;
                case 802:

                    // bantime is read as a long and turned into duration text.
                    systemMsg.content = String.format("%s \u88ab %s \u7981\u8a00%s",
                            object.optString("nickname"),
                            object.optString("fromnickname"),
                            NumberFormatUtils.formatDuration(JsonFieldHelper.getLong(object, "bantime")));
                    break;

                case 331:

                    // Handled only for the room being watched. PK rooms compare with
                    // LiveRoomHolder and other rooms with LiveRoomConfig. A roomid of 0 never
                    // matches and leaves content null.
                    if (intRoomid != 0
                            && intRoomid == (liveRoomType == LiveRoomType.PK
                            ? LiveRoomHolder.getRoomId() : LiveRoomConfig.getRoomId())) {

                        String songStarName = object.optString("nickname");
                        int starLevel = object.optInt("starlevel");
                        // At level 56 or above, neither text nor an event is produced.
                        if (starLevel < 56) {
                            systemMsg.content = String.format("\u606d\u559c %s \u5347\u7ea7\u4e3a%s", songStarName, LevelUtils.getStarLevelName(starLevel));

                            UpgradeEvent vpStarUpgradeEvent = new UpgradeEvent();
                            vpStarUpgradeEvent.type = 2;
                            vpStarUpgradeEvent.nickname = songStarName;
                            vpStarUpgradeEvent.userId = JsonFieldHelper.getLong(object, "userid");
                            vpStarUpgradeEvent.level = starLevel;
                            vpStarUpgradeEvent.levelName = object.optString("starName");
                            vpStarUpgradeEvent.userLogo = object.optString("userLogo");
                            EventBus2.getInstance().post(vpStarUpgradeEvent);
                        }
                    }
                    break;

                case 332:
                    String sId = "userid";
                    if (intRoomid != 0
                            && intRoomid == (liveRoomType == LiveRoomType.PK
                            ? LiveRoomHolder.getRoomId() : LiveRoomConfig.getRoomId())) {
                        long currentUserId = JsonFieldHelper.getLong(object, sId);
                        String richName = object.optString("nickname");
                        int richLevel = object.optInt("richlevel");
                        // The text is set for any level. The event below is posted only for levels
                        // under 26.
                        systemMsg.content = String.format("\u606d\u559c %s \u5347\u7ea7\u4e3a%s", richName, LevelUtils.getRichLevelName(richLevel));
                        if (richLevel < 26) {
                            UpgradeEvent vpRichUpgradeEvent = new UpgradeEvent();
                            vpRichUpgradeEvent.type = 1;
                            vpRichUpgradeEvent.nickname = richName;
                            vpRichUpgradeEvent.userId = currentUserId;
                            vpRichUpgradeEvent.level = richLevel;
                            vpRichUpgradeEvent.levelName = object.optString("richName");
                            vpRichUpgradeEvent.userLogo = object.optString("userLogo");
                            EventBus2.getInstance().post(vpRichUpgradeEvent);
                        }

                        //当前用户升级时本地同步等级
                        if (currentUserId == LoginUser.getUserId() && currentUserId != 0) {
                            LoginUser.setRichLevel(richLevel);
                        }
                    }
                    break;
            }
            // Commands with no case here, such as 606, keep their cmd with null content.
            systemMsg.cmd = cmd;
        } catch (JSONException e) {
            Logger.log(e.getMessage());

            // On a JSON failure only 99 and 606 keep their cmd, with the raw string as text. Any
            // other command returns with cmd 0 and null content.
            switch (cmd) {
                case 99:
                case 606:
                    systemMsg.cmd = cmd;
                    systemMsg.content = content;
                    break;

            }

        }
        // Returns an instance on both the success path and the JSON-failure path.
        return systemMsg;
    }

    // ============Parcelable implementation==============//
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order cmd, actionId, content must match the read order in the Parcel
        // constructor. roomid is not written.
        parcel.writeInt(cmd);
        parcel.writeInt(actionId);
        parcel.writeString(content);
    }

    /**
     * Retrieving Object from Parcel object
     */
    protected SystemMsg(Parcel parcel) {
        cmd = parcel.readInt();
        actionId = parcel.readInt();
        content = parcel.readString();
    }

    /**
     * Parcelable Creator
     */
    public static final Creator<SystemMsg> CREATOR = new Creator<SystemMsg>() {

        @Override
        public SystemMsg createFromParcel(Parcel source) {
            // Rebuilds through the Parcel constructor, which reads the fields in the order they
            // were written.
            return new SystemMsg(source);
        }

        @Override
        public SystemMsg[] newArray(int size) {
            return new SystemMsg[size];
        }
    };
}
