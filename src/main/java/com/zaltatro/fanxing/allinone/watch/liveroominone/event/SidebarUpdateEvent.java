package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The room's menu items (BottomMenuManager's list) changed: an open more menu shows them again.
 */
public class SidebarUpdateEvent {
}
