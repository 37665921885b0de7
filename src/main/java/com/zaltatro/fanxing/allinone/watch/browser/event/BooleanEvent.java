/*
 * Carries a single mutable boolean flag as a payload.
 */
package com.zaltatro.fanxing.allinone.watch.browser.event;

public class BooleanEvent {
    public boolean enabled;

    public BooleanEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
