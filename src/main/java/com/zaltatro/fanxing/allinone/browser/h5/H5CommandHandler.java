package com.zaltatro.fanxing.allinone.browser.h5;

/**
 * A handler of page commands, registered for command numbers: handle gets each command, and by
 * default hands it to onEvent.
 */
public class H5CommandHandler {

    public void handle(H5Bridge bridge) {
        onEvent(bridge);
    }

    public void onEvent(H5Bridge bridge) {
    }
}
