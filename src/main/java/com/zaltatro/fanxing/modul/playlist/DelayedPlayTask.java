/*
 * Runs on a posting thread and, unless the owner is null or reports play blocked, hands the stored
 * play source to the owner at slot 0.
 */
package com.zaltatro.fanxing.modul.playlist;

import com.zaltatro.fanxing.modul.playlist.entity.PlaySource;

public class DelayedPlayTask implements Runnable {

    private PlaySource playSource;
    private Mp4PlayHelper owner;
    public DelayedPlayTask(Mp4PlayHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner != null && !owner.isPlayBlocked()) {
            owner.setPlaySource2(0, playSource);
        }
    }

    /**
     * Set this before the task runs, or the owner receives a null source.
     */
    public void setPlaySource(PlaySource playSource) {
        this.playSource = playSource;
    }
}
