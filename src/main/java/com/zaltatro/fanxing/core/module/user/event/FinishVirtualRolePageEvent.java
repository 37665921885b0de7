package com.zaltatro.fanxing.core.module.user.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Asks the virtual-role creation page to close.
 */
public class FinishVirtualRolePageEvent implements BaseEntity {
}
