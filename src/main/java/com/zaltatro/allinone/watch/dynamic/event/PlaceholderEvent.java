/*
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
package com.zaltatro.allinone.watch.dynamic.event;

public class PlaceholderEvent {
}
