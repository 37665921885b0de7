/*
 * A PK bonus configuration message; its content class declares no fields, so only the base socket
 * fields carry data.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * PK 加成配置的房间消息
 */
public class PKAdditionConfigMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
    }
}
