package com.zaltatro.allinone.watch.dynamic.event;

/**
 * Posted by the dynamics page when the user flings left on its last tab.
 */
public class DynamicsSwipeEvent {
}
