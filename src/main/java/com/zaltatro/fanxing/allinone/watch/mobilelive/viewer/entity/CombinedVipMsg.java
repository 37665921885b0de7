/*
 * Carries one joint membership notice. fKid tells the member apart from other viewers, so one
 * message gives selfTips to the member and otherTips to everyone else. The icon and tips start as
 * empty strings.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 公聊区的联合会员消息：开通的会员本人看到 selfTips，其他人看到 otherTips。
 */
public class CombinedVipMsg extends MobileSocketEntity {
    public CombinedVipContentMsg content;

    public static class CombinedVipContentMsg implements BaseEntity {
        /** 开通会员的用户的酷狗 id */
        public long fKid;
        public String icon = "";
        public String selfTips = "";
        public String otherTips = "";
    }
}
