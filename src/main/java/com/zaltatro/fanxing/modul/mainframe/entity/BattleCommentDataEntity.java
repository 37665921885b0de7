package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The comments of the cross-room battle that the live list shows beside the battle card; the list
 * hands it on as it gets it (no member is read in the tree yet).
 */
public class BattleCommentDataEntity implements BaseEntity {
}
