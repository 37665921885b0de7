package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.core;

/**
 * The room's game PK: the game that runs in it now (its id, 0 while none), which a game's panel sets as its
 * game starts and clears (reset) once it is over or let go.
 */
public class GamePkManager {

    private static final GamePkManager INSTANCE = new GamePkManager();

    private long runningGameId;

    private GamePkManager() {
    }

    public static GamePkManager getInstance() {
        return INSTANCE;
    }

    void setRunningGameId(long gameId) {
        runningGameId = gameId;
    }

    long getRunningGameId() {
        return runningGameId;
    }

    /** No game runs in the room any more. */
    public void reset() {
        runningGameId = 0;
    }
}
