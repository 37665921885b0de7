package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.callback;

/**
 * Hears the art PK's blood bar (ArtPkDelegate hands on what the shown PK view reports): shown,
 * hidden, and its time going on or updated; the PK's clock and votes. A listener overrides what it needs.
 */
public interface ArtPkCallback {
    default void onBloodBarShowed() {
    }

    default void onBloodBarHided() {
    }

    /** The blood bar's clock goes on: the time left (ms), which the PK's takeovers hear as their tick. */
    default void onBloodBarProgress(long updateTime, long leftMills) {
        onTick(leftMills, updateTime);
    }

    default void onBloodBarUpdate(long receiveTime, long serverTime) {
    }

    /** The PK's clock: how far it has run and how long it is. */
    default void onTick(long soFar, long millisTotal) {
    }

    default void onVoteChanged(long leftVotes, long rightVotes) {
    }

    default void onPkStateChanged(long first, long second) {
    }

    default void onPkTimeChanged(long first, long second) {
    }

    default void onPkStarted() {
    }

    default void onPkFinished() {
    }

    default void onPkReset() {
    }
}
