/*
 * Carries one mini-program invite. Each pushed field is copied as given, and during construction
 * the room id, match id, app params, extra and state type are read out of the callbackInfo JSON.
 * Both constructors take the same path, since the longer one delegates to the shorter one. The
 * longer one then overwrites version, which otherwise keeps its default of 1. The callback fields
 * are never read again after construction, so a later change to callbackInfo does not update them.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 小程序邀请消息的业务扩展：邀请者、标题、状态与过期时间（由推送的 InviteMessageExt 解析而来）。
 * 进房与比赛的参数（roomId、matchId、appParams、extra、stateType）在 callbackInfo 的 JSON 里。
 */
public class MPInviteBusinessExt extends MsgStateEntity {
    public long inviteId;
    public String senderNickname;
    public String senderOpenId;
    /** 游戏图标 */
    public String iconUrl;
    public String title;
    /** 邀请的正文 */
    public String content;
    public String appId;
    public int bizType;
    public long createTime;
    /** 邀请的状态：1、2、3 可加入，其他为已拒绝 */
    public int inviteState;
    public int source;
    public String callbackInfo;
    /** 状态栏的文案，stateType 为 0 时不显示 */
    public String stateText;
    public long expireTime;
    /** 邀请消息的版本：1 为最初的格式，2 为 InviteMessageParserV2 解析的格式 */
    public int version = 1;
    public int stateType;
    public long roomId;
    public long matchId;
    public int appParams;
    public String extra;

    /**
     * Stores the arguments first, then parses callbackInfo, so roomId, matchId, appParams, extra
     * and stateType are only set once this constructor has finished.
     */
    public MPInviteBusinessExt(long inviteId, String senderNickname, String senderOpenId, String iconUrl,
            String title, String content, String appId, int bizType, long createTime, int inviteState,
            int source, String callbackInfo, String stateText, long expireTime) {
        this.inviteId = inviteId;
        this.senderNickname = senderNickname;
        this.senderOpenId = senderOpenId;
        this.iconUrl = iconUrl;
        this.title = title;
        this.content = content;
        this.appId = appId;
        this.bizType = bizType;
        this.createTime = createTime;
        this.inviteState = inviteState;
        this.source = source;
        this.callbackInfo = callbackInfo;
        this.stateText = stateText;
        this.expireTime = expireTime;
        readCallbackInfo(callbackInfo);
    }

    /**
     * Sets version only after delegating; the callbackInfo parsing does not read version, so this
     * order does not change the parsed values.
     */
    public MPInviteBusinessExt(long inviteId, String senderNickname, String senderOpenId, String iconUrl,
            String title, String content, String appId, int bizType, long createTime, int inviteState,
            int source, String callbackInfo, String stateText, long expireTime, int version) {
        this(inviteId, senderNickname, senderOpenId, iconUrl, title, content, appId, bizType, createTime,
                inviteState, source, callbackInfo, stateText, expireTime);
        this.version = version;
    }

    /** A callbackInfo that is no JSON object leaves the room and match parameters at 0 / null. */
    private void readCallbackInfo(String info) {
        // A null or empty info leaves roomId, matchId, appParams and stateType at 0 and extra at
        // null.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        try {
            // Only this constructor can throw, because the opt getters do not throw, so the five
            // fields are either all read or all left at their defaults.
            JSONObject json = new JSONObject(info);
            // Example: {"roomId":123,"stateType":1} gives roomId 123 and stateType 1, while the
            // absent matchId and appParams read as 0.
            roomId = json.optLong("roomId");
            matchId = json.optLong("matchId");
            appParams = json.optInt("appParams");
            // With a null fallback, an absent extra key leaves extra null rather than an empty
            // string.
            extra = json.optString("extra", null);
            stateType = json.optInt("stateType");
        } catch (Exception e) {
            // not JSON: no room or match to enter
        }
    }
}
