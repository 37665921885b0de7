package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 手机直播间的PK动作消息（匹配、开始、结束……），由 PkMessageHelper 用 Gson 解析。
 */
public class MobilePKActionMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /** 动作类型，如 "PK_START"（见 PkMessageHelper）。 */
        public String actionId;
        /** 匹配类型，4 是自定义选题的PK。 */
        public int matchType;
    }
}
