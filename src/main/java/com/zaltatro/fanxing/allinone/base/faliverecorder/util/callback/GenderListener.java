/*
 * Single callback that receives one boolean flag, passed as isFemale.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

public interface GenderListener {
    void onIsFemale(boolean isFemale);
}
