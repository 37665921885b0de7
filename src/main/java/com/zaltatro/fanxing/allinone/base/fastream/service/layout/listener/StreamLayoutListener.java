package com.zaltatro.fanxing.allinone.base.fastream.service.layout.listener;

/**
 * Hears how a switch of a room's stream layout ended: the client that asked, and whether the
 * stream now plays in the new layout.
 */
public interface StreamLayoutListener {

    void onLayoutResult(int client, boolean success);
}
