package com.zaltatro.fanxing.virtualavatar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The star whose cover is made from the virtual avatar; handed back with the cover it asked for.
 */
public class StarEntity2 implements BaseEntity {
}
