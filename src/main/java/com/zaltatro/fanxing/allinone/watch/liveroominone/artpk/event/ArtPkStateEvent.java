package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event;

/**
 * The art PK's state as the PK's camera wrapper posts it: a {@link PkStateEvent} under the name that
 * the wrapper gives it, so a subscriber to the PK's state hears it too.
 */
public class ArtPkStateEvent extends PkStateEvent {

    public ArtPkStateEvent(boolean active) {
        super(active);
    }
}
