package com.zaltatro.fanxing.core.modul.mount.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 购买座驾成功后发出，座驾列表据此刷新
 */
public class MountBoughtEvent implements BaseEntity {
}
