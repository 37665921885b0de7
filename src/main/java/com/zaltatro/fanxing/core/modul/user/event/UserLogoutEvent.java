package com.zaltatro.fanxing.core.modul.user.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The user was logged out; pages that can't stay without the login close.
 */
public class UserLogoutEvent implements BaseEntity {
}
