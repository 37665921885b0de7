/*
 * Empty event class with no fields or methods.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

public class PlaceholderEvent {
}
