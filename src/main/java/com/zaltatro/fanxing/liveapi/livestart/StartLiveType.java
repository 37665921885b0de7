/*
 * The five kinds of start passed to LiveStartApi.getOpenLiveHandler; ordinals follow this order.
 */
package com.zaltatro.fanxing.liveapi.livestart;

public enum StartLiveType {
    Normal,
    AbsStar,
    Game,
    KuMao,
    PartyRoom,
}
