package com.zaltatro.fanxing.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The tag a recommended room carries in the slide room list (parsed with Gson).
 */
public class TagEntity implements BaseEntity {
}
