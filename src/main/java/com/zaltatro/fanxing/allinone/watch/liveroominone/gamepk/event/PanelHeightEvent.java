package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.event;

/**
 * The height (px) of the game's H5 panel changed.
 */
public class PanelHeightEvent {

    public final int height;

    public PanelHeightEvent(int height) {
        this.height = height;
    }
}
