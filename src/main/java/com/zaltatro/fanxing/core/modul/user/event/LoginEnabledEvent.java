package com.zaltatro.fanxing.core.modul.user.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Whether the login buttons may be used (the policy was agreed to).
 */
public class LoginEnabledEvent implements BaseEntity {
    public boolean enabled;
}
