/*
 * Carries no data; posting an instance signals by type alone.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event;

public class ArtPkEmptyEventN {
    public ArtPkEmptyEventN() {
    }
}
