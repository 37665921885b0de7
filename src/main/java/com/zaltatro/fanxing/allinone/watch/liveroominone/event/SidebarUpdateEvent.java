package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The room's menu entries (the bottom menu manager's items) have changed: an open menu shows them again.
 */
public class SidebarUpdateEvent {
}
