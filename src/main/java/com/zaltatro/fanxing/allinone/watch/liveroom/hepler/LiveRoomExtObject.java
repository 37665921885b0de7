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

    /** The entry's mount and welcome tag, as getWelcomeTag. */
    public WelcomeTagInfo getMountInfo() {
        return getWelcomeTag();
    }

    /** 1: the user enters hidden (no enter line in the chat). */
    public int getHideFlag() {
        return json != null ? json.optInt("hide") : 0;
    }

    // The enter message's ext (its keys as the room socket sends them).
    private int optInt(String key) {
        return json != null ? json.optInt(key) : 0;
    }

    /** 1: a special (activity) enter. */
    public int getType() {
        return optInt("type");
    }

    public boolean isNoble() {
        return optInt("noble") == 1;
    }

    public boolean hasGuard() {
        return optInt("guard") > 0;
    }

    public boolean isFanStyle() {
        return optInt("fanStyle") == 1;
    }

    public boolean isZombieKiller() {
        return optInt("zombieKiller") == 1;
    }

    public boolean isBeanFan() {
        return optInt("beanFan") == 1;
    }

    /** The user is a fan of the star (a bean fan). */
    public boolean isFan() {
        return isBeanFan();
    }

    public int getFanLevel() {
        return optInt("fanLevel");
    }

    public boolean isAnnualFee() {
        return optInt("annualFee") == 1;
    }

    public boolean isOldFriend() {
        return optInt("oldFriend") == 1;
    }

    public boolean isStarFriend() {
        return optInt("starFriend") == 1;
    }

    /** A new user (isNew 1). */
    public boolean isNewLevel() {
        return isNewOne();
    }

    public boolean hasPlate() {
        return optInt("plate") == 1;
    }

    public boolean hasFlag() {
        return optInt("flag") == 1;
    }

    /** 1: a mystery user mixed into the enter line. */
    public int getMysteryState() {
        return optInt("mystery");
    }

    public int getKucyLevel() {
        return optInt("kucyLevel");
    }

    public int getIntimacyLevel() {
        return optInt("intimacyLevel");
    }

    public long getIntimacyValue() {
        return json != null ? json.optLong("intimacy") : 0L;
    }

    /** The enter's welcome tag (badge, mount and backgrounds); null without one. */
    public WelcomeTagInfo getWelcomeTagInfo() {
        return getWelcomeTag();
    }

    public WelcomeTagInfo getWelcomeTag() {
        org.json.JSONObject tag = json != null ? json.optJSONObject("welcomeTag") : null;
        if (tag == null) {
            return null;
        }
        WelcomeTagInfo info = new WelcomeTagInfo();
        info.tagId = tag.optString("tagId");
        info.tagName = tag.optString("tagName");
        // The room's enter line and its banner name the same values differently: each is read
        // once and both names hold it.
        info.badgeUrl = info.iconUrl = tag.optString("badgeUrl");
        info.level = info.count = tag.optString("level");
        info.animId = info.id = tag.optString("animId");
        info.bgType = info.type = tag.optInt("bgType");
        info.mountImgUrl = info.mountImageUrl = tag.optString("mountImgUrl");
        info.singleLineBgUrl = info.shortBgUrl = tag.optString("singleLineBgUrl");
        info.multiLineBgUrl = info.longBgUrl = tag.optString("multiLineBgUrl");
        return info;
    }

    /** The enter's activity bar (its big icon); null without one. */
    public WelcomeMsgBar getActivityInfo() {
        org.json.JSONObject bar = json != null ? json.optJSONObject("welcomeMsgBar") : null;
        if (bar == null) {
            return null;
        }
        WelcomeMsgBar info = new WelcomeMsgBar();
        info.welcomeMsgBarId = bar.optInt("welcomeMsgBarId");
        return info;
    }

    /** The enter's welcome tag; the second names (the banner's) hold the same values as the first. */
    public static class WelcomeTagInfo {
        public String tagId;
        public String tagName;
        /** The tag's badge; iconUrl is the same. */
        public String badgeUrl;
        /** The tag's level (a number as text); count is the same. */
        public String level;
        /** The tag's animation (its resource id); id is the same. */
        public String animId;
        /** 1: a static background, no animation; type is the same. */
        public int bgType;
        /** The mount's picture; mountImageUrl is the same. */
        public String mountImgUrl;
        /** The single-line background; shortBgUrl is the same. */
        public String singleLineBgUrl;
        /** The multi-line background; longBgUrl is the same. */
        public String multiLineBgUrl;
        public String id = "";
        public int type;
        public String count = "";
        public String iconUrl = "";
        public String longBgUrl = "";
        public String shortBgUrl = "";
        public String mountImageUrl = "";
    }

    public static class WelcomeMsgBar {
        public int welcomeMsgBarId;
    }

    /** The entry's welcome bar, as getActivityInfo. */
    public WelcomeMsgBar getWelcomeMsgBar() {
        return getActivityInfo();
    }

    /** The kind of the user's guard of the star (the fans plate's guard type: year, month, little); 0 without one. */
    public int getGuardType() {
        com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo vo = getIntimacyVo();
        return vo == null ? 0 : com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper
                .resolveGuardType(vo.isLittleGuard(), vo.isMonthGuard(), vo.isYearGuard());
    }
}
