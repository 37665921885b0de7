/*
 * Single-method callback that passes one String value to its receiver.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.playpage;

public  interface ValueCallback {
    void onValue(String value);
}
