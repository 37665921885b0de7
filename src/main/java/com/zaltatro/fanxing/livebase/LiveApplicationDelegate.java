package com.zaltatro.fanxing.livebase;

/**
 * The live module's application delegate under its longer name: get() hands out the delegate
 * that LiveDelegateHolder was injected with.
 */
public class LiveApplicationDelegate extends LiveDelegateHolder {

    public static LiveAppDelegate get() {
        return getDelegate();
    }
}
