package com.zaltatro.fanxing.allinone.watch.guard.entity;

/**
 * The star's plate name (MobileLiveStaticCache.getGuardPlateEntity) changed.
 */
public class GuardPlateUpdateEvent {
}
