package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.entity;

/**
 * A game page to load (message 205265): its address, whether it is loaded again over a page already shown,
 * the game and its parameters.
 */
public class GameUrlEntity {
    public final String url;
    public final boolean reload;
    public final long gameId;
    public final String params;

    public GameUrlEntity(String url, boolean reload, long gameId, String params) {
        this.url = url;
        this.reload = reload;
        this.gameId = gameId;
        this.params = params;
    }
}
