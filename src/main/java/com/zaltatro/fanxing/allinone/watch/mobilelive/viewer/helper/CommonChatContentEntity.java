/*
 * Carries a templated chat line as the content field of a room message entity.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 通用公屏内容的房间消息
 */
public class CommonChatContentEntity implements BaseEntity {
    public CommonChatContentMsg content;
}
