package com.zaltatro.fanxing.allinone.watch.roomadmin.entity;

/**
 * Posted when the room admins of the user's room were added or removed.
 */
public class RoomAdminChangedEvent extends ManagerCountEvent {
}
