package com.zaltatro.fanxing.core.modul.user.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Whether the login page is shown full screen.
 */
public class FullScreenEvent implements BaseEntity {
    public boolean fullScreen;
}
