package com.zaltatro.fanxing.core.module.user.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Posted when the first-run label page is left, saved or skipped.
 */
public class LabelJumpEvent implements BaseEntity {
}
