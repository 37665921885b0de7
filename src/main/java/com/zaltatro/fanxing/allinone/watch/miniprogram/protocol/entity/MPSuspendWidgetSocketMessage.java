/*
 * A room socket message whose content names a mini program by miniAppId and appName and carries
 * the float frame for its widget. content and floatFrame stay null until set, and the two strings
 * default to empty.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 小程序挂件的房间消息：哪个小程序（id、名字）和挂件上显示的浮框。
 */
public class MPSuspendWidgetSocketMessage extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public String miniAppId = "";
        public String appName = "";
        public MPFloatFrameEntity floatFrame;
    }
}
