package com.zaltatro.fanxing.allinone.watch.liveroom.pkroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The PK the current room is in.
 */
public class PkInfoEntity implements BaseEntity {
}
