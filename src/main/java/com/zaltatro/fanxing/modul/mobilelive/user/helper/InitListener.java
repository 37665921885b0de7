/*
 * One-method callback that ByteResourceManager fires when its resource downloads have settled.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

public interface InitListener {
    void onInitComplete();
}
