package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * Asks the party room to show its tip that invites the user to follow (once per device).
 */
public class InviteTipsEvent {
}
