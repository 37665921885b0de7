/*
 * Helpers for PK room messages. They deduplicate messages by type and id, classify action names
 * against two fixed lists, and parse mobile PK and punish-gift payloads. Dedup state lives in the
 * static sentMessages map and stays there until clearSentMessages empties it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PKPunishGiftActionMsg;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PkMessageHelper {
    /**
     * Keys are the messageType followed by the id; the value is 1 once that message has been
     * claimed.
     */
    public static ConcurrentHashMap<String, Integer> sentMessages = new ConcurrentHashMap<>();

    private static String[] matchMessageTypes = {"MATCH_SUCCESS", "MATCH_TIMEOUT", "INVITE_PK", "INVITE_SUCCESS", "PK_START", "PK_END", "PK_CHOOSE", "PUNISH_START", "STORY_END", "PK_HEARTBEAT", "PK_VOTES", "COLLECTION_PK_NEW", "COLLECTION_PK_STAGE", "COLLECTION_PK_END", "INVITE_REFUSE"};
    private static String[] noLinksMessageTypes = {"NO_LINKS_MATCH_TIMEOUT", "NO_LINKS_MATCH_FAIL", "NO_LINKS_MATCH_SUCCESS", "NO_LINKS_PK_VOTES", "NO_LINKS_PK_START", "NO_LINKS_PK_END", "NO_LINKS_PK_HEARTBEAT"};

    /**
     * 去重，同一消息只处理一次
     *
     * @param messageType 消息类型
     * @return 是否消息重复
     */
    public static boolean claimMessage(int id, String messageType, boolean isMobile) {
        // With dedup switched off, every message counts as new.
        if (!AppConstants.isPkMessageDedupEnabled()) {
            return false;
        }
        // Dedup is also skipped when the current art PK has matchType 4 or the room is in a multi
        // PK; the && binds before the ||.
        if (RoomStateHelper.getArtPkInfo(isMobile) != null && RoomStateHelper.getArtPkInfo(isMobile).matchType == 4 || RoomStateHelper.isInMultiPk()) {
            return false;
        }
        boolean isRecordSentMsg = sentMessages != null;
        if (!isRecordSentMsg) {
            return false;
        } else {
            // Example: id 12 with PK_START gives the key PK_START12; the first call stores 1 and
            // returns false, and a repeat returns true until the map is cleared.
            String mapKey = messageType + id;
            Integer messages = sentMessages.get(mapKey);
            if (messages != null && messages == 1) {
                return true;
            }
            sentMessages.put(mapKey, 1);
            return false;
        }
    }

    /**
     * 清除已记录的消息
     */
    public static void clearSentMessages() {
        if (sentMessages != null) {
            sentMessages.clear();
        }
    }

    /**
     * 判断是否是PK消息类型
     *
     * @param action 消息类型
     * @return 是否是PK消息
     */
    public static boolean isMatchMessage(String action) {
        // The comparison is exact and case-sensitive; a null action matches nothing.
        for (String item : matchMessageTypes) {
            if (TextUtils.equals(item, action)) {
                return true;
            }
        }
        return false;
    }

    //没连麦 pk消息
    public static boolean isNoLinksMessage(String action) {
        for (String item : noLinksMessageTypes) {
            if (TextUtils.equals(item, action)) {
                return true;
            }
        }
        return false;
    }
    //解析移动端PK房间消息
    public static MobilePKActionMsg parseMobilePkAction(String messageStr) {
        // Returns null for an empty or null string, or when Gson throws JsonSyntaxException; the
        // error is only printed.
        MobilePKActionMsg bean = null;
        if (!TextUtils.isEmpty(messageStr)) {
            Gson gson = new Gson();
            try {
                bean = gson.fromJson(messageStr, MobilePKActionMsg.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 解析惩罚礼物消息
     */
    public static PKPunishGiftActionMsg parsePunishGiftAction(JSONObject data) {
        // Null input gives null; missing numeric keys become 0, and missing string keys become the
        // empty string through optString.
        PKPunishGiftActionMsg bean = null;
        if (data != null) {
            bean = new PKPunishGiftActionMsg();
            bean.showProgress = data.optInt("showProgress", 0);
            bean.showTime = data.optInt("showTime", 0);
            bean.actionId = data.optString("actionId");
            bean.giftId = data.optInt("giftId", 0);
            bean.roomId = data.optInt("roomId", 0);
            bean.giftUrl = data.optString("giftUrl");
            bean.extResource = data.optString("extResource");
            bean.giftName = data.optString("giftName");

        }
        return bean;
    }
}
