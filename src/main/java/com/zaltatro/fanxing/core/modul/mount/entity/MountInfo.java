package com.zaltatro.fanxing.core.modul.mount.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 一件座驾
 */
public class MountInfo implements BaseEntity {
}
