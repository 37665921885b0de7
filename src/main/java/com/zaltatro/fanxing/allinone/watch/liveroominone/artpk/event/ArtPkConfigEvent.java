/*
 * Event that carries one ArtPkConfig, set by the constructor, in a public mutable field.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event;

import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkConfig;

public class ArtPkConfigEvent {
    public ArtPkConfig config;

    public ArtPkConfigEvent(ArtPkConfig config) {
        this.config = config;
    }
}
