/*
 * A system chat line that prompts the viewer to follow the star; the status in content tells
 * whether the follow already happened.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 系统提示关注主播的公屏消息
 */
public class MobileSysFollowMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /** 1 为已关注 */
        public int status;
    }
}
