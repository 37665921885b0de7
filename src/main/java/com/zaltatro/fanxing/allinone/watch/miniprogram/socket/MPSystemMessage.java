package com.zaltatro.fanxing.allinone.watch.miniprogram.socket;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 小程序的系统消息（303402），在房内公聊中展示。
 */
public class MPSystemMessage extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
    }
}
