/*
 * Empty marker class with no fields; only its type carries meaning.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.event;

public class RefreshEvent {
    public RefreshEvent() {}
}
