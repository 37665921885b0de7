/*
 * Carries no data, so only its type tells receivers anything.
 */
package com.zaltatro.fanxing.allinone.watch.browser.event;

public class EmptyEvent {
}
