/*
 * Reports a changing time value and the start and end of tracking it.
 */
package com.zaltatro.fanxing.shortvideo.controller;

public interface TimeListener {
    public void onTimeChanged(long currentTime);

    void onStartTrack();

    void onStopTrack();
}
