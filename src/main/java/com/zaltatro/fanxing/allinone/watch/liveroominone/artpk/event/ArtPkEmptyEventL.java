/*
 * Event with no fields, so only its class tells receivers apart.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event;

public class ArtPkEmptyEventL {
    public ArtPkEmptyEventL() {
    }
}
