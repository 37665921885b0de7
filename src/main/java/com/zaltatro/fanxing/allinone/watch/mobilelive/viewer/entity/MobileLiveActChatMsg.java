/*
 * Public-screen activity message. Its Content collects the user, activity, gift, link and phase
 * fields that different activity notices use. Generic text1 to text5 slots hold values whose
 * meaning depends on the notice, as their inline notes describe.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class MobileLiveActChatMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public long userId;
        public long kugouId;
        public int richLevel;// 用户金阶
        public String richIcon;// 用户金阶标志
        public String actName;// 活动名称
        public String actionId;// 活动唯一标识id
        public String giftName;// 礼物名
        public String giftNum;// 礼物数量
        public String link;// 能量球活动链接地址
        public String text1;//靓号payIdol
        public String text2;//靓号payRoom
        public String text3;//靓号花费人民币
        public String text4;//靓号花费红豆
        public String text5;//新公告 1:新公告 0:不是新公告; 新公告id，后台配置
        /**
         * The only field with a default; the others stay null when the payload omits them.
         */
        public String nickName = "";
        public String currentPhase;
        public String nextPhase;
        public String awardName;
    }
}
