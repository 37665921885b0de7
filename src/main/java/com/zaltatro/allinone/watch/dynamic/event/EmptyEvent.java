package com.zaltatro.allinone.watch.dynamic.event;

/**
 * Description：空event
 */

public class EmptyEvent {
}
