/*
 * Event carrying an enabled state that is readable only through getEnabled and fixed after
 * construction.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

public class ToggleEvent {

    private boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return this.enabled;
    }
}
