package com.zaltatro.fanxing.allinone.watch.intimacy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The answer to whether the star's room is in the intimacy gray release (parsed by Gson; no
 * caller reads a field of it yet).
 */
public class IntimacyGrayEntity implements BaseEntity {
}
