/*
 * Carries a play state and the hash of the audio it concerns.
 */
package com.zaltatro.fanxing.allinone.watch.radio.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class RadioPlayStateEvent implements BaseEntity {
    public int playState;
    public String hash;

    public RadioPlayStateEvent(int playState, String hash) {
        // The arguments overwrite these defaults at once, so a null hash stays null.
        this.playState = RadioPlayState.NONE;
        this.hash = "";
        this.playState = playState;
        this.hash = hash;
    }
}
