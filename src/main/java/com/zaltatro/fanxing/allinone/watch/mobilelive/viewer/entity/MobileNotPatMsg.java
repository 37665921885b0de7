/*
 * Socket message for a "pat" interaction. Content holds the sender, receiver, text, action,
 * cooldown, gift and order-return fields. missOrderMsg carries a protobuf MissOrderMsg beside the
 * content. showPatSetting decides whether the pat settings option is shown.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.PatProtoMsg;

public class MobileNotPatMsg extends MobileSocketEntity {

    /**
     * 是否显示拍一拍设置项,默认为false
     */
    public boolean showPatSetting = false;

    public Content content;

    /**
     * Protobuf message held directly, not converted into Content, so readers use the protobuf
     * getters.
     */
    public PatProtoMsg.MissOrderMsg missOrderMsg;

    /**
     * The string fields start as "", so they are not null unless the payload sets them to null.
     * The int and long fields default to 0.
     */
    public static class Content implements BaseEntity {

        /**
         * 条目类型
         */
        public int type;

        public String senderNickName = "";

        public String receiverNickName = "";

        public String content = "";

        public String action = "";

        public long receiverKugouId;

        public long senderKugouId;

        /**
         * Meaning of the values is not defined here; 0 when absent.
         */
        public int isLight;
        /**
         * 送拍一拍的星光币等级
         */
        public int senderRichLevel;

        /**
         * 拍一拍冷却时间
         */
        public int patTime;

        public String description = "";

        public String giftName = "";

        /**
         * 礼物图片
         */
        public String giftImage = "";

        /**
         * 订单id
         */
        public String orderId = "";

        /**
         * 提交订单返回的链接
         */
        public String backAction = "";

        /**
         * 提交订单返回的动词
         */
        public String backVerb = "";

        /**
         * 提交订单返回的时间限制
         */
        public int backTimeLimit;
    }
}
