/*
 * Gives access to an MVController together with resume and pause hooks, readiness and playing
 * checks, event forwarding by function, what code and Bundle, and a settable DoneListener.
 */
package com.zaltatro.fanxing.shortvideo.controller;

import android.os.Bundle;

import com.zaltatro.common.player.svplayer.mvplayer.MVController;

/**
 * MV Holder interface for its controller {@link MVController} accessor interface.
 *
 */
public interface MVHolder {
    MVController getMVController();

    void onResume();

    void onPause();

    interface DoneListener {
        void onDone();
    }

    void setDoneListener(DoneListener doneListener);

    void onEvent(int func, int what, Bundle bundle);

    boolean isReady();

    boolean isPlaying();
}
