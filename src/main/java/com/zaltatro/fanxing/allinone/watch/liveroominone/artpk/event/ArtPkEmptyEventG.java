/*
 * A field-less event class; its type alone is the signal.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event;

public class ArtPkEmptyEventG {
    public ArtPkEmptyEventG() {
    }
}
