package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A row of the message center (a conversation, or another kind of row).
 */
public class BaseMsgCenterEntity implements BaseEntity {
}
