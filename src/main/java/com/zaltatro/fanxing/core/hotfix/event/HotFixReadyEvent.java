package com.zaltatro.fanxing.core.hotfix.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Posted when a hot fix has been installed; a status above 1 asks the user to restart the app.
 */
public class HotFixReadyEvent implements BaseEntity {
    public int status;
}
