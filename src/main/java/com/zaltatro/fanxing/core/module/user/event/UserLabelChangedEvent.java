package com.zaltatro.fanxing.core.module.user.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The user's labels have changed; the profile page shows them again.
 */
public class UserLabelChangedEvent implements BaseEntity {
}
