package com.zaltatro.fanxing.allinone.watch.playermanager;

import com.zaltatro.fanxing.allinone.common.player.NewRenderPlayer;

/**
 * A view that a shared player draws into while it is bound to it.
 */
public interface PlayerController {

    NewRenderPlayer getPlayManager();

    /** Binds the manager to this view's surface; null unbinds it. */
    void setPlayManager(NewRenderPlayer playManager);

    /** Releases the surface binding of the bound manager. */
    void unbind();

    /** A short description of the binding, for logs. */
    String getBindState();
}
