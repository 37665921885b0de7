package com.zaltatro.fanxing.modul.mobilelive.artpk.event;

/**
 * The PK's view of the other star's stream was created (the star's PK video puts it in the guest half).
 */
public class GuestViewCreatedEvent {
}
