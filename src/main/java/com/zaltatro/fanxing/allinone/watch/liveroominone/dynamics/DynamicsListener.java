package com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics;

/**
 * Host of a dynamics list: the adapter and the delegates hand card events to it while it is alive.
 */
public interface DynamicsListener {

    boolean isAlive();

    void onEvent(int eventId, Object src);

    void onEvent(int eventId);

    void onEvent(int eventId, Object src, int x, int y);
}
