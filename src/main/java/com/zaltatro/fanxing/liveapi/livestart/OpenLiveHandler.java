/*
 * Has open, Activity result and close steps; start and release are defaults that call open and
 * close.
 */
package com.zaltatro.fanxing.liveapi.livestart;

import android.content.Intent;

public interface OpenLiveHandler {

    void open();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void close();

    default void start() {
        open();
    }

    default void release() {
        close();
    }
}
