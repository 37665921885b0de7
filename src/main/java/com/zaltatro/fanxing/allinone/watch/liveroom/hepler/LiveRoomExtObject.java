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
    public WelcomeTagInfo getWelcomeTag() {
        org.json.JSONObject tag = json != null ? json.optJSONObject("welcomeTag") : null;
        if (tag == null) {
            return null;
        }
        WelcomeTagInfo info = new WelcomeTagInfo();
        info.tagId = tag.optString("tagId");
        info.tagName = tag.optString("tagName");
        info.badgeUrl = tag.optString("badgeUrl");
        info.level = tag.optString("level");
        info.animId = tag.optString("animId");
        info.bgType = tag.optInt("bgType");
        info.mountImgUrl = tag.optString("mountImgUrl");
        info.singleLineBgUrl = tag.optString("singleLineBgUrl");
        info.multiLineBgUrl = tag.optString("multiLineBgUrl");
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

    public static class WelcomeTagInfo {
        public String tagId;
        public String tagName;
        public String badgeUrl;
        /** The tag's level (a number as text). */
        public String level;
        public String animId;
        /** 1: a static background, no animation. */
        public int bgType;
        public String mountImgUrl;
        public String singleLineBgUrl;
        public String multiLineBgUrl;
    }

    public static class WelcomeMsgBar {
        public int welcomeMsgBarId;
    }
}
