package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import com.google.protobuf.ByteString;

import org.json.JSONObject;

/**
 * The room extension of one socket message (its ext): the same data as {@link RoomExtension},
 * parsed from the JSON text of a JSON message or the bytes of a protobuf one.
 */
public class LiveRoomExtObject extends RoomExtension {

    public LiveRoomExtObject(JSONObject json) {
        super(json);
    }

    /** Null for an empty or unreadable ext, as {@link RoomExtension#parse(String)}. */
    public static LiveRoomExtObject parse(String ext) {
        return wrap(RoomExtension.parse(ext));
    }

    /** Null for empty or unreadable bytes, as {@link RoomExtension#fromByteString(ByteString)}. */
    public static LiveRoomExtObject parse(ByteString ext) {
        return wrap(RoomExtension.fromByteString(ext));
    }

    public static LiveRoomExtObject parseBytes(ByteString ext) {
        return parse(ext);
    }

    private static LiveRoomExtObject wrap(RoomExtension extension) {
        return extension == null ? null : new LiveRoomExtObject(extension.json);
    }

    /** The mystery guest's state of the entering user (1: hidden behind the mystery name). */
    public int getInvisibleStatus() {
        return isCloaking() ? 1 : 0;
    }

    /** The user's intimacy level with the star; 0 without one. */
    public int getIntimacyLevel() {
        com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo vo = getIntimacyVo();
        return vo != null ? vo.level : 0;
    }

    public boolean isLittleGuard() {
        return isLittleGuardActive();
    }

    /** The user shows a guard icon: a guard or a little guard of the star. */
    public boolean hasGuardIcon() {
        return isUserGuardActive() || isLittleGuardActive();
    }

    /** The entry is a luxury one (luxury 1): its own background and mount. */
    public boolean isLuxuryEnter() {
        return json != null && json.optInt("luxury", 0) == 1;
    }

    /** The entry's mount and welcome tag (welcomeTag), or null without one. */
    public WelcomeTagInfo getMountInfo() {
        org.json.JSONObject tag = json != null ? json.optJSONObject("welcomeTag") : null;
        if (tag == null) {
            return null;
        }
        WelcomeTagInfo info = new WelcomeTagInfo();
        info.id = tag.optString("id");
        info.type = tag.optInt("type");
        info.count = tag.optString("count");
        info.iconUrl = tag.optString("iconUrl");
        info.longBgUrl = tag.optString("longBgUrl");
        info.shortBgUrl = tag.optString("shortBgUrl");
        info.mountImageUrl = tag.optString("mountImageUrl");
        info.tagId = tag.optString("tagId");
        info.tagName = tag.optString("tagName");
        return info;
    }

    /** The entry's welcome bar (welcomeMsgBar), or null without one. */
    public WelcomeMsgBar getWelcomeMsgBar() {
        org.json.JSONObject bar = json != null ? json.optJSONObject("welcomeMsgBar") : null;
        if (bar == null) {
            return null;
        }
        WelcomeMsgBar msgBar = new WelcomeMsgBar();
        msgBar.welcomeMsgBarId = bar.optInt("id");
        return msgBar;
    }

    /** An entry's mount and welcome tag: its backgrounds (long and short line), icon and mount picture. */
    public static class WelcomeTagInfo {
        public String id = "";
        public int type;
        public String count = "";
        public String iconUrl = "";
        public String longBgUrl = "";
        public String shortBgUrl = "";
        public String mountImageUrl = "";
        public String tagId = "";
        public String tagName = "";
    }

    public static class WelcomeMsgBar {
        public int welcomeMsgBarId;
    }

    /** The entry's kind: 1 when the sender is hidden behind the mystery name. */
    public int getType() {
        return getInvisibleStatus();
    }

    public WelcomeTagInfo getWelcomeTag() {
        return getMountInfo();
    }

    /** The activity's welcome bar of the entry, as getWelcomeMsgBar. */
    public WelcomeMsgBar getActivityInfo() {
        return getWelcomeMsgBar();
    }

    public boolean hasGuard() {
        return hasGuardIcon();
    }

    public int getIntimacyValue() {
        return getIntimacyLevel();
    }

    /** The user is a noble (noble 1): the entry takes the noble tiers' colours. */
    public boolean isNoble() {
        return json != null && json.optInt("noble", 0) == 1;
    }

    /** The user holds the zombie killer tag (zombieKiller 1). */
    public boolean isZombieKiller() {
        return json != null && json.optInt("zombieKiller", 0) == 1;
    }

    /** The entry takes the fans' style: the user wears the star's fans plate. */
    public boolean isFanStyle() {
        return getDefaultPlate() != null;
    }

    /** The kind of the user's guard of the star (the fans plate's guard type: year, month, little); 0 without one. */
    public int getGuardType() {
        com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo vo = getIntimacyVo();
        return vo == null ? 0 : com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper
                .resolveGuardType(vo.isLittleGuard(), vo.isMonthGuard(), vo.isYearGuard());
    }
}
