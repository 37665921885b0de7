package com.zaltatro.common.player.fxplayer;

/**
 * Messages from the native player: type (event, error, info, data), two arguments and data.
 */
public interface PlayerMsgCallback {
    void onPlayerMsgCallback(int msgType, int arg1, int arg2, byte[] obj);
}
