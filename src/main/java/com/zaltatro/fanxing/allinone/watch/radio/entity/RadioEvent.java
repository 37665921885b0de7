package com.zaltatro.fanxing.allinone.watch.radio.entity;

/**
 * A radio's new episodes were seen: lists clear the new-episode count of the radio with this id.
 */
public class RadioEvent {
    public long radioId;

    public RadioEvent(long radioId) {
        this.radioId = radioId;
    }
}
