/*
 * A star-diamond room message whose msgType in content selects the kind of notice; coin is kept as
 * a string, not as a number.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 星钻的房间消息
 */
public class StarDiamondMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /** 2 为弹窗，4 为本地的进房提示 */
        public int msgType;
        public int popupType;
        public String nickName = "";
        public String coin = "";
        /** 特权逾期的日期（msgType 3） */
        public String lostDate = "";
        /** 星钻等级，99 为王者 */
        public int starvipLevel;
    }
}
