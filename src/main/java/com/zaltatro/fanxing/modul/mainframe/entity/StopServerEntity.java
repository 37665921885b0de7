package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The answer of the stop-server (maintenance) query; its callers read no field of it.
 */
public class StopServerEntity implements BaseEntity {
}
