package com.zaltatro.fanxing.allinone.watch.guard.entity;

/**
 * The star's guard list under the name that the guard listeners take: the same page of guards as
 * {@link LittleGuardListEntity}.
 */
public class GuardListEntity extends LittleGuardListEntity {
}
