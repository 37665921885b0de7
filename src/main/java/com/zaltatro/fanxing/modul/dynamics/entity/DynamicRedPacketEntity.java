package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The red packet set for a dynamic being edited.
 */
public class DynamicRedPacketEntity implements BaseEntity {
}
