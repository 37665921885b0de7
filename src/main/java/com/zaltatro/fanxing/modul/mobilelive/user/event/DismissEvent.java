/*
 * Empty marker class with no state; an instance carries only its type.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.event;

public class DismissEvent {
    public DismissEvent() {}
}
