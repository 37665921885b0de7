package com.zaltatro.fanxing.allinone.watch.mobilelive.guardplate.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The star's own fans-team plate name: the name applied for and its review state (2 passed,
 * 3 refused, 4 the star turned the custom name off), the review's message, and whether the star
 * still has to be told of it (alertState 2) or of the custom plate as a feature
 * (showFirstAlertState 1).
 */
public class GuardPlateEntity implements BaseEntity {
    public long kugouId;
    public int state;
    public String plateName;
    public String alertMsg;
    public int alertState;
    public int showFirstAlertState;
}
