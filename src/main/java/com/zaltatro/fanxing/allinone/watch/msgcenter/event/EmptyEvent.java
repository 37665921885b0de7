/*
 * Has no fields, so only its type carries meaning to receivers.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

public class EmptyEvent {
}
