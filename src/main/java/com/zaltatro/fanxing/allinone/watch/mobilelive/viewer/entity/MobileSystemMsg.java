/*
 * Turns a system socket message, made of a command number and a JSON body, into a MobileSystemMsg
 * whose content is the chat-line text to show. For some commands it also posts events on EventBus2
 * or updates UserSession. parse reads the room id and the nested "content" object, normalises the
 * command, then a switch builds the text for each command. Many cases are gated on the watched
 * room, the room mode or the logged-in user, read from LiveRoomConfig, LiveRoomHolder and
 * UserSession. Commands with no case, or whose gates fail, leave content null, so callers must
 * handle a null content.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LevelUpEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.event.KickPersonEvent;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileSystemMsg extends MobileSocketEntity implements Serializable {
    /**
     * Holds the command after normalisation: any input below 99 is stored as 99. It stays 0 when
     * parsing fails for a command other than 99 or 606.
     */
    public int cmd;
    /**
     * Read as an int from content.actionId; command 801 reads the same key again as a string to
     * detect the special kick.
     */
    public int actionId;
    /**
     * Is either a String or, for the special 801 kick, a SpannableStringBuilder carrying a level
     * icon span; it is null when no case sets it.
     */
    public CharSequence content;

    /**
     * from picks which room id commands 331 and 332 must match: LiveRoomHolder's for PK,
     * LiveRoomConfig's otherwise. It always returns a new object, never null, even for malformed
     * JSON.
     */
    public static MobileSystemMsg parse(int cmd, String json, LiveRoomType from) {
        MobileSystemMsg obj = new MobileSystemMsg();
        try {
            JSONObject jSONObject = new JSONObject(json);
            // roomid keeps the raw string on the entity, while the int form below drives the room
            // checks; a missing or non-numeric value gives 0 to optInt, which fails every room
            // check.
            obj.roomid = jSONObject.optString("roomid");
            int roomId = jSONObject.optInt("roomid");
            // getJSONObject throws when content is missing or not an object, jumping to the catch
            // before cmd is normalised.
            JSONObject contentJsonObject = jSONObject.getJSONObject("content");
            obj.actionId = contentJsonObject.optInt("actionId");
            // Every command below 99 is folded into 99, so for example cmd 5 ends up with the
            // whole raw JSON as its content and cmd stored as 99.
            if (cmd < 99) {
                cmd = 99;
            }
            switch (cmd) {
                case 99:
                    obj.content = json;
                    break;
                case 321:
                    obj.content = String.format("%s 被提拔为管理员", contentJsonObject.optString("nickname"));
                    break;
                case 322:
                    obj.content = String.format("%s 被撤消了管理员职位", contentJsonObject.optString("nickname"));
                    break;
                case 331:
                    // The message only counts when its room is nonzero and equals the watched
                    // room; roomid 0 or another room leaves content null and posts nothing.
                    if (roomId != 0 && roomId == (from == LiveRoomType.PK ? LiveRoomHolder.getRoomId() : LiveRoomConfig.getRoomId())) {
                        String nickName = contentJsonObject.optString("nickname");
                        int starLevel = contentJsonObject.optInt("starlevel");
                        boolean playbackFlag = contentJsonObject.optBoolean("playbackFlag", false);
                        // playbackFlag is false when absent; playback messages get a richer event
                        // with sender and target fields and skip the level cap that applies below.
                        if (playbackFlag) {
                            obj.content = String.format("恭喜 %s 升级为%s", nickName, RankIconUtils.getStarLevelName(starLevel));
                            LevelUpEvent event = new LevelUpEvent();
                            // type 2 marks a star-level event, while command 332 posts type 1 for
                            // rich level.
                            event.type = 2;
                            event.nickName = nickName;
                            event.userId = GsonUtil.getLong(contentJsonObject, "userid");
                            event.level = starLevel;
                            event.name = contentJsonObject.optString("starName");
                            event.userLogo = contentJsonObject.optString("userLogo");
                            event.fromKugouId = GsonUtil.getLong(contentJsonObject, "fromKugouId");
                            event.targetKugouId = GsonUtil.getLong(contentJsonObject, "toKugouId");
                            event.targetName = contentJsonObject.optString("toNickName");
                            event.targetLogo = contentJsonObject.optString("toLogo");
                            event.roomId = roomId;
                            // global defaults to true when absent; a non-global event is posted
                            // only when its room matches LiveRoomConfig's room, which for a PK
                            // source is a second check beyond the one above.
                            boolean global = contentJsonObject.optBoolean("global", true);
                            if (global || roomId == LiveRoomConfig.getRoomId()) {
                                event.global = global;
                                event.playbackFlag = playbackFlag;
                                EventBus2.getDefault().post(event);
                            }
                        } else {
                            // Non-playback star upgrades are shown only below level 56; at 56 or
                            // above, content stays null and no event is posted.
                            if (starLevel < 56) {
                                obj.content = String.format("恭喜 %s 升级为%s", nickName, RankIconUtils.getStarLevelName(starLevel));
                                LevelUpEvent event = new LevelUpEvent();
                                event.type = 2;
                                event.nickName = nickName;
                                event.userId = GsonUtil.getLong(contentJsonObject, "userid");
                                event.level = starLevel;
                                event.name = contentJsonObject.optString("starName");
                                event.userLogo = contentJsonObject.optString("userLogo");
                                EventBus2.getDefault().post(event);
                            }
                        }
                    }
                    break;
                case 332://发送消息到聊天框
                    // Uses the same room gate as command 331.
                    if (roomId != 0 && roomId == (from == LiveRoomType.PK ? LiveRoomHolder.getRoomId() : LiveRoomConfig.getRoomId())) {
                        long userId = GsonUtil.getLong(contentJsonObject, "userid");
                        String nickName = contentJsonObject.optString("nickname");
                        int richLevel = contentJsonObject.optInt("richlevel");
                        boolean playbackFlag = contentJsonObject.optBoolean("playbackFlag", false);
                        if (playbackFlag) {
                            // In a vitality room, rich-level upgrades produce neither text nor an
                            // event.
                            if (!LiveRoomConfig.isVitalityRoom()) {
                                obj.content = String.format("恭喜 %s 升级为%s", nickName, RankIconUtils.getRichLevelName(richLevel));
                                LevelUpEvent event = new LevelUpEvent();
                                event.type = 1;
                                event.nickName = nickName;
                                event.userId = userId;
                                event.level = richLevel;
                                event.name = contentJsonObject.optString("richName");
                                event.userLogo = contentJsonObject.optString("userLogo");
                                event.roomId = roomId;
                                event.targetName = contentJsonObject.optString("starname");
                                event.roomType = contentJsonObject.optInt("roomType");
                                event.targetKugouId = GsonUtil.getLong(contentJsonObject, "starKugouId");
                                event.targetUserId = GsonUtil.getLong(contentJsonObject, "starUserId");
                                event.playbackFlag = playbackFlag;
                                EventBus2.getDefault().post(event);
                            }
                        } else {
                            if (!LiveRoomConfig.isVitalityRoom()) {
                                obj.content = String.format("恭喜 %s 升级为%s", nickName, RankIconUtils.getRichLevelName(richLevel));
                                // The text is shown at any rich level, but the event is posted
                                // only below 26; for example, level 30 gives text but no event.
                                if (richLevel < 26) {
                                    LevelUpEvent event = new LevelUpEvent();
                                    event.type = 1;
                                    event.nickName = nickName;
                                    event.userId = userId;
                                    event.level = richLevel;
                                    event.name = contentJsonObject.optString("richName");
                                    event.userLogo = contentJsonObject.optString("userLogo");
                                    EventBus2.getDefault().post(event);
                                }
                            }
                            // 更新当前缓存的财富等级
                            if (userId == UserSession.getUserId() && userId != 0) {
                                UserSession.setRichLevel(richLevel);
                            }
                        }
                    }
                    break;
                case 304401:
                case 304402:
                    // Both commands are ignored outside a vitality room, leaving content null.
                    if (LiveRoomConfig.isVitalityRoom()) {
                        String nickName = contentJsonObject.optString("name");
                        int level = contentJsonObject.optInt("level");
                        long kugouId = contentJsonObject.optLong("kid");
                        // The nickname is replaced by the second-person word only when kid is the
                        // current user's own id; a kid of 0 or below never matches.
                        if (kugouId > 0 && kugouId == UserSession.getKugouId()) {
                            nickName = "你";
                        }
                        // A missing level reads as 0 and is shown as 0.
                        obj.content = String.format("恭喜 %s 升级到元气%s级", nickName, String.valueOf(level));
                    }
                    break;
                case 608:
                    String nickName = contentJsonObject.optString("nickname");
                    int type = contentJsonObject.optInt("type");
                    // The generic text survives only for types other than 0, 1 and 2; a missing
                    // type reads as 0 and gets the first variant.
                    obj.content = String.format("恭喜 %s 成为皇冠粉丝", nickName);
                    if (type == 0) {
                        obj.content = String.format("恭喜 %s 成为本场皇冠粉丝", nickName);
                    } else if (type == 1) {
                        obj.content = String.format("恭喜 %s 成为过去30天皇冠粉丝", nickName);
                    } else if (type == 2) {
                        obj.content = String.format("恭喜 %s 成为超级皇冠粉丝", nickName);
                    }
                    break;
                case 611:
                    String nickName611 = contentJsonObject.optString("nickname");
                    String giftName611 = contentJsonObject.optString("giftname");
                    // The gift name fills both the sent gift and the won gift; giftnum reads as 0
                    // when absent.
                    obj.content = String.format("恭喜  %s 从送出的幸运礼物【%s】里总共获得%d个【%s】", nickName611, giftName611, contentJsonObject.optInt("giftnum"), giftName611);
                    break;
                case 613:
                    int roomOpenStatus = obj.actionId;
                    break;
                case 801://踢人
                    String kickedNickName = contentJsonObject.optString("nickname");
                    // The actionId key is read here as a string; the value superGoderKick marks a
                    // kick that sends the user to another room, which the text and event below
                    // treat apart from a plain kick.
                    String message = contentJsonObject.optString("actionId");
                    String fromnickname = contentJsonObject.optString("fromnickname");
                    int newRoomId = contentJsonObject.optInt("newRoomId");
                    int fromrichlevel = contentJsonObject.optInt("fromrichlevel");
                    long fromuserid = GsonUtil.getLong(contentJsonObject, "fromuserid");
                    long expiretime = GsonUtil.getLong(contentJsonObject, "expiretime");
                    boolean isSuperGoderKickill = TextUtils.equals("superGoderKick", message);
                    long kickedUserId = GsonUtil.getLong(contentJsonObject, "userid");
                    if (isSuperGoderKickill) {
                        //超级神豪踢人
                        SpannableStringBuilder richRankBuilder = new SpannableStringBuilder();
                        // There are two icon styles: the new one builds a level drawable sized
                        // 14dp and wraps it in a level span, the old one uses the rich-level icon
                        // as an image span of size 14; the text after the icon is the same in
                        // both.
                        if (AdapterProvider.useNewRichLevelIcon()) {
                            richRankBuilder.append(EmojiSpanHelper.createLevelSpan(RankIconUtils.getRichLevelDrawable(FanxingAppFacade.getApplication(), fromrichlevel, null, DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 14.0f)), null, fromrichlevel))
                                    .append(" ").append(fromnickname)
                                    .append(" 已将 ")
                                    .append(kickedNickName)
                                    .append(" 穿越至其他直播间 (未来神及以上财富等级的高级特权)");
                        } else {
                            richRankBuilder.append(EmojiSpanHelper.createImageSpan(FanxingAppFacade.getApplication(), RankIconUtils.getRichLevelIcon(FanxingAppFacade.getApplication(), fromrichlevel), 14))
                                    .append(" ").append(fromnickname)
                                    .append(" 已将 ")
                                    .append(kickedNickName)
                                    .append(" 穿越至其他直播间 (未来神及以上财富等级的高级特权)");
                        }
                        obj.content = richRankBuilder;
                    } else {
                        // With operators hidden, only the kicked user or the kicker sees the line,
                        // and it omits the kicker's name; every other viewer, and any session
                        // whose user id is not positive, gets null content.
                        if (LiveRoomConfig.isOperatorHidden()) {
                            if (UserSession.getUserId() > 0 && (kickedUserId == UserSession.getUserId() || fromuserid == UserSession.getUserId())) {
                                obj.content = String.format("%s 被踢出房间", kickedNickName);
                            }
                        } else {
                            //普通踢人
                            obj.content = String.format("%s 被 %s 踢出房间%s", kickedNickName, fromnickname, NumberFormatUtils.formatDuration(expiretime));
                        }
                    }
                    Logger.debug("MobileSystemMsg", "MobileSystemMsg: parse: 801: kickedUserId=" + kickedUserId + " ,curUserId=" + UserSession.getUserId());
                    // The kick event depends only on the kicked id matching the session id, not on
                    // which text branch ran above, so it is also posted when the operator-hidden
                    // case left content null.
                    if (kickedUserId == UserSession.getUserId()) {
                        String reasonStr = contentJsonObject.optString("reason");
                        Logger.debug("MobileSystemMsg", "MobileSystemMsg: parse: reason=" + reasonStr);
                        KickPersonEvent kickPersonEvent = new KickPersonEvent(reasonStr);
                        // Only the special kick carries the kicker, target room and formatted
                        // duration, with ispass set true; a plain kick event holds just the
                        // reason.
                        if (isSuperGoderKickill) {
                            kickPersonEvent.fromnickname = fromnickname;
                            kickPersonEvent.newRoomId = newRoomId;
                            kickPersonEvent.fromrichlevel = fromrichlevel;
                            kickPersonEvent.ispass = true;
                            kickPersonEvent.time = NumberFormatUtils.formatDuration(expiretime);
                        }
                        EventBus2.getDefault().post(kickPersonEvent);
                    }
                    break;
                case 302113:
                    obj.content = contentJsonObject.optString("msg");
                    break;
                case 802://禁言
                    String nickname = contentJsonObject.optString("nickname");
                    String fromnicknameJY = contentJsonObject.optString("fromnickname");
                    long banTime = GsonUtil.getLong(contentJsonObject, "bantime");
                    // As with kicks, hidden operators drop the muter's name from the text; ban
                    // time is formatted the same way as the kick expiry.
                    if (LiveRoomConfig.isOperatorHidden()) {
                        obj.content = String.format("%s 被禁言%s", nickname,NumberFormatUtils.formatDuration(banTime));
                    } else {
                        obj.content = String.format("%s 被 %s 禁言%s", nickname, fromnicknameJY,NumberFormatUtils.formatDuration(banTime));
                    }
                    break;
                case 702:
                    obj.content = contentJsonObject.optString("tips");
                    break;
            }
            // Set after the switch so the normalised value is kept; commands with no case still
            // get cmd set, with null content.
            obj.cmd = cmd;
        } catch (JSONException ex) {
            Logger.debug(ex.getMessage());
            // Only 99 and 606 survive a parse failure, keeping the raw text as content; every
            // other command returns with cmd 0 and null content. When the JSON itself or its
            // content object fails to parse, cmd is still the caller's value.
            if (cmd == 99 || cmd == 606) {
                obj.cmd = cmd;
                obj.content = json;
            }
        }
        return obj;
    }
}
