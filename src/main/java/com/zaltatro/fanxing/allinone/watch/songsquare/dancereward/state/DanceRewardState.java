package com.zaltatro.fanxing.allinone.watch.songsquare.dancereward.state;

/**
 * The state of the dance reward being made. The page keeps the message and the price in its own
 * views, so there is nothing left here for reset() to clear when the page goes.
 */
public class DanceRewardState {

    public void reset() {
    }
}
