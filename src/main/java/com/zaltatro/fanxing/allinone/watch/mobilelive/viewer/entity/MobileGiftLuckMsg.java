/*
 * Socket message for a lucky-gift draw result, with the user, the gift and the single-draw maximum
 * held in content.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class MobileGiftLuckMsg extends MobileSocketEntity {

    public Content content;

    public static class Content implements BaseEntity {
        public String nickname;// 昵称
        public String userid;// 用户id
        public String giftname;// 礼物名称
        public String giftnum;// 礼物数量
        public int richlevel;// 等级
        public int singleMaxGiftNum;// 单抽最多个数
        /**
         * Decides whether singleMaxGiftNum is shown.
         */
        public int isShowSingleMaxGiftNum;// 是否显示单抽最多个数
    }

    /**
     * Prints only the envelope fields inherited from MobileSocketEntity; content is left out, so
     * logs made with this do not show the draw result.
     */
    @Override
    public String toString() {
        return "MobileGiftLuckMsg{" +
                "cmd=" + cmd +
                ", roomid='" + roomid + '\'' +
                ", senderid='" + senderid + '\'' +
                ", receiverid='" + receiverid + '\'' +
                ", time=" + time +
                ", senderkugouid='" + senderkugouid + '\'' +
                ", receiverkugouid='" + receiverkugouid + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}
