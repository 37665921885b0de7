/*
 * Carries the signing progress and the guild name as strings that start empty, never null.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** 主播签约的进度：progress（waitClanCheck 等公会审核，isStar 已是主播），clanName 为所报的公会 */
public class SignProgressStatusEntity implements BaseEntity {
    public String progress = "";
    public String clanName = "";
}
