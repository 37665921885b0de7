/*
 * Runnable that starts a stored play request later: configure stores a player, its request and a
 * decode flag, and run writes the flag into the request before playing it, doing nothing if either
 * is null.
 */
package com.zaltatro.fanxing.modul.msgcenter.helper;

import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;

public class DelayedPlayTask implements Runnable {
    private MvPlayManager player;
    private PlayerParam params;
    private boolean useHardwareDecode;

    public void configure(MvPlayManager player, PlayerParam params, boolean useHardwareDecode) {
        this.player = player;
        this.params = params;
        this.useHardwareDecode = useHardwareDecode;
    }

    @Override
    public void run() {
        if (player != null && params != null) {
            params.useHardwareDecode = useHardwareDecode;
            player.playDataSource(params);
        }
    }
}
