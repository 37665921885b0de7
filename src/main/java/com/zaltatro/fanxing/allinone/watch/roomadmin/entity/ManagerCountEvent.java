package com.zaltatro.fanxing.allinone.watch.roomadmin.entity;

/**
 * The room admins' count of the user's room may have changed; {@link RoomAdminChangedEvent} is one.
 */
public class ManagerCountEvent {
}
