package com.zaltatro.fanxing.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A real-singing vote of an art PK, handed on to the active PK delegate as it came.
 */
public class ArtPkRealSingVoteEntity implements BaseEntity {
}
