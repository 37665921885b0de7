package com.zaltatro.fanxing.allinone.watch.playermanager;

import com.zaltatro.fanxing.allinone.common.player.NewRenderPlayer;

/**
 * A view that an on-demand player can render into.
 */
public interface PlayerRenderTarget {

    void setRenderPlayer(NewRenderPlayer newRenderPlayer);

    NewRenderPlayer getRenderPlayer();
}
