package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

/**
 * 小程序邀请消息的业务扩展：邀请者、标题、状态与过期时间（由推送的 InviteMessageExt 解析而来）
 */
public class MPInviteBusinessExt extends MsgStateEntity {
    public long inviteId;
    public String senderNickname;
    public String senderOpenId;
    public String logo;
    public String title;
    public String subTitle;
    public String appId;
    public int bizType;
    public long createTime;
    public int status;
    public int source;
    public String callbackInfo;
    public String gameStatusText;
    public long expireTime;
    /** 邀请消息的版本：1 为最初的格式，2 为 InviteMessageParserV2 解析的格式 */
    public int version = 1;

    public MPInviteBusinessExt(long inviteId, String senderNickname, String senderOpenId, String logo,
            String title, String subTitle, String appId, int bizType, long createTime, int status,
            int source, String callbackInfo, String gameStatusText, long expireTime) {
        this.inviteId = inviteId;
        this.senderNickname = senderNickname;
        this.senderOpenId = senderOpenId;
        this.logo = logo;
        this.title = title;
        this.subTitle = subTitle;
        this.appId = appId;
        this.bizType = bizType;
        this.createTime = createTime;
        this.status = status;
        this.source = source;
        this.callbackInfo = callbackInfo;
        this.gameStatusText = gameStatusText;
        this.expireTime = expireTime;
    }

    public MPInviteBusinessExt(long inviteId, String senderNickname, String senderOpenId, String logo,
            String title, String subTitle, String appId, int bizType, long createTime, int status,
            int source, String callbackInfo, String gameStatusText, long expireTime, int version) {
        this(inviteId, senderNickname, senderOpenId, logo, title, subTitle, appId, bizType, createTime,
                status, source, callbackInfo, gameStatusText, expireTime);
        this.version = version;
    }
}
