package com.zaltatro.fanxing.allinone.watch.user.idauth;

/**
 * Posted when an identity check (real-name or face verification) ends, with whether it passed.
 */
public class IdAuthResultEvent {
    public boolean success;
}
