/*
 * Holds a relation notice for the party room's enter banner, queued there like other
 * PartyRoomEnterNoticeBaseEntity items. It names the initiator (the inti* fields), the other
 * person, the relation category and color, and whether it is an on-mic notice. An optional VipCard
 * switches the banner to the VIP card style.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

/**
 * 关系用户入场/上麦的通知（socket 304720、304736 的 content）：发起人 inti* 与对方，
 * 关系类别与颜色；带 vipCard 时按贵宾卡样式显示
 */
public class PartyRoomRelationNoticeEntity extends PartyRoomEnterNoticeBaseEntity {
    private long kugouId;
    private String nickName = "";
    private long intiKugouId;
    private String intiNickName = "";
    private int relationFirstId;
    private String color = "";
    private boolean onMic;
    /**
     * Null when the notice has no VIP card, which means the banner keeps its plain style.
     */
    private VipCard vipCard;

    public long getKugouId() {
        return kugouId;
    }

    public String getNickName() {
        return nickName;
    }

    public long getIntiKugouId() {
        return intiKugouId;
    }

    public String getIntiNickName() {
        return intiNickName;
    }

    public int getRelationFirstId() {
        return relationFirstId;
    }

    public String getColor() {
        return color;
    }

    public boolean isOnMic() {
        return onMic;
    }

    public VipCard getVipCard() {
        return vipCard;
    }

    /**
     * 贵宾卡样式：等级图标、两侧边框、颜色与文案；willExpiredTips 为本人卡将过期的提示
     */
    public static class VipCard implements com.zaltatro.fanxing.allinone.common.base.BaseEntity {
        public int vipLevel;
        public String vipLogo;
        public String leftFrame;
        public String rightFrame;
        public String bkColor;
        public String bkLineColor;
        public String nameColor;
        public String textColor;
        /**
         * Only vipTips defaults to ""; every other card field stays null when the data omits it.
         */
        public String vipTips = "";
        public String willExpiredTips;
    }
}
